/*
 * Abstract TCP client. connect saves the host and port and runs run() on a new thread. run opens a
 * blocking Socket, wraps it in a SocketTransceiver of the chosen type and starts it, then reports
 * through onConnect or onConnectFailed. Subclasses receive incoming data and drops through the
 * abstract callbacks.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import java.net.InetAddress;
import java.net.Socket;

public abstract class SocketClient implements Runnable {
    public static int INTERNET = 0x1;
    public static int LOCAL = 0x2;
    private Socket mSocket;
    private String hostIP;
    private int port;
    /**
     * Set true only after the transceiver has started, and cleared only by its onDisconnect
     * callback.
     */
    private boolean connect = false;
    /**
     * Marks a close requested through disconnect(), so that close is not reported to the subclass
     * as a drop.
     */
    private boolean ACTIVITY_CLOSE = false;
    private SocketTransceiver transceiver;
    private int type = INTERNET;

    /**
     * 传入连接方式
     */
    public SocketClient(int type) {
        this.type = type;
    }

    /**
     * 连接服务器
     */
    public void connect(String ip, int port) {
        this.hostIP = ip;
        this.port = port;
        ACTIVITY_CLOSE = false;
        // The Socket constructor blocks, so the work runs on a new thread. Each call starts
        // another thread.
        new Thread(this).start();
    }

    /**
     * 发送消息
     */
    public void send(String send) {
        // Messages sent before the connection is up, or after it drops, are silently discarded.
        if (transceiver != null && connect) {
            transceiver.send(send);
        }
    }

    @Override
    public void run() {
        try {
            mSocket = new Socket(hostIP, port);
            transceiver = new SocketTransceiver(mSocket, type) {
                @Override
                public void onReceive(InetAddress inetAddress, String data) {
                    SocketClient.this.onReceive(this, data);
                }

                @Override
                public void onDisconnect(InetAddress inetAddress) {
                    /**断开*/
                    connect = false;
                    // Only drops not requested through disconnect() reach the subclass.
                    if (!ACTIVITY_CLOSE) {
                        SocketClient.this.onDisconnect(this);
                    }
                }
            };
            transceiver.start();
            connect = true;
            onConnect(transceiver);
        } catch (Exception e) {
            /**连接失败*/
            e.printStackTrace();
            // Any failure, such as an unknown host or a refused connection, ends here, and the
            // connect flag stays false.
            onConnectFailed();
        }
    }

    /**
     * 断开与服务器的连接
     */
    public void disconnect() {
        if (transceiver != null) {
            ACTIVITY_CLOSE = true;
            transceiver.stop();
            transceiver = null;
        }
    }

    /**
     * 判断是否连接
     */
    public boolean isConnected() {
        // False until the first socket has been created, and after that it follows the connect
        // flag.
        return mSocket == null ? false : connect;
    }

    public SocketTransceiver getTransceiver() {
        if (isConnected()) {
            return transceiver;
        }
        return null;
    }

    public abstract void onConnect(SocketTransceiver transceiver);

    public abstract void onDisconnect(SocketTransceiver transceiver);

    public abstract void onReceive(SocketTransceiver transceiver, String data);

    public abstract void onConnectFailed();
}
