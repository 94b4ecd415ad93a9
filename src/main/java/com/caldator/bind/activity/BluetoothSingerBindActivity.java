/*
 * Binds a single device over Bluetooth, with no credentials or cloud pages. It reads a
 * `BlueConfigModel` from the intent, queries the product's smart-config flows, and on success adds
 * only the step-5 Bluetooth page. It then starts the bind on that page straight away. Back press
 * asks for confirmation while binding, and on confirm it logs, persists and uploads errors before
 * closing.
 */
package com.caldator.bind.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.ApBindModel;
import com.caldator.bind.presenter.BlueBindPresenter;
import com.caldator.bind.view.BlueBindView;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.SimplePopWindow;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BluetoothSingerBindActivity extends BaseBindActivity<ApBindModel, BlueBindView, BlueBindPresenter> implements BlueBindView {
    /**
     * Config from the launching intent; `onCreate` dereferences it at once, so the extra must be
     * present.
     */
    private BlueConfigModel bean;


    @Override
    public BlueBindPresenter initPresenter() {
        return new BlueBindPresenter(this, bean.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bean = (BlueConfigModel) getIntent().getSerializableExtra("congif_mode");
        LogUtils.i("homeId :" + bean.getHomeId());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Same query as the two-mode activity: the product plus type 2.
        Map<String, Object> map = new HashMap<>(2);
        map.put("product", bean.getProduct());
        map.put("type", 2);
        mPresenter.getBindSmartconfig(map);
    }

    @Override
    protected void intentConfigMode(String ssid, String pwd, String ip, int type) {
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
    }

    @Override
    public void qureyConfigSuccess(SmartConfigBean bean) {
        LogUtils.d("SmartConfigBean = " + JSON.toJSONString(bean));
        // The parameter hides the field: here `bean` is the query result, while `this.bean` is the
        // intent config passed to `startBindSingerBle`.
        SmartConfigBean.FlowsBean step5New = bean == null ? null : bean.getFlows().get(bean.getFlows().size() - 1);
        SmartConfigBean.ErrorBean error = bean == null ? null : bean.getError();
        addStep5Ble(step5New, error);
        // The title comes from `flows[1]`, or a single space when no result came back; the list is
        // assumed to hold at least two flows.
        toolbar.setTitle(bean == null ? " " : bean.getFlows().get(1).getTitle());
        setBarProgress();
        // Binding starts only after the step-5 page has been added, so the fragment has its flow
        // and error texts.
        bindStep5BluFragment.startBindSingerBle(this.bean);
    }

    @Override
    protected void back() {
        // Outside an active bind, back closes at once with no prompt.
        if (!bindState.equals("binding")) {
            finish();
            return;
        }
        SimplePopWindow popWindow = new SimplePopWindow(this, this.getString(R.string.app_f_00_30), this.getString(R.string.app_f_00_69));
        popWindow.show(rlLayout);
        popWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                if (!bindState.equals("binding")) {
                    finish();
                    return;
                }
                String log = String.format(Locale.getDefault(), "user close config(%d)", 10107);
                bindStep5BluFragment.sendErrorLog(log, 0);
                // Unlike semi-auto mode, no new log entry is added here; stored errors are only
                // persisted and uploaded before closing.
                ErrorTipsUtils.addErrorToSp();
                ErrorTipsUtils.uploadErrorList();
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void qureyConfigFail(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
        finish();
    }

    @Override
    public void onTokenSuccess(String token) {
    }

    @Override
    public void onTokenFailure(String errorCode, String errorMsg) {
    }
}
