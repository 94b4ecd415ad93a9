/*
 * Puts a precondition check in front of the base OTA start. Taps within 800 ms of the previous one
 * are dropped. The upgrade only proceeds when the device's cached data points show enough battery
 * and one of the allowed statuses; otherwise a tip popup states the battery threshold.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.text.TextUtils;
import android.view.View;

import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.ui.OtaErrorTipPopWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Map;

public class F20OtaActivity extends OtaActivity {

    private long lastClickTime;

    @Override
    protected void startOta(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 800) return;
        lastClickTime = currentTimeMillis;
        // Reads the SDK's cached data points for the current device. Key 4 is kept as a string and
        // key 14 as an int; a missing key leaves the -1 or null default, which fails the check
        // below.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
        int BAT_LEFT = -1;
        String CLEAN_STATUS = null;
        for (Map.Entry<String, Object> m : dps.entrySet()) {
            String key = m.getKey();
            switch (key) {
                case "4":
                    CLEAN_STATUS = m.getValue().toString();
                    break;
                case "14":
                    BAT_LEFT = (int) m.getValue();
                    break;
            }
        }
        //剩余电池电量大于30%并且在充电、充满电、自清洁、风干状态才能进行OTA升级
        if (BAT_LEFT > 30 && (TextUtils.equals(CLEAN_STATUS, "charge_done") ||
                TextUtils.equals(CLEAN_STATUS, "charging") ||
                TextUtils.equals(CLEAN_STATUS, "air_drying")||
                TextUtils.equals(CLEAN_STATUS, "self_clean"))) {
            super.startOta(v);
        } else {
            // The message is formatted with "30%" to match the threshold above; a battery of
            // exactly 30 is rejected because the test is strictly greater.
            new OtaErrorTipPopWindow(this, String.format(getString(R.string.lib_hand_cleaner_t2_a_06_02), 30 + "%")).show(mViewStubContent);
        }
    }

}
