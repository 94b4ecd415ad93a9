/*
 * Adds two guards before the inherited OTA start. It ignores taps that come within 800 ms of the
 * last accepted one. Only for the app tag "lib_rg_sweeper_u0_t3", it reads device data point "39"
 * and shows an error tip that mentions 20% instead of starting when that value is from 0 to 19.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.text.TextUtils;
import android.view.View;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.ui.OtaErrorTipPopWindow;
import com.ps.app.main.lib.activity.OtaActivity;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Map;

public class D7OtaActivity extends OtaActivity {

    private long lastClickTime;

    @Override
    protected void startOta(View view) {
        long time = System.currentTimeMillis();
        // For example, a tap 500 ms after the last accepted one returns here and does not update
        // lastClickTime.
        if (time - lastClickTime < 800) {
            return;
        }
        lastClickTime = time;

        String apptag = DeviceOpenUtil.getSkipLibraryBean().tag;
        //只针对u0项目
        if (TextUtils.equals(apptag, "lib_rg_sweeper_u0_t3")) {
            Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getDps();
            // -1 marks data point "39" as absent, and then the check below lets the OTA start.
            int volume = -1;
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                switch (entry.getKey()) {
                    case "39":
                        // The cast works only when the stored value is an Integer.
                        volume = (int) entry.getValue();
                        break;
                }
            }
            if (volume>=0 && volume < 20) {
                new OtaErrorTipPopWindow(D7OtaActivity.this, String.format(getString(R.string.lib_rg_sweeper_t0_a_02_43), "20%"))
                        .show(mViewStubContent);
                return;
            }
        }
        super.startOta(view);
    }
}
