/*
 * Sends a command over the local NSD/LAN socket when it is connected, and otherwise over the
 * public socket. It refuses with a toast when the user data reports the device offline.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import com.aliyun.iot.ilop.demo.R;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.MyApplication;

public class SocketSend {
    public static boolean send(String data) {
        return send(data, true);
    }

    public static boolean send(String data, boolean showToast) {
        SocketClient socketClient = MyApplication.getMyApplication().getSocket();   //公网
        SocketClient socketNSDClient = MyApplication.getMyApplication().getSocketNSD(); //包含NSD局域网 和 WiFi局域网
        // The local connection always takes priority over the public one.
        if (socketNSDClient.isConnected()) {
            socketNSDClient.send(data);
        } else {  //公网
            // With showToast false, the online check is skipped and the public socket is used
            // regardless.
            if (!showToast || MyApplication.getMyApplication().getUserData().isOnline()) {
                socketClient.send(data);
            } else {
                ToastUtils.show(MyApplication.getInstance().getString(R.string.device_offline));
                return false;
            }
        }
        // True means the data was handed to a client, not that it was sent; SocketClient.send
        // drops it when not connected.
        return true;
    }
}
