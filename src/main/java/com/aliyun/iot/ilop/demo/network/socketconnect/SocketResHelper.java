/*
 * Bridges a device's data-point updates to a SocketResListener. Each update string is parsed by
 * SocketUtil.praseDpStr into a SocketResponse, and the other device events are ignored.
 */
package com.aliyun.iot.ilop.demo.network.socketconnect;

import com.aliyun.iot.ilop.demo.util.Logutils;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class SocketResHelper {

    public void addListener(ITuyaDevice dev, SocketResListener resListener) {
        // Each call registers another listener on the device, so calling it twice delivers every
        // update twice.
        dev.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Logutils.e("SocketResHelper== " + dpStr);
                // With a null listener, updates are only logged.
                if (resListener != null) {
                    resListener.onSocketBack(SocketUtil.praseDpStr(dpStr));
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
    }

    public interface SocketResListener {
        /**
         * 获取指令返回值
         * */
        void onSocketBack(SocketResponse response);
    }
}
