/*
 * Adds a settings button to the inherited right home page. Unless the tap is a repeated fast
 * click, it copies the device and home identity from CheckDevice's static fields into a
 * CommonSettingBean and opens CommonSettingActivity with it.
 */
package com.app.robot.vs.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.app.robot.R;
import com.caldator.fryer.CheckDevice;
import com.ps.app.lib.vs.fragment.VsHomeRightFragment;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.utils.ClickUtils;

@SuppressLint("NonConstantResourceId")
public class PVsHomeRightFragment extends VsHomeRightFragment {

    @Override
    public void initView(View view) {
        // Runs the inherited setup first so the base views are wired before the settings handler
        // is added.
        super.initView(view);

        View main_setting = view.findViewById(R.id.main_setting);

        main_setting.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            bean.setDeviceType(1);
            CommonSettingActivity.skip(getActivity(), bean);
        });
    }
}
