/*
 * Binds MesssageDeviceFragment's four views from a root view when ButterKnife.bind runs, and nulls
 * them on unbind; it sets no listeners.
 */
package com.aliyun.iot.ilop.demo.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MesssageDeviceFragment_ViewBinding implements Unbinder {
    private MesssageDeviceFragment target;

    public MesssageDeviceFragment_ViewBinding(MesssageDeviceFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another
        // class, so the root must contain all four ids with these types.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.noDateLl = Utils.findRequiredViewAsType(source, R.id.no_date_ll, "field 'noDateLl'", LinearLayout.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MesssageDeviceFragment target = this.target;
        // A repeat unbind fails here, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the fragment's hold on views from the destroyed view tree.
        target.recyclerView = null;
        target.refresh = null;
        target.noDateLl = null;
        target.noDataIv = null;
    }
}
