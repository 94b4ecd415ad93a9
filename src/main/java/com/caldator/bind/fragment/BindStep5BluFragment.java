/*
 * Drives the last pairing screen. It has three step rows (find device, bind, initialise), a ring
 * progress view and a next button. A host starts a bind through startBindSingerBle or
 * setBindParam. If the view is not built yet, the request is parked in a pending field and
 * initData replays it. The BindStep5View callbacks then move each row from a spinning loading icon
 * to a pass icon and fill the ring. Success posts event 1003, saves the Wi-Fi name and password,
 * and reports "bindsuccess". Failure reports "bindfail" and opens BindFailActivity. Both outcomes
 * send a result log through the presenter.
 */
package com.caldator.bind.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStep5BluFragment extends BaseMvpFragment<BindStep5Model, BindStep5View, BindStep5Presenter>
        implements BindStep5View {

    private TextView next;
    private ImageView findIv, bindIv, initIv;
    private TextView distribution1View, findDevView, bindDevView, initDevView;
    private Animation circleAnim;
    private DeviceBean deviceBean;
    private SmartConfigBean.FlowsBean bindStepBean;
    private SmartConfigBean.ErrorBean bindErrorBean;
    private StatusCallback callback;
    /**
     * The constructor sets these Wi-Fi parameters to empty strings, and only setBindParam changes
     * them. On the BLE-only path, the saved prefs and the result log therefore carry "" and not
     * null.
     */
    private String ssid, pwd, token, uuid;
    private long homeId;
    /**
     * Stays -1 until setBindParam runs and is passed as is to the result log.
     */
    private int wifihz;
    private String product = "";
    private String deviceName = "";
    /**
     * Filled only in onBindSucced, so a failure log always sends the empty id.
     */
    private String deviceId = "";
    /** A bind asked for before the pager made this page's view; initData starts it. */
    private BlueConfigModel pendingBle;
    /** A Wi-Fi bind asked for before the pager made this page's view; initData starts it. */
    private BlueConfigModel pendingConfig;

    public BindStep5BluFragment() {
        // Required empty public constructor
        ssid = "";
        pwd = "";
        token = "";
        uuid = "";
        wifihz = -1;
    }

    /**
     * Must be called before any bind starts or ends, because those paths call callback without a
     * null check; only onEvent checks it.
     */
    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public BindStep5Presenter initPresenter() {
        return new BindStep5Presenter(getActivity());
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_step5;
    }

    @Override
    public void initView(View view) {
        // circleView is assigned here, and its non-null value is the sign the other methods use
        // that the views exist.
        distribution1View = view.findViewById(R.id.tv_distribution1);
        circleView = view.findViewById(R.id.circleView);
        findDevView = view.findViewById(R.id.tv_dev_find);
        bindDevView = view.findViewById(R.id.tv_bind_success);
        initDevView = view.findViewById(R.id.tv_device_init);
        findIv = view.findViewById(R.id.iv_dev_find);
        bindIv = view.findViewById(R.id.iv_bind_success);
        initIv = view.findViewById(R.id.iv_device_init);

        // One Animation instance is shared by the three icons. Each step clears it from the
        // finished icon before starting it on the next one.
        circleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lib_main_loading_circle);
        LinearInterpolator lin = new LinearInterpolator(); //设置动画匀速运动
        circleAnim.setInterpolator(lin);

        next = view.findViewById(R.id.btn_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before a bind succeeds deviceBean is null, so a tap does nothing. The button is
                // also hidden until then.
                if (deviceBean == null) {
                    return;
                }
                //当前添加过的设备
                BindSuccessBean bindSuccessBean = new BindSuccessBean();
                bindSuccessBean.setmBean(deviceBean);
                bindSuccessBean.setProductId(product);
                // Code 1002 marks the user confirming the added device, while onBindSucced posts
                // the same bean under 1003.
                BaseEvent<Object> baseEvent = new BaseEvent<>(1002, bindSuccessBean);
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
            List<String> connectSteps = bindStepBean.getConnectSteps();
            // With fewer than three step texts, all three rows keep the layout's own text.
            if (connectSteps != null && connectSteps.size() >= 3) {
                findDevView.setText(connectSteps.get(0));
                bindDevView.setText(connectSteps.get(1));
                initDevView.setText(connectSteps.get(2));
                LogUtils.d("connectSteps = " + JSON.toJSON(connectSteps));
            }
            next.setText(bindStepBean.getButton());
        }
        // If both a BLE bind and a Wi-Fi bind were parked, the BLE bind is started first.
        if (pendingBle != null) {
            startBindSingerBle(pendingBle);
            pendingBle = null;
        }
        if (pendingConfig != null) {
            // setBindParam stored homeId, uuid, ssid, pwd, token, wifihz, product and deviceName
            // in fields before it deferred. Replaying with those fields therefore repeats the
            // original call. The pending field is cleared first, and circleView is now set, so the
            // call cannot park itself again.
            BlueConfigModel model = pendingConfig;
            pendingConfig = null;
            setBindParam(model, homeId, uuid, ssid, pwd, token, wifihz, product, deviceName);
        }
    }


    @Override
    public void bindingResultSucced(boolean succes) {
        //绑定成功
        bindIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        bindIv.clearAnimation();
        initIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        initIv.startAnimation(circleAnim);

        ViewUtils.setTextViewStrColor(getContext(), bindDevView, R.color.lib_bind_blue);
    }

    @Override
    public void onBindSucced(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        deviceId = deviceBean.getDevId();
        // The ring is pushed to 100 whatever progress was last reported.
        circleView.setValueAnimated(100, 1000);
        initIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        initIv.clearAnimation();
        ViewUtils.setTextViewStrColor(getContext(), initDevView, R.color.lib_bind_blue);
        next.setVisibility(View.VISIBLE);
        //当前添加过的设备
        BindSuccessBean bindSuccessBean = new BindSuccessBean();
        //保存此次连接成功的WiFi和密码
        SPStaticUtils.put("last_wifi_name", ssid);
        SPStaticUtils.put("lastWifiPwd", pwd);

        bindSuccessBean.setmBean(this.deviceBean);
        bindSuccessBean.setProductId(product);
        BaseEvent<Object> baseEvent = new BaseEvent<>(1003, bindSuccessBean);
        EventBus.getDefault().post(baseEvent);
        // Reports success to the host only after the event is posted and the prefs are written.
        callback.bindStatus("bindsuccess");
        // bindResult 1 marks success with an empty tip; onBindFailure sends 0 with the error text.
        sendErrorLog("", 1);
    }

    //当前添加过的设备
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public void onBindFailure(int code, String errorInfo) {
        //绑定失败或者异常
        circleView.setValueAnimated(100, 1000);
        // Hiding the button keeps a failed bind from posting the 1002 success event.
        next.setVisibility(View.INVISIBLE);
        callback.bindStatus("bindfail");
        ToastUtils.showShort(errorInfo);
        // With no error bean in the arguments, errorTip and errorImageUrl keep their earlier
        // values, null at first, when passed on.
        if (null != bindErrorBean) {
            errorTip = bindErrorBean.getDescription();
            errorImageUrl = bindErrorBean.getImage();
        }
        //添加失败,调用跳转API
        skipCustom();
        sendErrorLog(errorInfo, 0);
    }

    protected String errorTip;
    protected String errorImageUrl;

    /**
     * Protected so a subclass can open a different failure page; onBindFailure calls it before
     * logging.
     */
    protected void skipCustom() {
        //调用跳转
        BindFailActivity.skip(getContext(), errorTip, errorImageUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindRetryBean bindRetryBean) {
        //重试
        if (callback != null) {
            callback.next();
        }
    }

    //上报配网结果日志
    public void sendErrorLog(String errorTip, int bindResult) {
        // For a BLE-only bind, ssid, pwd and wifihz are still "", "" and -1 from the constructor.
        mPresenter.sendErrorLog(ssid, pwd, wifihz, deviceId, errorTip, bindResult, deviceName);
    }

    @Override
    public void onBindProgress(int progress) {
        // Each progress report animates the ring from its current value to the new one.
        circleView.setValueAnimated(progress, 1000);
    }

    @Override
    public void onDeviceFind() {
        findIv.setImageResource(R.drawable.lib_bind_step_state_pass);
        findIv.clearAnimation();
        bindIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        bindIv.startAnimation(circleAnim);

        ViewUtils.setTextViewStrColor(getContext(), findDevView, R.color.lib_bind_blue);
    }

    /**
     * Starts a Bluetooth single-device bind. It resets the ring, hides the button, reports
     * "binding" and spins the first row. The request is parked when the view does not exist yet.
     */
    public void startBindSingerBle(BlueConfigModel blueConfigModel) {
        // The flows can arrive before the pager's first layout has made this page
        if (circleView == null) {
            pendingBle = blueConfigModel;
            return;
        }
        //显示圆环进度
        this.product = blueConfigModel.getProduct();
        this.deviceName = blueConfigModel.getDeviceName();
        circleView.setValue(0);
        mPresenter.startBleSinger(blueConfigModel);
        next.setVisibility(View.INVISIBLE);
        callback.bindStatus("binding");
        //第一步开启动画
        findIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        findIv.startAnimation(circleAnim);
    }

    /**
     * Starts a Bluetooth bind that also hands over Wi-Fi credentials. The parameters are stored
     * before the view check, so a deferred call can be replayed from fields alone.
     */
    public void setBindParam(BlueConfigModel connectBean, long homeId, String uuid,
                             String ssid, String pwd, String token, int wifihz, String product,
                             String deviceName) {
        this.homeId = homeId;
        this.uuid = uuid;
        this.ssid = ssid;
        this.pwd = pwd;
        this.token = token;
        this.wifihz = wifihz;
        this.product = product;
        this.deviceName = deviceName;
        if (circleView == null) {
            pendingConfig = connectBean;
            return;
        }
        //显示圆环进度
        circleView.setValue(0);
        // wifihz, product and deviceName are not passed to the presenter; they are kept only for
        // the result log and events.
        mPresenter.startBleConfig(connectBean, homeId, uuid, ssid, pwd, token);
        next.setVisibility(View.INVISIBLE);
        callback.bindStatus("binding");
        //第一步开启动画
        findIv.setImageResource(R.drawable.lib_bind_step_state_loading);
        findIv.startAnimation(circleAnim);
    }

    /**
     * The instance comes from FragmentReplaceManager.get and not the constructor. Each call gives
     * it a fresh bundle holding both beans, which initData reads.
     */
    public static BindStep5BluFragment newInstance(SmartConfigBean.FlowsBean bindStepBean,
                                                   SmartConfigBean.ErrorBean bindErrorBean) {
        Bundle bundle = new Bundle();
        BindStep5BluFragment bindStep5BluFragment = (BindStep5BluFragment) FragmentReplaceManager.get(BindStep5BluFragment.class);
        bundle.putSerializable("bindStepBean", bindStepBean);
        bundle.putSerializable("bindErrorBean", bindErrorBean);
        bindStep5BluFragment.setArguments(bundle);
        return bindStep5BluFragment;
    }

    /**
     * Stays null until initView, so it marks whether a bind can start at once or must be parked.
     */
    protected CircleProgressView circleView;


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Stops the presenter's AP activator before the base class tears the fragment down.
            mPresenter.stopApActivator();
        }
        super.onDestroy();
    }
}
