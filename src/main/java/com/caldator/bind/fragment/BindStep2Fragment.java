/*
 * Shows a second confirm-before-continue bind step, built the same way as the first and inflating
 * the same fragment_step1 layout. The step's FlowsBean from the arguments fills the picture, the
 * HTML steps, the checkbox label and the button label. Next stays disabled until the checkbox is
 * ticked. A tap then calls the NextCallback, so setCallback must be called before the user can
 * reach the button.
 */
package com.caldator.bind.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

public class BindStep2Fragment extends BaseFragment {
    private ImageView imageTop;
    protected WebView mWv_powerOnHint02;
    private TextView textdescription;  //描述1

    private TextView powerTip2;  //描述2

    private AppCompatCheckBox compatCheckBox;

    private TextView next;  //下一步

    /**
     * Null when no "bindStepBean" argument was given; the layout then keeps its default content.
     */
    protected SmartConfigBean.FlowsBean bindStepBean;

    @Override
    public int onBindLayout() {
        return R.layout.fragment_step1;
    }

    /**
     * 构建下一步处理接口回调
     */
    private NextCallback callback;

    public void setCallback(NextCallback callback) {
        this.callback = callback;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        mWv_powerOnHint02 = view.findViewById(R.id.wv_powerOnHint02);
        imageTop = view.findViewById(R.id.img_device_wifi);
        textdescription = view.findViewById(R.id.tv_powerOnHint01);
        compatCheckBox = view.findViewById(R.id.checkbox_act_prepare);
        powerTip2 = view.findViewById(R.id.tv_powerOnHint02);
        // Ticking enables Next at full opacity; unticking disables it and dims it to 0.3.
        compatCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            next.setEnabled(b);
            next.setAlpha(b?1f:0.3f);
        });
        next=view.findViewById(R.id.btn_next);
        // The callback is called without a null check, so the host must have set it by this point.
        next.setOnClickListener(v -> callback.next());
        next.setEnabled(false);
        next.setAlpha(0.3f);
    }

    @Override
    public void initData() {
        // initView has to have run first, because the views filled below are looked up there.
        bindStepBean = (SmartConfigBean.FlowsBean) getArguments().getSerializable("bindStepBean");
        if (bindStepBean != null) {
            Glide.with(this).load(bindStepBean.getImage()).into(imageTop);
            powerTip2.setVisibility(View.GONE);
            textdescription.setVisibility(View.GONE);
            customTextValue();
            compatCheckBox.setText(bindStepBean.getSure());
            next.setText(bindStepBean.getButton());

        }
    }

    /**
     * 显示步骤说明
     */
    protected void customTextValue() {
        //用html标签展示
        mWv_powerOnHint02.setVisibility(View.VISIBLE);
        // Null base and history URLs make the steps string load as inline UTF-8 HTML, and colour 0
        // makes the WebView transparent.
        mWv_powerOnHint02.loadDataWithBaseURL(null,bindStepBean.getSteps(),"text/html", "utf-8", null);
        mWv_powerOnHint02.setBackgroundColor(0);
    }

    /**
     * @Desc 使用了替代FragmentManager方案，必须调用这段代码来实现
     */
    public static BindStep2Fragment newInstance(SmartConfigBean.FlowsBean bindStepBean) {
        Bundle args = new Bundle();
        // The fragment comes from FragmentReplaceManager.get and receives the bean through a new
        // argument Bundle.
        BindStep2Fragment fragment = (BindStep2Fragment) FragmentReplaceManager.get(BindStep2Fragment.class);
        args.putSerializable("bindStepBean",bindStepBean);
        fragment.setArguments(args);
        return fragment;
    }
}
