/*
 * Turns system broadcasts about the Bluetooth adapter and the Wi-Fi radio into EventBus posts,
 * each a BaseEvent carrying a fixed integer code, and logs the state it saw. onReceive reads the
 * action, takes the matching state extra and switches on it. Settled states post a code to the
 * default bus, while transitional states are only logged. The receiver keeps no state between
 * broadcasts.
 */
package com.ps.app.main.lib.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class BluetoothListenerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing EXTRA_STATE reads as 0, the value of BluetoothAdapter.STATE_DISCONNECTED,
            // so such a broadcast posts 12567.
            int blueState=
                   intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch(blueState) {
                //蓝牙状态已经开启
                case BluetoothAdapter.STATE_ON:
                    EventBus.getDefault().post(new BaseEvent<>(12564));
                    LogUtils.d("已经打开");
                    break;
                //蓝牙状态已经关闭
                case BluetoothAdapter.STATE_OFF:
                    LogUtils.d("已经关闭");
                    EventBus.getDefault().post(new BaseEvent<>(12565));
                    break;


                //蓝牙连接状态
                case BluetoothAdapter.STATE_CONNECTED:
                    LogUtils.d("连接成功");
                    EventBus.getDefault().post(new BaseEvent<>(12566));
                    break;
                case BluetoothAdapter.STATE_DISCONNECTED:
                    EventBus.getDefault().post(new BaseEvent<>(12567));
                    LogUtils.d("断开连接");
                    break;
                // STATE_TURNING_ON and any other value land here and post nothing; every case ends
                // in break, so placing this before STATE_TURNING_OFF changes nothing.
                default:
                    break;
                //蓝牙状态正在关闭
                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtils.d("关闭中");
                    break;
            }
        }
        // Tested separately rather than as else; an action equals at most one of the two strings,
        // so at most one branch runs.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {  //wifi开关的监听
            // A missing extra defaults to WIFI_STATE_DISABLED, which posts 12569.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_DISABLING");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_DISABLED");
                    EventBus.getDefault().post(new BaseEvent<>(12569));
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_ENABLING");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_ENABLED");
                    EventBus.getDefault().post(new BaseEvent<>(12568));
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    LogUtils.d("WIFI状态", "wifiState:WIFI_STATE_UNKNOWN");
                    break;
            }
    }
    }
}
