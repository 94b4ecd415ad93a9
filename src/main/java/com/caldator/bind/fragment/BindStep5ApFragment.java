/*
 * Runs hotspot-mode activation and shows it as a progress ring with three status rows.
 * setBindParam must supply the network name, password, token, band, product and device name, and
 * newInstance must supply the step and error beans, before the page becomes visible. Becoming
 * visible resets the ring and asks BindStep5Presenter to start activation. The presenter then
 * reports through the BindStep5View methods, and each one passes the loading spinner from one row
 * to the next. Success saves the credentials and posts an EventBus event, while failure opens
 * BindFailActivity. Both outcomes report a status string to StatusCallback and send a log through
 * the presenter, and onDestroy stops activation.
 */
package com.caldator.bind.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.R;
import com.caldator.bind.activity.BindFailActivity;
import com.caldator.bind.bean.BindRetryBean;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.BindStep5Model;
import com.caldator.bind.presenter.BindStep5Presenter;
import com.caldator.bind.utils.ViewUtils;
import com.caldator.bind.view.BindStep5View;
import com.caldator.bind.view.circleprogress.CircleProgressView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.bind.BindSuccessBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开配网络
 */
public class BindStep5ApFragment extends BaseMvpFragment<BindStep5Model, BindStep5View, BindStep5Presenter> implements BindStep5View {

    private TextView distribution1View;
    private TextView next;
    protected CircleProgressView circleView;
    private TextView findDevView;
    private TextView bindDevView;
    private TextView initDevView;
    private ImageView findIv;
    private ImageView bindIv;
    private ImageView initIv;
    /**
     * One animation instance is shared by the three icons. Each handler clears it from the
     * finished icon before starting it on the next one.
     */
    private Animation circleAnim;
    /**
     * Stays null until onBindSucced; the next button ignores clicks until then.
     */
    private DeviceBean deviceBean;
    private SmartConfigBean.FlowsBean bindStepBean;
    private SmartConfigBean.ErrorBean bindErrorBean;
    /**
     * Must be set before the page is shown, because setUserVisibleHint, onBindSucced and
     * onBindFailure call it without a null check.
     */
    private StatusCallback callback;

