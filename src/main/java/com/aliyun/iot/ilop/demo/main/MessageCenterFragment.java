/*
 * Hosts the message centre screen: it embeds one MesssageDeviceFragment in its container and turns
 * taps on the device and share tabs into a list switch on that child. initViews binds the views,
 * and initData reads those bound fields, so it must run after initViews. initData adds the child
 * and sets which tabs are visible; onClick later forwards an index to the child through changeMsg.
 */
package com.aliyun.iot.ilop.demo.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.BaseFragment;

public class MessageCenterFragment extends BaseFragment{

    @BindView(R.id.msg_device_tv)
    TextView msgDeviceTv;
    @BindView(R.id.msg_sys_tv)
    TextView msgSysTv;
    @BindView(R.id.msg_share_tv)
    TextView msgShareTv;
    @BindView(R.id.fragment_container_fl)
    FrameLayout fragmentContainer;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the bound view
     * fields once the view is gone.
     */
    Unbinder unbinder;
    private FragmentManager mChildFragmentManager;
    private MesssageDeviceFragment mDeviceFragment;
    private FragmentTransaction mFt;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        addContentLayout(R.layout.fragment_message);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        // 子Fragment
        mDeviceFragment = new MesssageDeviceFragment();
        mChildFragmentManager = getChildFragmentManager();
        mFt = mChildFragmentManager.beginTransaction();
        // The child is attached only here, and changeMsg dereferences mDeviceFragment, so tab
        // clicks depend on initData having run first.
        mFt.add(R.id.fragment_container_fl, mDeviceFragment);
        mFt.commit();
        msgDeviceTv.setVisibility(View.VISIBLE);
        msgShareTv.setVisibility(View.VISIBLE);
        msgSysTv.setVisibility(View.GONE);
    }

    /**
     * Index 0 shows device messages and 1 shows share messages in the child; see
     * MesssageDeviceFragment.setMsgIndex.
     */
    private void changeMsg(int index) {
        mDeviceFragment.setMsgIndex(index);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getDatas() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.msg_device_tv, R.id.msg_sys_tv, R.id.msg_share_tv})
    @Override
    public void onClick(View view) {
        mFt = mChildFragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.msg_device_tv:
                // The selected tab is disabled and the other is enabled, so the disabled state
                // marks the active tab.
                msgDeviceTv.setEnabled(false);
                msgShareTv.setEnabled(true);
                changeMsg(0);
                break;
            case R.id.msg_share_tv:
                msgDeviceTv.setEnabled(true);
                msgShareTv.setEnabled(false);
                changeMsg(1);
                break;
        }
    }
}
