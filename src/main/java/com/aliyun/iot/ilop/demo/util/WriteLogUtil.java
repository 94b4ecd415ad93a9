/*
 * Appends timestamped, labelled log lines to one text file on external storage, through a lazily
 * created singleton. The constructor sets up the log directory, writeLog creates the file on its
 * first use, and every later call appends to that same file from a new background thread.
 * writeLogForObject turns any object into JSON and passes it to writeLog. When isDebug is false or
 * no directory exists, every call returns without writing.
 */
package com.aliyun.iot.ilop.demo.util;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.RandomAccessFile;

public class WriteLogUtil {
    /**
     * Created once by getInstance and shared by all callers, so they all write to the same file.
     */
    private static WriteLogUtil writeLogUtil;
    /**
     * These type codes pick the label that writeLog puts after the timestamp; any other value adds
     * no label.
     */
    public static final int CREAT_TYPE = 0x01;
    public static final int SEND_TYPE = 0x02;
    public static final int READ_TYPE = 0x03;

    public static final int SHOW_TYPE = 0x04;
    public static final int MAP_DATA = 0x05;
    public static final int MAP_LENGTH = 0x06;
    public static final int ROBOT_LOCATION = 0x07;
    public static final int MAP_TRANSLATION = 0x08;
    public static final int UDP_DATA = 0x09;
    public static final int ALI_RECIVE = 10;
    public static final int ALI_RECIVE_HTTP = 11;
    public static final int DP_DATAS = 12;



    private File file;

    /**
     * Always true here, so the guards that test it never stop a write.
     */
    private boolean isDebug = true;

    private File dir;

    public static String appFilePath = "/AZalreRix";

    /**
     * The directory is set only when external storage is mounted; otherwise dir stays null and
     * writeLog drops every message.
     */
    private WriteLogUtil() {
        if (!isDebug)
            return;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获得sdcard上 根目录文件夹
            dir = new File(Environment.getExternalStorageDirectory() + appFilePath);
            if (!dir.exists()) dir.mkdir();
        }
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from building two
     * instances.
     */
    public static WriteLogUtil getInstance() {
        if (writeLogUtil == null)
            synchronized (WriteLogUtil.class) {
                if (writeLogUtil == null)
                    writeLogUtil = new WriteLogUtil();
            }
        return writeLogUtil;
    }

    /**
     * Gson turns the object into JSON text, so any object can be logged under the same type
     * labels.
     */
    public void writeLogForObject(final Object parms, final int type) {
        if (!isDebug) return;
        Gson gson =new Gson();
        writeLog(gson.toJson(parms), type);
    }

    /**
     * Checks run on the caller's thread, and the file is made once on the first write. Each call
     * then starts its own thread, so two quick calls may not land in the file in the order they
     * were made.
     */
    public void writeLog(final String log, final int type) {
        if (!isDebug) return;
        if (dir == null || !dir.exists()) return;
        if (file == null) file = makeFile();
        if (file == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sbBuilder = new StringBuilder();
                sbBuilder.append(TimestampTool.getCurrentTimeString3());
                switch (type) {
                    case CREAT_TYPE:
                        sbBuilder.append("(生成指令): ");
                        break;
                    case SEND_TYPE:
                        sbBuilder.append("(发送指令): ");
                        break;
                    case READ_TYPE:
                        sbBuilder.append("(接收指令): ");
                        break;

                    case SHOW_TYPE:
                        sbBuilder.append("(解密指令): ");
                        break;

                    case MAP_DATA:
                        sbBuilder.append("(地图数据): ");
                        break;

                    case MAP_LENGTH:
                        sbBuilder.append("(地图数据长度): ");
                        break;

                    case ROBOT_LOCATION:
                        sbBuilder.append("(扫地机的位置): ");
                        break;
                    case MAP_TRANSLATION:
                        sbBuilder.append("(地图平移信息): ");
                        break;
                    case UDP_DATA:
                        sbBuilder.append("(UDP数据包): ");
                        break;
                    case ALI_RECIVE:
                        sbBuilder.append("(ali数据包): ");
                        break;
                    case ALI_RECIVE_HTTP:
                        sbBuilder.append("(ali Https包): ");
                        break;
                    case DP_DATAS:
                        sbBuilder.append("(dp数据):");
                        break;
                }
                // For example, a MAP_LENGTH entry is the timestamp, then the label, then the log
                // text, then a newline.
                sbBuilder.append(log).append("\n");


                RandomAccessFile randomFile = null;
                try {
                    // 打开一个随机访问文件流，按读写方式
                    randomFile = new RandomAccessFile(file, "rwd");
                    long fileLength = file.length();
                    // 文件长度，字节数
                    randomFile.seek(fileLength);
                    randomFile.write(sbBuilder.toString().getBytes());
                    randomFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The name comes from the current time plus ".txt" inside dir. The File is returned even when
     * createNewFile throws, because the exception is only printed.
     */
    private File makeFile() {
        File file = null;
        try {
            file = new File(dir + "/" + TimestampTool.getCurrentTimeString2() + ".txt");
            if (!file.exists()) file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
