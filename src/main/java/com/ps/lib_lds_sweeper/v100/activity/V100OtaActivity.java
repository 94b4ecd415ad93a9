/*
 * Guards the OTA start button of this sweeper. Taps within 800 ms of the last accepted tap are
 * ignored. When battery dp 106 reports below 30%, a tip popup blocks the update. Otherwise the
 * base OtaActivity starts the OTA as usual.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.view.View;

import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.v100.ui.OtaErrorTipPopWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class V100OtaActivity extends OtaActivity {
    private long lastClickTime;

    @Override
    protected void startOta(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 800) {
            lastClickTime = currentTime;

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            Map<String, Object> dps = deviceBean.getDps();
            // -1 means dp 106 was not reported; the low-battery check then fails and the OTA goes
            // ahead.
            int batteryLevel = -1;
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                switch (entry.getKey()) {
                    case "106":
                        batteryLevel = (Integer) entry.getValue();
                        break;
                }
            }

            boolean isBatteryLow = false;
            // E.g. a level of 29 blocks the update, while 30 or any missing level lets it start.
            if (batteryLevel >= 0 && batteryLevel < 30) {
                isBatteryLow = true;
            }

            if (isBatteryLow) {
                OtaErrorTipPopWindow otaErrorTipPopWindow = new OtaErrorTipPopWindow(this, String.format(getString(R.string.lib_lds_sweeper_t4_a_00_04), "30%"));
                otaErrorTipPopWindow.show(mViewStubContent);
            } else {
                super.startOta(view);
            }
        }
    }
}
