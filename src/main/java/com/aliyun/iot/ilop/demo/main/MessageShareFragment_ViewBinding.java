/*
 * Looks up MessageShareFragment's eight bound views under a root view, assigns them to its fields,
 * and clears those fields again on unbind. It sets no click listeners, so unbind only nulls
 * fields.
 */
package com.aliyun.iot.ilop.demo.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageShareFragment_ViewBinding implements Unbinder {
    private MessageShareFragment target;

    public MessageShareFragment_ViewBinding(MessageShareFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, and the AsType form also throws if the view has
        // another class; the string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.my_share_tv, "field 'shareTv'", TextView.class);
        target.receiverTv = Utils.findRequiredViewAsType(source, R.id.my_receiver_tv, "field 'receiverTv'", TextView.class);
        // These two are plain Views, so no class check is made.
        target.shareLine = Utils.findRequiredView(source, R.id.view_line_share, "field 'shareLine'");
        target.receiverLine = Utils.findRequiredView(source, R.id.view_line_receiver, "field 'receiverLine'");
        target.noDateLL = Utils.findRequiredViewAsType(source, R.id.no_date_ll, "field 'noDateLL'", LinearLayout.class);
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageShareFragment target = this.target;
        if (target == null) {
            // Unbinding twice is an error, because the first call clears target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment instance lives on.
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.shareTv = null;
        target.receiverTv = null;
        target.shareLine = null;
        target.receiverLine = null;
        target.noDateLL = null;
        target.imageIv = null;
    }
}
