/*
 * Assigns MessageCenterFragment's bound fields from a given root view and routes clicks on the
 * three tab views to its onClick; unbind reverses all of it. ButterKnife.bind constructs it, and
 * the fragment keeps it as its Unbinder.
 */
package com.aliyun.iot.ilop.demo.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class MessageCenterFragment_ViewBinding implements Unbinder {
    private MessageCenterFragment target;

    /**
     * Kept so unbind can still detach the click listeners after the fragment's own fields have
     * been nulled.
     */
    private View msgDeviceView;
    private View msgSysView;
    private View msgShareView;

    public MessageCenterFragment_ViewBinding(final MessageCenterFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws, with this description in the message, if the id is absent, so
        // every one of these ids must exist under the root view.
        view = Utils.findRequiredView(source, R.id.msg_device_tv, "field 'msgDeviceTv' and method 'onClick'");
        fragment.msgDeviceTv = Utils.castView(view, R.id.msg_device_tv, "field 'msgDeviceTv'", TextView.class);
        msgDeviceView = view;
        // The debouncing listener drops clicks that follow too quickly, so rapid taps do not call
        // onClick repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_sys_tv, "field 'msgSysTv' and method 'onClick'");
        fragment.msgSysTv = Utils.castView(view, R.id.msg_sys_tv, "field 'msgSysTv'", TextView.class);
        msgSysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_share_tv, "field 'msgShareTv' and method 'onClick'");
        fragment.msgShareTv = Utils.castView(view, R.id.msg_share_tv, "field 'msgShareTv'", TextView.class);
        msgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container_fl, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MessageCenterFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here, because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.msgDeviceTv = null;
        target.msgSysTv = null;
        target.msgShareTv = null;
        target.fragmentContainer = null;

        // The listeners capture the fragment, so they are removed to keep the views from holding
        // it.
        msgDeviceView.setOnClickListener(null);
        msgDeviceView = null;
        msgSysView.setOnClickListener(null);
        msgSysView = null;
        msgShareView.setOnClickListener(null);
        msgShareView = null;
    }
}
