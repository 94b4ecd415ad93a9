/*
 * Turns system network broadcasts into events on the default EventBus, posting a BaseEvent with
 * 1000 or 1001 and nothing for other actions. This class only posts. Registering it with an intent
 * filter for those actions is up to whoever uses it, and subscribers tell the two cases apart by
 * the number.
 */
package com.caldator.bind.roadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.ps.app.main.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 配网时监听网络变化：网络（连接的WiFi）变化发 1000，WiFi 开关变化发 1001，选择WiFi页面收到后重新读取当前WiFi
 */
public class NetWorkBindChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // CONNECTIVITY_ACTION and NETWORK_STATE_CHANGED_ACTION can both arrive for one Wi-Fi
        // change, so a subscriber may receive 1000 twice.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            EventBus.getDefault().post(new BaseEvent<>(1000));
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            EventBus.getDefault().post(new BaseEvent<>(1001));
        }
    }
}
