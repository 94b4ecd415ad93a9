/*
 * Shows four dust-collection options and keeps the highlighted one matched to device data point
 * "136". Each option view is tagged with its index 0 to 3. Tapping an unselected option starts the
 * loading view and publishes that index as the dp value. The highlight changes only when
 * `onDpUpdate` receives a "136" report. That report also hides the loading view.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.v100.model.V100SettingDustModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingDustPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100SettingDustView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100SettingDustActivity extends BaseMvpActivity<V100SettingDustModel, V100SettingDustView, V100SettingDustPresenter> implements V100SettingDustView {
    private Titlebar mTitle_bar;
    /**
     * The position in this list is the mode value carried by dp "136".
     */
    private List<View> mDustView;

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_dust;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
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
        // The tag set here is the value sent to the device, so the order of the four `add` calls
        // defines the mapping.
        for (int i = 0; i < mDustView.size(); i++) {
            View dustView = mDustView.get(i);
            dustView.setTag(i);
        }
        View.OnClickListener onClickListener = v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Tapping the option that is already selected sends nothing.
            if (!v.isSelected()) {
                int tag = (int) v.getTag();
                showLoadingView();
                Map<String, Object> map = new HashMap<>();
                // The index is sent as a string, for example "2" for the third view.
                map.put("136", String.valueOf(tag));
                String publishPara = JSON.toJSONString(map);
                mPresenter.publishDps(publishPara);
            }
        };
        for (View view : mDustView) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public V100SettingDustPresenter initPresenter() {
        return new V100SettingDustPresenter(this);
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100SettingDustActivity.class)));
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpsMap) {
        for (Map.Entry<String, Object> entry : dpsMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            switch (key) {
                case "136":
                    //聚尘模式
                    if (value != null) {
                        hideLoadingView();
                        // The reported value is parsed back to an index into `mDustView`. All
                        // views are deselected first, so only the reported mode stays highlighted.
                        int index = Integer.valueOf(value.toString());
                        View view = mDustView.get(index);
                        if (view != null) {
                            for (View dustView : mDustView) {
                                dustView.setSelected(false);
                            }
                            view.setSelected(true);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    /**
     * Same as `showLoadingView()`, but passes a message string to `CommRawReceive`.
     */
    @Override
    public void showLoadingView(String string) {
        CommRawReceive.startPost(this, mHandler, string);
    }
}
