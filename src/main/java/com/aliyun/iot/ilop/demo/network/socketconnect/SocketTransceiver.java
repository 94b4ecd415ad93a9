/*
 * Wraps an already connected socket and runs a reader on its own thread, started by start(), which
 * collects incoming text, cuts it at "#\t#" delimiters and turns each piece's JSON into a
 * SocketResponse posted on the EventBus. Outgoing text goes through send(), which drops everything
 * but identity packets until an identify reply with message "ok" sets isIndentify, then writes on
 * a cached thread pool. For the INTERNET type, run() also sends an online-state query every cycle
 * and calls stop() if nothing arrives within 5 seconds. When reading ends, run() closes the
 * streams and socket and then calls the subclass's onDisconnect.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import android.util.Log;

import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.WriteLogUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zalrerix.control.base.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class SocketTransceiver implements Runnable {
    private final String TAG = "Socket";

    public static final int BUFFER_SIZE = 2048;

    /**
     * Chunk filled by each read; only the first readLength chars of it are new data.
     */
    char[] buffer;
    /**
     * Holds received text that does not yet end in a delimiter, so a packet split across reads is
     * joined before parsing.
     */
    private StringBuffer stringBuffer;

    /**
     * Keeps the read loop going; cleared by stop(), by send() when the socket is not connected,
     * and by the finally block in run().
     */
    private boolean runFlag;

    /**
     * Writes run on this pool so send() never blocks its caller on socket output.
     */
    private ExecutorService mExecutorService;
    /**
     * Only created for the INTERNET type; it runs the online-state check and is shut down when
     * reading ends.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Socket
     */
    protected Socket socket = null;

    protected InetAddress inetAddress;

    /**
     * Both streams are created in run(), so send() returns false until the reader thread has
     * started.
     */
    private PrintWriter out = null;
    private BufferedReader in = null;

    int readLength = 0;

    private Gson mGson = new Gson();

    /**
     * Compared with SocketClient.INTERNET to choose both the heartbeat and the parse branch.
     */
    private int type; //判断是公网还是内网
    /**
     * Set true by every successful read and false by the heartbeat just before its 5 second wait.
     */
    private boolean isConnected = false;//判断连接是否正常
    /**
     * Gates send(): until an "ok" identify reply arrives, only messages containing "10001" are
     * written.
     */
    private boolean isIndentify = false;

    /**
     * Does not start reading; start() must be called to launch run() on a new thread.
     */
    public SocketTransceiver(Socket socket, int type) {
        this.socket = socket;
        this.inetAddress = socket.getInetAddress();

        this.buffer = new char[BUFFER_SIZE];
        this.stringBuffer = new StringBuffer();

        this.mExecutorService = Executors.newCachedThreadPool();

        this.type = type;
    }

    public abstract void onDisconnect(InetAddress inetAddress);
    public abstract void onReceive(InetAddress inetAddress, String json);

    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public void start() {
        runFlag = true;
        // Reset on every start, so each new reader must identify again before normal commands go
        // out.
        isIndentify = false;
        new Thread(this).start();
    }

    /**
     * Shutting down input makes the blocking read in run() end, after which run() closes
     * everything and calls onDisconnect.
     */
    public void stop() {
        runFlag = false;

        try {
            socket.shutdownInput();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true both when a message is intercepted and when it is queued, and false only when
     * the socket reports not connected or the writer does not exist yet; true does not mean the
     * write succeeded, since write errors are only logged.
     */
    public boolean send(final String message) {

        // The check matches "10001" anywhere in the text, the same digits as
        // SocketUrl.CODE_IDENTIFY.
        if (!isIndentify && !message.contains("10001")) {
            Logutils.e("拦截的指令:" + message);
            return true;
        }

        if (!socket.isConnected()) {
            onDisconnect(inetAddress);
            runFlag = false;
            return false;
        }

        if (out != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because run() may have set out to null between queuing and
                        // running this task.
                        if (out != null) {
                            out.write(message);
                            WriteLogUtil.getInstance().writeLog(message, 2);
                            Log.e(TAG, "Socket write " + message);
                            out.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "发送失败 " + e.toString());
                    }
                }
            });
            return true;
        }

        return false;
    }


    @Override
    public void run() {
        try {
            out = new PrintWriter(socket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Socket receive" + e.toString());
            // Clearing the flag skips the read loop so teardown and onDisconnect run directly.
            runFlag = false;
        }
        if (type == SocketClient.INTERNET) {
            // Any earlier scheduler is shut down first so only one heartbeat runs per transceiver.
            if (mScheduledExecutorService != null) {
                mScheduledExecutorService.shutdown();
                mScheduledExecutorService = null;
            }
            mScheduledExecutorService = Executors.newScheduledThreadPool(1);
            // With a fixed delay, the next run starts 30 seconds after the previous one finishes,
            // and each run sleeps 5 seconds, so checks are about 35 seconds apart.
            mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {

                    send(SocketPackageManager.getOnlineState(MyApplication.getMyApplication().getUserData().getNowSn()));
                    isConnected = false;
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (runFlag && !isConnected) {
                        stop();
                    }


                }
            }, 0, 30, TimeUnit.SECONDS);
        }

        // The finally block always clears runFlag, so this outer body runs at most once.
        while (runFlag) {
            try {
                // read returns -1 at end of stream, for example after the peer closes or stop()
                // shuts down input.
                while((readLength = in.read(buffer)) != -1){
                    isConnected = true;
                    String str = new String(buffer).substring(0, readLength);
                    stringBuffer.append(str);
                    Log.e(TAG, "原始数据:\n" + str);
                    String message = stringBuffer.toString();

                    // The buffer is cleared only once a delimiter appears, so a packet split
                    // across reads is joined first. Any text after the last delimiter is kept in
                    // the buffer for the next read.
                    int lastDelimiter = message.lastIndexOf("#\t#");
                    // Example: "A#\t#B#\t#C" gives lastDelimiter 5, keeps "C" and parses
                    // "A#\t#B#\t#".
                    if (lastDelimiter >= 0) {

                        stringBuffer.setLength(0);
                        stringBuffer.append(message.substring(lastDelimiter + 3));
                        parsePackage(message.substring(0, lastDelimiter + 3));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Socket 连接被断开(被动)" + e.toString());
                break;
            } finally {
                runFlag = false;
                if (mScheduledExecutorService != null) {
                    mScheduledExecutorService.shutdown();
                    mScheduledExecutorService = null;
                }
            }
        }
        Log.e(TAG, "Socket disconnect");

        // Fields are set to null so later send() calls return false instead of writing.
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            socket.close();

            in = null;
            out = null;
            socket = null;
        } catch (IOException e) {
            Log.e(TAG, "Socket disconnect " + e.toString());
            e.printStackTrace();
        }

        // Called after every end of reading, whether by end of stream, an exception or stop().
        onDisconnect(inetAddress);
    }

    /**
     * split drops trailing empty pieces; in each piece, text before the first '{' is skipped and a
     * piece with no '{' is ignored.
     */
    private void parsePackage(String message) {
        try {
            // The message is split on the whole "#\t#" sequence, so a '#' or tab inside a
            // payload stays in its piece.
            String[] pieces = message.split("#\t#");
            for (String subString : pieces) {
                int index = subString.indexOf('{');
                if (index >= 0) {
                    // A Gson parse error here is caught by the outer catch, and the remaining
                    // pieces of this batch are not handled.
                    SocketResponse socketResponse = mGson.fromJson(subString.substring(index), SocketResponse.class);
                    if (type == SocketClient.INTERNET) {//公网
                        // When the object from getSocketNSD() reports connected, the whole rest of
                        // the batch is dropped, not just this piece.
                        if (MyApplication.getMyApplication().getSocketNSD().isConnected()) {
                            return;
                        }
                        Log.e(TAG, "解析(公网):\n" + socketResponse.toString());
                        WriteLogUtil.getInstance().writeLog(socketResponse.toString(), 3);
                        // A piece is skipped only when both sn values are non-null and differ.
                        if (socketResponse.getSn() != null && MyApplication.getMyApplication().getUserData().getNowSn() != null && !MyApplication.getMyApplication().getUserData().getNowSn().equals(socketResponse.getSn())) {//sn不同
                            continue;
                        }
                        if (socketResponse.getData() != null && !"".equals(socketResponse.getData())){//判断data中的sn 用来拦截消息
                            // If data is not a map, this cast throws and the outer catch ends the
                            // batch.
                            LinkedTreeMap data = (LinkedTreeMap) socketResponse.getData();
                            if (data != null) {
                                String sn = (String) data.get("sn");
                                if (sn != null && MyApplication.getMyApplication().getUserData().getNowSn() != null && !MyApplication.getMyApplication().getUserData().getNowSn().equals(sn)){
                                    Logutils.e("===============retrun===========");
                                    continue;
                                }
                            }
                        }

                        // Any response with non-empty data is posted; the switch takes no action
                        // for CODE_NOTIFICATION.
                        if (socketResponse.getData() != null && !socketResponse.getData().equals("")) {
                            socketResponse = desEncrypt(socketResponse);

                            switch (socketResponse.getInfoType()) {
                                case SocketUrl.CODE_NOTIFICATION:
                                    break;
                            }
                            Log.e(TAG, "==没有拦截==");
                            EventBus.getDefault().post(socketResponse);
                        }

                        // An identify reply carrying data is posted here as well as by the earlier
                        // post above.
                        if (socketResponse.getData() != null && socketResponse.getInfoType() == SocketUrl.CODE_IDENTIFY) {
                            // On "ok", sending opens up and device status, map data and online
                            // state are requested for the current sn.
                            if ("ok".equals(socketResponse.getMessage())) {
                                isIndentify = true;
                                UserData userData = MyApplication.getMyApplication().getUserData();
                                Logutils.e("sn===" + userData.getNowSn());
                                if (!("").equals(userData.getNowSn())) {
                                    SocketSend.send(SocketPackageManager.getDeviceStatus(userData.getNowSn()),false);
                                    SocketSend.send(SocketPackageManager.getMapDataForSocket(userData.getNowSn()),false);
                                    send(SocketPackageManager.getOnlineState(MyApplication.getMyApplication().getUserData().getNowSn()));
                                }


                            } else {
                                isIndentify = false;
                            }

                            socketResponse = desEncrypt(socketResponse);
                            EventBus.getDefault().post(socketResponse);
                        }
                        continue;
                    } else {//内网

                        // The local branch has no sn filter and no identify handling; every piece
                        // containing '{' is posted.
                        Log.e(TAG, "解析(内网):\n" + socketResponse.toString());
                        socketResponse = desEncrypt(socketResponse);
                        int what = socketResponse.getInfoType();

                        EventBus.getDefault().post(socketResponse);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns its argument unchanged, so the reassignments of socketResponse keep the same object.
     */
    private SocketResponse desEncrypt(SocketResponse socketResponse) {
        return socketResponse;
    }
}
