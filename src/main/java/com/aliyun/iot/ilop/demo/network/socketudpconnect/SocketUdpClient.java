/*
 * Sends remote-control commands over UDP and listens for replies on the same socket. One
 * background thread receives datagrams and parses them to SocketResponse, then posts them on
 * EventBus. A single-thread executor sends, so commands leave in the order they were given. If the
 * socket can't be created it stays null, and every method then does nothing.
 */
package com.aliyun.iot.ilop.demo.network.socketudpconnect;

import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The UDP channel of the manual remote control: commands go to the address the robot gave
 * (RControlBean), and replies are parsed and posted on EventBus like the TCP socket's.
 */
public class SocketUdpClient {
    private DatagramSocket mSocket;
    /**
     * Volatile because disconnect clears it on another thread while the receive loop reads it.
     */
    private volatile boolean listening;
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    public SocketUdpClient() {
        try {
            mSocket = new DatagramSocket();
        } catch (SocketException e) {
            Logutils.e("SocketUdpClient", e.toString());
        }
    }

    /**
     * Calling it twice, or after the socket failed, starts no second loop.
     */
    public void startListen() {
        if (mSocket == null || listening) {
            return;
        }
        listening = true;
        new Thread(() -> {
            // The buffer is reused for every datagram; each one is parsed before the next receive
            // overwrites it. A datagram longer than 4096 bytes is cut to that length.
            byte[] buf = new byte[4096];
            while (listening) {
                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    // Blocks until a datagram arrives.
                    mSocket.receive(packet);
                    SocketResponse response = StringUtil.parseStringByResponse(
                            new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    if (response != null) {
                        EventBus.getDefault().post(response);
                    }
                } catch (Exception e) {
                    // Any failure ends the loop, including the exception receive throws when
                    // disconnect closes the socket. Listening then needs a new startListen.
                    listening = false;
                }
            }
        }, "ld-udp").start();
    }

    public void send(String data, String ip, int port) {
        if (mSocket == null || data == null || ip == null) {
            return;
        }
        // Name lookup and sending run on the executor, keeping network work off the caller's
        // thread.
        mSender.execute(() -> {
            try {
                byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
                mSocket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(ip), port));
            } catch (Exception e) {
                Logutils.e("SocketUdpClient", e.toString());
            }
        });
    }

    /**
     * Clearing the flag before closing makes the receive loop exit on the resulting exception.
     */
    public void disconnect() {
        listening = false;
        if (mSocket != null) {
            mSocket.close();
        }
        mSender.shutdown();
    }
}
