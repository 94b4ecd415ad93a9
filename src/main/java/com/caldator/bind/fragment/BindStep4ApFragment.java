/*
 * Shows the step where the user joins the device's own Wi-Fi hotspot, then checks whether the
 * phone actually joined it. initData fills the image, the HTML instructions and the button text
 * from the bean that newInstance puts in the arguments. setUserVisibleHint records whether the
 * page is visible and shows the network name passed to setSsid. Each time the visible page
 * resumes, isAPMode compares the current SSID against known hotspot prefixes. A match advances
 * through NextCallback; otherwise the manual next view is shown and an error entry is buffered
 * under the stored device name.
 */
package com.caldator.bind.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.tuya.smart.android.common.utils.WiFiUtil;

import java.util.ArrayList;
import java.util.List;

public class BindStep4ApFragment extends BaseFragment {

    private TextView next;
    private ImageView imgWifiIcoView;
    private TextView ssidView;
    private TextView distributionView;
    /**
     * Set only by setUserVisibleHint; while false, onResume skips the hotspot check, so hidden
     * pages in a pager never advance or log.
     */
    private boolean isVisible;
    private boolean isFirst = false;
    protected SmartConfigBean.FlowsBean bindStepBean;
    /**
     * Network name from setSsid; it is displayed and used as the input of the mismatch error
     * entry.
     */
    private String ssid;
    protected WebView mWv_powerOnHint02;
    /**
     * Refreshed on every isAPMode call.
     */
    private String currentSSID;

    /**
     * May be absent from the layout, so every use is null-checked.
     */
    private View tv_next;
    private NextCallback callback;


    public BindStep4ApFragment() {
    }


    @Override
    public int onBindLayout() {
        return R.layout.fragment_step4_ap;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void initView(View view) {
        mWv_powerOnHint02 =  view.findViewById(R.id.wv_powerOnHint02);

        imgWifiIcoView = view.findViewById(R.id.img_device_wifi);
        ssidView = view.findViewById(R.id.tv_wifiname);
        distributionView = view.findViewById(R.id.tv_distribution);

        next = view.findViewById(R.id.btn_next);
        next.setOnClickListener(v -> openWifiSetting());

        tv_next = view.findViewById(R.id.tv_next);
        if (tv_next != null) {
            tv_next.setOnClickListener(v -> {
                if (callback != null) {
                    callback.next();
                }
            });
        }
    }

    public void setSsid(String wifiName) {
        this.ssid = wifiName;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(NextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initData() {
        setEnableLazyData(true);
        // Requires the arguments set by newInstance; a bean missing from them leaves the views
        // unfilled.
        bindStepBean = (SmartConfigBean.FlowsBean) getArguments().getSerializable("bindStepBean");
        if (bindStepBean != null) {
            Glide.with(this).load(bindStepBean.getImage()).into(imgWifiIcoView);
            distributionView.setVisibility(View.GONE);
            customTextValue();
            next.setText(bindStepBean.getButton());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // A null or empty name shows a blank label rather than the text "null".
            ssidView.setText(TextUtils.isEmpty(ssid) ? "" : ssid);
        }
    }

    /**
     * 在WebView中显示步骤说明
     */
    protected void customTextValue() {
        mWv_powerOnHint02.setVisibility(View.VISIBLE);
        // A transparent background lets the layout show through the HTML.
        mWv_powerOnHint02.setBackgroundColor(0); // 设置背景色
        // The steps string is rendered as inline HTML with no base URL, so relative links in it do
        // not resolve.
        mWv_powerOnHint02.loadDataWithBaseURL(null, bindStepBean.getSteps(), "text/html", "utf-8", null);

    }

    /**
     * 创建fragment实例
     *
     * @param bean
     * @return
     */
    public static BindStep4ApFragment newInstance(SmartConfigBean.FlowsBean bean) {
        Bundle args = new Bundle();
        // The instance is taken from FragmentReplaceManager rather than the constructor, and its
        // arguments are replaced on every call.
        BindStep4ApFragment fragment = (BindStep4ApFragment) FragmentReplaceManager.get(BindStep4ApFragment.class);
        args.putSerializable("bindStepBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) {
            return;
        }
        // On a match, advancing is left to the callback; nothing happens if no callback was set.
        if (isAPMode()) {
            if (callback != null) {
                callback.next();
            }
        } else {
            if (tv_next != null) {
                tv_next.setVisibility(View.VISIBLE);
            }
            // A failed check that was already logged as an empty SSID by isAPMode is logged a
            // second time here under a different code.
            ErrorTipsBean.LogsBean logError = new ErrorTipsBean.LogsBean();
            logError.setCode("12007");
            logError.setMsg("连接的WIFI不是设备的WIFI");
            logError.setInput(ssid);
            logError.setSetp(4);
            logError.setTimestamp(String.valueOf(System.currentTimeMillis()));
            ErrorTipsUtils.addTempError("bind", SPStaticUtils.getString("bind_device_name"), logError);
        }
    }

    /**
     * Returns true only when the current SSID starts with one of the prefixes, ignoring case; an
     * empty SSID logs its own error and returns false.
     */
    public boolean isAPMode() {
        currentSSID = WiFiUtil.getCurrentSSID(mActivity);
        if(TextUtils.isEmpty(currentSSID)){
            ErrorTipsBean.LogsBean logError = new ErrorTipsBean.LogsBean();
            logError.setCode("12006");
            logError.setMsg("获取设备SSID为空或空字符");
            logError.setInput("");
            logError.setSetp(4);
            logError.setTimestamp(String.valueOf(System.currentTimeMillis()));
            ErrorTipsUtils.addTempError("bind", SPStaticUtils.getString("bind_device_name"), logError);
            return false;
        }
        // The bean's own prefix is checked first, followed by the fixed list. For example, with a
        // bean prefix "abc", the SSID "ABC_12" lowercases to "abc_12" and matches.
        List<String> strPreList = new ArrayList<>();
        if (bindStepBean != null && !TextUtils.isEmpty(bindStepBean.getWifi())) {
            strPreList.add(bindStepBean.getWifi());
        }
        //设备热点名称前缀
        strPreList.add("Caldator");
        strPreList.add("Ultenic");
        strPreList.add("SL");
        strPreList.add("SmartLife");
        // The first matching prefix ends the loop, so duplicate or overlapping prefixes are
        // harmless.
        for (String strPre : strPreList) {
            if (currentSSID.toLowerCase().startsWith(strPre.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

}
