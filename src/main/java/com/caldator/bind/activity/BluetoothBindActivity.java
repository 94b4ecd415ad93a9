/*
 * Runs the Bluetooth device-binding flow in one of two modes, semi-auto or fully-auto, taken from
 * the `BlueConfigModel` passed in the launching intent. `initData` asks the presenter for the
 * product's smart-config flows. `qureyConfigSuccess` then builds the step pages from that list and
 * sets the toolbar title. In fully-auto mode it also requests a token, which `onTokenSuccess`
 * forwards with the saved Wi-Fi credentials to the step-5 Bluetooth fragment. `back` checks
 * `bindState` and asks the user to confirm before leaving an active bind.
 */
package com.caldator.bind.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.ApBindModel;
import com.caldator.bind.presenter.BlueBindPresenter;
import com.caldator.bind.view.BlueBindView;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.bind.ConfigMode;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.SimplePopWindow;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BluetoothBindActivity extends BaseBindActivity<ApBindModel, BlueBindView, BlueBindPresenter> implements BlueBindView {
    /**
     * Flows and error texts from the last successful config query; null until `qureyConfigSuccess`
     * runs, and `setConfigBeanView` does nothing while it is null.
     */
    private SmartConfigBean configBean;
    private BlueConfigModel configMode;
    private long homeId;


    @Override
    public BlueBindPresenter initPresenter() {
        return new BlueBindPresenter(this, configMode.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `configMode` and `homeId` are set before `super.onCreate`, so they are ready for base
        // setup; `homeId` stays 0 when the extra is missing.
        configMode = (BlueConfigModel) getIntent().getSerializableExtra("congif_mode");
        if (configMode != null) {
            homeId = configMode.getHomeId();
        }
        LogUtils.i("homeId :" + homeId);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        // Asks for this product's flows with type 2; the answer comes back through
        // `qureyConfigSuccess` or `qureyConfigFail`.
        Map<String, Object> map = new HashMap<>();
        map.put("product", configMode.getProduct());
        map.put("type", 2);
        mPresenter.getBindSmartconfig(map);
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        setConfigBeanView(position);
    }

    /**
     * Semi-auto titles follow the page, so page 3 shows `flows[3]`; fully-auto always shows
     * `flows[1]`, whatever the page.
     */
    private void setConfigBeanView(int position) {
        if (configBean != null) {
            if (configMode.getMode() == ConfigMode.BLUE_SEMI_AUTO) {
                SmartConfigBean.FlowsBean flowsBean = configBean.getFlows().get(position);
                toolbar.setTitle(flowsBean.getTitle());
            }

            if (configMode.getMode() == ConfigMode.BLUE_FULLY_AUTO) {
                SmartConfigBean.FlowsBean flowsBean = configBean.getFlows().get(1);
                toolbar.setTitle(flowsBean.getTitle());
            }

        }
    }

    @Override
    public void qureyConfigSuccess(SmartConfigBean bean) {
        LogUtils.d("SmartConfigBean = " + JSON.toJSONString(bean));
        this.configBean = bean;
        // Sets the title as if page 2 were showing: `flows[2]` in semi-auto mode, `flows[1]` in
        // fully-auto mode.
        setConfigBeanView(2);

        if (configMode.getMode() == ConfigMode.BLUE_SEMI_AUTO) {
            // Semi-auto uses `flows[2]` and `flows[3]` for the cloud step and the last flow for
            // step 5, so the list needs at least four entries.
            SmartConfigBean.FlowsBean cloude = this.configBean == null ? null : configBean.getFlows().get(2);
            SmartConfigBean.FlowsBean cloudeOK = this.configBean == null ? null : configBean.getFlows().get(3);
            addStep3(cloude, cloudeOK, homeId);
            SmartConfigBean.FlowsBean step5New = this.configBean == null ? null : configBean.getFlows().get(this.configBean.getFlows().size() - 1);
            SmartConfigBean.ErrorBean error = this.configBean == null ? null : bean.getError();
            addStep5Ble(step5New, error);
        }
        if (configMode.getMode() == ConfigMode.BLUE_FULLY_AUTO) {
            // Fully-auto skips the credentials pages; the token reply in `onTokenSuccess` hands
            // the stored SSID and password to the bind fragment.
            mPresenter.getToken(homeId);

            SmartConfigBean.FlowsBean step5New = configBean == null ? null : configBean.getFlows().get(1);
            SmartConfigBean.ErrorBean error = configBean == null ? null : bean.getError();
            addStep5Ble(step5New, error);

        }
        setBarProgress();

    }


    @Override
    protected void back() {
        int currentItem = viewPager.getCurrentItem();
        if (configMode.getMode() == ConfigMode.BLUE_SEMI_AUTO) {
            // On the first semi-auto page, back always closes; later pages ask for confirmation
            // only while `bindState` is "binding".
            if (currentItem == 0) {
                finish();
            } else {
                if (!bindState.equals("binding")) {
                    finish();
                    return;
                }
                SimplePopWindow popWindow = new SimplePopWindow(this, this.getString(R.string.app_f_00_30), this.getString(R.string.app_f_00_69));
                popWindow.show(rlLayout);
                popWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        // The state is checked again because the bind may have finished while the
                        // popup was open.
                        if (!bindState.equals("binding")) {
                            finish();
                            return;
                        }
                        String log = String.format(Locale.getDefault(), "user close config(%d)", 10107);
                        bindStep5BluFragment.sendErrorLog(log, 0);
                        // Confirming in semi-auto mode goes back to page 0 instead of closing. It
                        // also stores and uploads a step-5 log with code 12010, keyed by the
                        // device name saved in preferences.
                        viewPager.setCurrentItem(0);

                        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
                        logsBean.setCode("12010");
                        logsBean.setMsg("用户手动取消了配网");
                        logsBean.setInput("");
                        logsBean.setSetp(5);
                        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                        ErrorTipsUtils.addTempError("bind", SPStaticUtils.getString("bind_device_name"),logsBean);
                        ErrorTipsUtils.addErrorToSp();
                        ErrorTipsUtils.uploadErrorList();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        }
        // The two mode branches never both run, since a config has one mode; fully-auto
        // confirmation simply logs and closes.
        if (configMode.getMode() == ConfigMode.BLUE_FULLY_AUTO) {
            if (!bindState.equals("binding")) {
                finish();
                return;
            }
            SimplePopWindow popWindow = new SimplePopWindow(this, this.getString(R.string.app_f_00_30), this.getString(R.string.app_f_00_69));
            popWindow.show(rlLayout);
            popWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                @Override
                public void onSure() {
                    String log = String.format(Locale.getDefault(), "user close config(%d)", 10107);
                    bindStep5BluFragment.sendErrorLog(log, 0);
                    finish();

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void intentConfigMode(String token, String ssid, String pwd, int type) {
        // Moves one page forward, then passes the entered credentials and token to the Bluetooth
        // fragment with the caller's type.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        bindStep5BluFragment.setBindParam(configMode, homeId, configMode.getUuid(), ssid, pwd, token, type, configMode.getProduct(), configMode.getDeviceName());
    }

    @Override
    public void qureyConfigFail(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void onTokenSuccess(String token) {
        // Type -1 marks credentials that come from the config model, not from the user's input in
        // `intentConfigMode`.
        bindStep5BluFragment.setBindParam(configMode, homeId, configMode.getUuid(), configMode.getSsid(), configMode.getPwd(), token, -1, configMode.getProduct(), configMode.getDeviceName());
    }

    @Override
    public void onTokenFailure(String errorCode, String errorMsg) {
        // Any config or token failure shows a toast and ends the activity, because binding cannot
        // go on without them.
        ToastUtils.showShort("errorCode : " + errorCode + " errorMsg :" + errorMsg);
        finish();
    }
}
