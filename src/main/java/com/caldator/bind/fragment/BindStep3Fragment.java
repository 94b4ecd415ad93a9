/*
 * Runs the Wi-Fi choice step of device binding in an MVP setup. The SSID field is filled from the
 * current connection by a read delayed 500 ms, which also fills the saved password when the SSID
 * matches the last saved name. onResume, a visibility change, and events 1000 or 1001 while
 * visible each start that read. Next checks the SSID, tells the host to move on and asks the
 * presenter for a token for homeId. The presenter replies through onTokenSuccess or
 * onTokenFailure. A success is sent on to the OnTokenCallback, after a popup when the SSID looks
 * like a device hotspot. initView registers a connectivity receiver and onDestroy removes it, and
 * each problem found is logged through the presenter's addTempError.
 */
package com.caldator.bind.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.BindStep3Model;
import com.caldator.bind.popup.ConnectWifiPopWindow;
import com.caldator.bind.presenter.BindStep3Presenter;
import com.caldator.bind.roadcast.NetWorkBindChangReceiver;
import com.caldator.bind.utils.WifiUtils;
import com.caldator.bind.view.BindStep3View;
import com.caldator.bind.view.OnTokenCallback;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.ps.app.main.lib.utils.GPSUtil;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.tuya.smart.android.device.utils.WiFiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 选择WiFi页面
 */
public class BindStep3Fragment extends BaseMvpFragment<BindStep3Model, BindStep3View, BindStep3Presenter> implements BindStep3View, Utils.Consumer<NetworkUtils.WifiScanResults> {
    private TextView tipTitle;

    private EditText ssidEditView;  //wifi名称

    private EditText wifiPassWordView;  //wifi密码

    private TextView subtitleView; //wifi标题

    private TextView distributionView; //配网方式

    /**
     * False on a new instance, so the password starts masked; the eye icon flips it.
     */
    private boolean isShow; //展示或隐藏密码

    private ImageView showOrHintView; //显示隐藏密码

    private TextView wifiTypeTextView; //支持的wifi类型

    private NestedScrollView scrollView;

    private TextView next;

    protected WebView mWv_powerOnHint02;


    protected SmartConfigBean.FlowsBean bindStepBean;
    /**
     * Bean of the following step; here only its Wi-Fi name is used, as an extra hotspot prefix in
     * isConnectDeviceWifi.
     */
    protected SmartConfigBean.FlowsBean step4Bean;

    /**
     * Read from the arguments in initView and passed to the presenter's token request.
     */
    private long homeId;