    public BindStep5ApFragment() {
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public BindStep5Presenter initPresenter() {
        return new BindStep5Presenter(getActivity());
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_step5;
    }


    @Override
    public void initView(View view) {
        distribution1View = view.findViewById(R.id.tv_distribution1);

        circleView = view.findViewById(R.id.circleView);
        findDevView = view.findViewById(R.id.tv_dev_find);
        bindDevView = view.findViewById(R.id.tv_bind_success);
        initDevView = view.findViewById(R.id.tv_device_init);

        findIv = view.findViewById(R.id.iv_dev_find);
        bindIv = view.findViewById(R.id.iv_bind_success);
        initIv = view.findViewById(R.id.iv_device_init);
        circleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lib_main_loading_circle);
        // A linear interpolator keeps the spinner turning at a constant speed.
        LinearInterpolator lin = new LinearInterpolator(); //设置插值器
        circleAnim.setInterpolator(lin);

        next = view.findViewById(R.id.btn_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceBean == null) {
                    return;
                }
                BindSuccessBean bindSuccessBean = new BindSuccessBean();
                bindSuccessBean.setmBean(deviceBean);
                bindSuccessBean.setProductId(product);
                // Posts event code 1002 with the device, then closes the hosting activity. Success
                // itself already posted 1003 in onBindSucced.
                BaseEvent baseEvent = new BaseEvent<>(1002, bindSuccessBean);
                EventBus.getDefault().post(baseEvent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void initData() {
        bindStepBean = (SmartConfigBean.FlowsBean) getArguments().getSerializable("bindStepBean");
        bindErrorBean = (SmartConfigBean.ErrorBean) getArguments().getSerializable("bindErrorBean");
        if (bindStepBean != null) {
            distribution1View.setText(bindStepBean.getSubtitle());
            List<String> strings = bindStepBean.getConnectSteps();
            // With fewer than three entries, the row labels keep their layout text.
            if (strings != null && strings.size() >= 3) {
                findDevView.setText(strings.get(0));
                bindDevView.setText(strings.get(1));
                initDevView.setText(strings.get(2));
            }
            next.setText(bindStepBean.getButton());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The ring resets and activation restarts each time the page becomes visible, not just
            // once.
            circleView.setValue(0);
            mPresenter.startApActivator(ssid, pwd, token);
            // The button stays hidden until onBindSucced shows it.
            next.setVisibility(View.INVISIBLE);
            callback.bindStatus("binding");
            findIv.setImageResource(R.drawable.lib_bind_step_state_loading);
            findIv.startAnimation(circleAnim);
        }
    }

    @Override
    public void bindingResultSucced(boolean succed) {
        // Marks the second row as passed and moves the spinner to the third.
        bindIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        bindIv.clearAnimation();

        initIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        initIv.startAnimation(circleAnim);
        ViewUtils.setTextViewStrColor(getContext(), bindDevView, R.color.lib_main_text_high_night_color);
    }

    @Override
    public void onBindSucced(DeviceBean deviceBean1) {
        this.deviceBean = deviceBean1;
        // Saved so that sendErrorLog can include the device id.
        deviceId = deviceBean.getDevId();
        // Both success and failure animate the ring to 100 over 1000 ms, whatever progress was
        // last reported.
        circleView.setValueAnimated(100, 1000);
        initIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        initIv.clearAnimation();
        ViewUtils.setTextViewStrColor(getContext(), initDevView, R.color.lib_main_text_high_night_color);
        next.setVisibility(View.VISIBLE);

        // Stores the network name and password under shared-preference keys so a later bind can
        // reuse them.
        SPStaticUtils.put("last_wifi_name", ssid);
        SPStaticUtils.put("lastWifiPwd", pwd);

        BindSuccessBean bindSuccessBean = new BindSuccessBean();
        bindSuccessBean.setmBean(this.deviceBean);
        bindSuccessBean.setProductId(product);
        BaseEvent baseEvent = new BaseEvent<>(1003, bindSuccessBean);
        EventBus.getDefault().post(baseEvent);

        callback.bindStatus("bindsuccess");
        // Success logs an empty error with status 1; failure logs the error text with status 0.
        sendErrorLog("", 1);
    }

    @Override
    public void onBindFailure(int code, String error) {
        circleView.setValueAnimated(100, 1000);
        next.setVisibility(View.INVISIBLE);
        callback.bindStatus("bindfail");
        // Without an error bean, the tip and image keep their earlier values, which are null on a
        // first failure.
        if (bindErrorBean != null) {
            errorTip = bindErrorBean.getDescription();
            errorImageUrl = bindErrorBean.getImage();
        }
        skipCustom();
        sendErrorLog(error, 0);
    }

    /**
     * Filled only by onBindFailure and passed on by skipCustom.
     */
    protected String errorTip;
    protected String errorImageUrl;

    protected void skipCustom() {
        BindFailActivity.skip(getContext(), errorTip, errorImageUrl);
    }


    /**
     * A BindRetryBean event is handled on the main thread and advances through the callback, if
     * one is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindRetryBean retryBean) {
        if (callback != null) {
            callback.next();
        }
    }

    /**
     * Default to empty strings and a band of -1 until setBindParam replaces them.
     */
    private String ssid = "";
    private String pwd = "";
    private String token = "";
    private String product = "";
    private String deviceName = "";
    private String deviceId = "";//发送日志需要
    private int wifihz = -1;

    public void sendErrorLog(String error, int status) {
        LogUtils.d("sendErrorLog :deviceName = " + product);
        mPresenter.sendErrorLog(ssid, pwd, wifihz, deviceId, error, status, deviceName);
    }

    @Override
    public void onBindProgress(int progress) {
        // Each reported value animates over 1000 ms from the ring's current value.
        circleView.setValueAnimated(progress, 1000);
    }

    @Override
    public void onDeviceFind() {
        // Marks the first row as passed and hands the spinner to the second.
        findIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        findIv.clearAnimation();
        bindIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        bindIv.startAnimation(circleAnim);
        ViewUtils.setTextViewStrColor(getContext(), findDevView, R.color.lib_main_text_high_night_color);
    }

    /**
     * Must be called before the page becomes visible, because setUserVisibleHint passes these
     * values straight to the presenter.
     */
    public void setBindParam(String ssid, String pwd, String token, int wifihz, String product, String deviceName) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.token = token;
        this.wifihz = wifihz;
        this.product = product;
        this.deviceName = deviceName;
    }

    @Override
    public void onDestroy() {
        // The presenter may not exist if the fragment is destroyed before it was created.
        if (mPresenter != null)
            mPresenter.stopApActivator();
        super.onDestroy();
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * 创建fragment实例
     *
     * @param bean
     * @return
     */
    public static BindStep5ApFragment newInstance(SmartConfigBean.FlowsBean bean, SmartConfigBean.ErrorBean errorBean) {
        Bundle args = new Bundle();
        // Same factory pattern as step 4; both beans travel in the arguments read by initData.
        BindStep5ApFragment fragment = (BindStep5ApFragment) FragmentReplaceManager.get(BindStep5ApFragment.class);
        args.putSerializable("bindStepBean", bean);
        args.putSerializable("bindErrorBean", errorBean);
        fragment.setArguments(args);
        return fragment;
    }

}
