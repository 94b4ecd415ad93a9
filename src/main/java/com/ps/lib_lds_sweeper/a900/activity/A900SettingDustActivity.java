/*
 * Lets the user pick one of four dust-collection frequency levels for the robot. When the device
 * is ready it publishes infoType 20001 with the device id. The reply on data point "102" is merged
 * into mRobotInfo, and its dustCenterFreq value marks the matching option as selected. Tapping an
 * unselected option publishes cmd dustCenterFreq with that option's index as infoType 21024 and
 * shows a loading view, which the 21024 reply ends.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900SettingVoiceModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900SettingVoicePresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900SettingVoiceView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A900SettingDustActivity extends BaseMvpActivity<A900SettingVoiceModel, A900SettingVoiceView, A900SettingVoicePresenter> implements A900SettingVoiceView {

    /**
     * Option rows in order. Each row's tag is its index, which is both the value sent and the
     * index that a received dustCenterFreq selects.
     */
    private List<View> mDustView;
    private Titlebar mTitle_bar;
    /**
     * Gathers every key from 20001 replies; a later reply overwrites earlier values for the same
     * key.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_setting_dust;
    }

    @Override
    public void initView() {
        registerEventBus();
        mTitle_bar = findViewById(R.id.title_bar);
        mDustView = new ArrayList<>();
        mDustView.add(findViewById(R.id.rl_dust_0));
        mDustView.add(findViewById(R.id.rl_dust_1));
        mDustView.add(findViewById(R.id.rl_dust_2));
        mDustView.add(findViewById(R.id.rl_dust_3));
        for (int i = 0; i < mDustView.size(); i++) {
            mDustView.get(i).setTag(i);
        }
        // Shared click handler: fast repeat taps and taps on the already selected row do nothing.
        // The selection is not changed here; it moves only when a 20001 reply reports the new
        // value.
        View.OnClickListener onClick = v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!v.isSelected()) {
                int tag = (int) v.getTag();
                showLoadingView(getString(R.string.lib_lds_sweeper_t3_a_00_76));
                Map map = new HashMap();
                map.put("cmd", "dustCenterFreq");
                map.put("value", tag);
                mPresenter.publishDps(21024, map);
            }
        };
        for (View dust : mDustView) {
            dust.setOnClickListener(onClick);
        }
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }


    @Override
    public void intDevice(DeviceBean bean) {
        // Requests robot info with the device id sent as "sn"; the reply sets the selection.
        Map map = new HashMap();
        map.put("sn", CheckDevice.DEVICE_ID);
        mPresenter.publishDps(20001, map, true);
    }

    @Override
    public A900SettingVoicePresenter initPresenter() {
        return new A900SettingVoicePresenter(this);
    }


    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(A900SettingDustActivity.class));
        context.startActivity(intent);
    }


    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        Set<Map.Entry<String, Object>> entrySet = dpStr.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            switch (key) {
                case "102":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData == null) {
                        break;
                    }
                    int infoType = tyTransferData.getInfoType();
                    switch (infoType) {
                        case 20001:
                            hideLoadingView();
                            // Numbers in the parsed map are cast to Double before intValue; a
                            // value of 2.0 selects the third row, rl_dust_2, after all rows are
                            // cleared.
                            Map receviceRobotInfo = mPresenter.fromJson((String) tyTransferData.getData(), Map.class);
                            mRobotInfo.putAll(receviceRobotInfo);
                            Iterator<Map.Entry> it = receviceRobotInfo.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entrySub = it.next();
                                String keySub = (String) entrySub.getKey();
                                switch (keySub) {
                                    case "dustCenterFreq":
                                        int value = ((Double) entrySub.getValue()).intValue();
                                        View view = mDustView.get(value);
                                        if (view != null) {
                                            for (View dust : mDustView) {
                                                dust.setSelected(false);
                                            }
                                            view.setSelected(true);
                                        }
                                        break;

                                }
                            }
                            break;
                        // The 21024 reply only ends the loading view.
                        case 21024:
                            hideLoadingView();
                            break;
                    }
                    break;
            }
        }
    }


    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }


    /**
     * Variant with custom loading text, used when a frequency is sent.
     */
    @Override
    public void showLoadingView(String content) {
        CommRawReceive.startPost(this, mHandler, content);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