    /**
     * Holds the last setUserVisibleHint value, so events refresh the Wi-Fi fields only while the
     * page is shown.
     */
    private boolean isVisible=false;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_step3;
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> param) {
        super.eventBusParam(param);
        // For event codes 1000 and 1001 the Wi-Fi fields are read again, but only while the page
        // is visible; otherwise the event is only logged.
        if(param.getCode() == 1000 || param.getCode() == 1001){
            if(!isVisible){
                LogUtils.i("BusEvent  eventBusParam  "+isVisible());
            }else{
                getWifiInfo();
            }

        }
    }

    /**
     * 构建下一步处理接口回调
     */
    private OnTokenCallback callback;

    public void setCallback(OnTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        mWv_powerOnHint02 = view.findViewById(R.id.wv_powerOnHint02);
        //注册监听wifi的变化
        IntentFilter filter = new IntentFilter();
        // Connectivity, network-state and Wi-Fi-state broadcasts all go to one receiver, kept in
        // the receiver field so onDestroy can unregister it.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new NetWorkBindChangReceiver();
        Context context =getContext();
        context.registerReceiver(receiver, filter);
        setEnableLazyData(true);
        wifiTypeTextView = view.findViewById(R.id.tv_wifi_type);
        ssidEditView = view.findViewById(R.id.et_wifi_name);
        wifiPassWordView = view.findViewById(R.id.et_wifi_password);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        showOrHintView = view.findViewById(R.id.image_select_wifi_show_pasword);
        tipTitle = view.findViewById(R.id.tv_title);
        next = view.findViewById(R.id.btn_next);
        distributionView = view.findViewById(R.id.tv_distribution_network_title);
        ImageView wifiSelectView = view.findViewById(R.id.image_wifi_select);
        scrollView = view.findViewById(R.id.scrollView);


        //下一步
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getToken();
            }
        });


        //选择wifi
        wifiSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSetting();
            }
        });
        // Keeps the transformation and the icon in line with isShow; on a new instance this takes
        // the masked branch.
        if (isShow) {
            wifiPassWordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showOrHintView.setImageResource(R.drawable.lib_svg_login_visible);
        } else {
            wifiPassWordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showOrHintView.setImageResource(R.drawable.lib_svg_login_gone);

        }
        showOrHintView.setOnClickListener(v -> {
            if (!isShow) {
                isShow = true;
                wifiPassWordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showOrHintView.setImageResource(R.drawable.lib_svg_login_visible);
            } else {
                isShow = false;
                wifiPassWordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showOrHintView.setImageResource(R.drawable.lib_svg_login_gone);

            }
            // Puts the cursor back at the end of the password after the switch.
            wifiPassWordView.setSelection(wifiPassWordView.getText().toString().length());
        });
        Bundle associatedBundle = getArguments();// 获得Bundle对象
        // Either bean may be null. Only bindStepBean drives the texts below, and step4Bean is used
        // later for hotspot matching. getLong reads back the Long that newInstance stored as a
        // Serializable.
        bindStepBean =(SmartConfigBean.FlowsBean) associatedBundle.getSerializable("bindStepBean");
        step4Bean =(SmartConfigBean.FlowsBean) associatedBundle.getSerializable("bind_step4_bean");
        homeId = associatedBundle.getLong("home_id");
        if(bindStepBean!=null){
            tipTitle.setVisibility(View.GONE);
            subtitleView.setText(bindStepBean.getSubtitle());
            wifiTypeTextView.setText(bindStepBean.getSubtitleRemark());
            distributionView.setVisibility(View.GONE);
            customTextValue();
            next.setText(bindStepBean.getButton());

        }
    }

    @Override
    public void initData() {
         // The Wi-Fi check and the GPS check run separately, so with both off the user gets two
         // popups, each logged under its own code.
         if (!NetworkUtils.getWifiEnabled() || !NetworkUtils.isWifiConnected()) {
            //跳转到WiFi设置
            showNoWifiOpenDialog();
             mPresenter.addTempError("12001","WIFI未打开或者未连接","");
        }
        if (!GPSUtil.isOPen(getContext())) {
            //跳转到GPS设置
            showGPSOpenDialog();
            mPresenter.addTempError("12002","GPS位置信息未打开","");
        }
    }

    /**
     * 显示步骤说明
     */
    protected void customTextValue() {
        //用html标签展示
        mWv_powerOnHint02.setVisibility(View.VISIBLE);
        mWv_powerOnHint02.setBackgroundColor(0);
        mWv_powerOnHint02.loadDataWithBaseURL(null,bindStepBean.getSteps(),"text/html", "utf-8", null);
    }

    public void getToken() {
        // An empty SSID field stops the step with a toast and a logged error; an empty password is
        // allowed.
        if (TextUtils.isEmpty(ssidEditView.getText().toString())) {
            ToastUtils.showShort(R.string.app_f_00_31);
            mPresenter.addTempError("12003","SSID未选择或者未输入","");
        } else {
            // The host is told to go on before the token request is made; the answer arrives later
            // in onTokenSuccess or onTokenFailure.
            callback.next();
            mPresenter.getToken(homeId);
        }
    }


    /**
     * Each call builds the prefix list afresh. Example: with a step 4 Wi-Fi name of "Dev_", the
     * SSID "dev_1234" returns true on the first prefix, while "HomeNet" matches none and returns
     * false. SSID must not be null, since toLowerCase is called on it.
     */
    public boolean isConnectDeviceWifi(String SSID) {
        // 设备热点名称前缀
        List<String> connectWifis = new ArrayList<>();
        // The step 4 hotspot name is checked first, then the fixed prefixes. The match ignores
        // case, so "caldator_ab12" matches "Caldator". The short "SL" prefix also matches any
        // SSID that starts with sl, such as "SLOW-NET".
        if (step4Bean!=null&&!TextUtils.isEmpty(step4Bean.getWifi())){
            connectWifis.add(step4Bean.getWifi());
        }
        connectWifis.add("Caldator");
        connectWifis.add("Ultenic");
        connectWifis.add("SL");
        connectWifis.add("SmartLife");

        boolean flag=false;
        for (String prefix:connectWifis){
            if (SSID.toLowerCase().startsWith(prefix.toLowerCase())){
                flag=true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onTokenSuccess(String token) {
        // Without a callback the token is ignored. Otherwise the loading overlay is hidden first,
        // which needs the host activity to be a BaseActivity, or the cast throws.
        if (callback != null) {
            ((BaseActivity) getActivity()).hideTransLoadingView();

            String ssid = ssidEditView.getText().toString();
            // When the SSID looks like a device hotspot, the token is held back behind a popup.
            // Left carries on with the same SSID, and right opens Wi-Fi settings without passing
            // the token on.
            if(isConnectDeviceWifi(ssid)){
                mPresenter.addTempError("12004","连接了设备的WIFI",ssid);
                //提示当前连接的是设备的wifi
                ConnectWifiPopWindow popWindow = new ConnectWifiPopWindow(getActivity(), ssid);
                popWindow.setPopClickListener(new ConnectWifiPopWindow.OnPopClickListener() {
                    @Override
                    public void onLeft() {
                        // The password and the band are read at the moment of the choice, not when
                        // the token arrived.
                        int is5Gwifi = WifiUtils.is5GHz(ssid, getContext());
                        callback.onTokenSuccess(token, ssid, wifiPassWordView.getText().toString(), is5Gwifi);
                    }

                    @Override
                    public void onRight() {
                        openWifiSetting();
                    }
                });
                popWindow.show(next);
            }else{
                // Usual path: the token, the SSID, the typed password and the is5GHz result go
                // straight to the host.
                int is5Gwifi = WifiUtils.is5GHz(ssid, getContext());
                callback.onTokenSuccess(token, ssid, wifiPassWordView.getText().toString(), is5Gwifi);
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page reads the current network again, for example after coming back
        // from the Wi-Fi settings opened here.
        getWifiInfo();
    }

    @Override
    public void onTokenFailure(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onTokenFailure(errorCode, errorMsg);
        }
        // The failure is logged even without a callback. The extra text joins the SSID, code and
        // message with commas, for example "HomeNet,E1,timeout".
        mPresenter.addTempError("12005","获取Token失败（涂鸦）",ssidEditView.getText().toString()+","+errorCode+","+errorMsg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for eventBusParam, which refreshes only while this is true.
        isVisible=isVisibleToUser;
        LogUtils.i("setUserVisibleHint "+isVisibleToUser);
        if(isVisibleToUser){
            getWifiInfo();
        }
    }

    private String currentSSID;

    /**
     * Bound to the main looper, so the delayed read writes the EditTexts on the UI thread.
     */
    private final Handler wifiInfoHandler = new Handler(Looper.getMainLooper());

    //获取当前wifi的ssid 和密码
    private void getWifiInfo() {
        //延迟500 毫秒后读取
        wifiInfoHandler.postDelayed(() -> {
            String last_ssid= SPStaticUtils.getString("last_wifi_name");
            String last_wifi_pwd= SPStaticUtils.getString("lastWifiPwd");
            currentSSID= WiFiUtil.getCurrentSSID(getContext());
            // An empty result, or "<unknown ssid>" in any case, counts as not connected. The saved
            // password is filled in only on an exact match: a saved "HomeNet" fills for "HomeNet"
            // but not for "homenet". Otherwise the password field is left as it is.
            if(!TextUtils.isEmpty(currentSSID) && !"<unknown ssid>".equalsIgnoreCase(currentSSID)){
                ssidEditView.setText(currentSSID);
                if(currentSSID.equals(last_ssid)){
                    wifiPassWordView.setText(last_wifi_pwd);
                }
            }else{
                //当未连接任何wifi 是清空当前ssid
                currentSSID="";
                // An empty SSID makes getToken refuse to go on until a network is present or typed
                // in.
                ssidEditView.setText(currentSSID);
            }
        },500);

    }

    private void showNoWifiOpenDialog() {
        // Confirming opens the Wi-Fi settings; the cancel handler does nothing.
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(getActivity(), getString(R.string.app_f_00_25), getString(R.string.app_f_00_36));
        popWindow.show(scrollView);
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                openWifiSetting();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void showGPSOpenDialog() {
        // Confirming opens the GPS settings; the cancel handler does nothing.
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(getActivity(), getString(R.string.app_f_00_25), getString(R.string.app_f_00_37));
        popWindow.show(scrollView);
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                openGPSSetting();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * @Desc 使用了替代FragmentManager方案，必须调用这段代码来实现
     */
    public static BindStep3Fragment newInstance(SmartConfigBean.FlowsBean bindStepBean, SmartConfigBean.FlowsBean step4Bean,
                                                long homeId) {
        Bundle args = new Bundle();
        // homeId is boxed and stored as a Serializable Long under "home_id", next to both beans.
        BindStep3Fragment fragment = (BindStep3Fragment) FragmentReplaceManager.get(BindStep3Fragment.class);
        args.putSerializable("bindStepBean", bindStepBean);
        args.putSerializable("bind_step4_bean", step4Bean);
        args.putSerializable("home_id", homeId);
        fragment.setArguments(args);
        return fragment;
    }

    private NetWorkBindChangReceiver receiver;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A read still pending would run with no context once the page is gone, so it is dropped.
        wifiInfoHandler.removeCallbacksAndMessages(null);
        // Any exception from unregistering, a null context included, is caught and ignored, so
        // teardown carries on.
        if(receiver!=null){
            try {
                Context context =getContext();
                context.unregisterReceiver(receiver);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public BindStep3Presenter initPresenter() {
        // Built with mActivity, a field taken from the base class.
        return new BindStep3Presenter(mActivity);
    }

    @Override
    public void accept(NetworkUtils.WifiScanResults wifiScanResults) {
        LogUtils.i(JSON.toJSONString(wifiScanResults));
    }
}
