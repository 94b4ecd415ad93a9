/*
 * Connects SweepRecordActivity's annotated fields to views. The constructor looks up each required
 * view under the source root by id, casts it to the field's type and assigns it. It also wires the
 * back button to the activity's onClick through a debouncing listener. unbind reverses this by
 * nulling every field and removing the listener, and it works only once, because the first call
 * clears the target.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SweepRecordActivity_ViewBinding implements Unbinder {
  private SweepRecordActivity target;

  private View backIvView;

  public SweepRecordActivity_ViewBinding(SweepRecordActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SweepRecordActivity_ViewBinding(final SweepRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvSweepArea = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area, "field 'tvSweepArea'", TextView.class);
    target.tvSweepTime = Utils.findRequiredViewAsType(source, R.id.tv_sweep_time, "field 'tvSweepTime'", TextView.class);
    target.tvSweepCount = Utils.findRequiredViewAsType(source, R.id.tv_sweep_count, "field 'tvSweepCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutRecyclerviewRefresh = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview_refresh, "field 'layoutRecyclerviewRefresh'", SmartRefreshLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // The back button view is also kept in backIvView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSweepAreaUnits = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area_units, "field 'tvSweepAreaUnits'", TextView.class);
    target.netErrorLl = Utils.findRequiredViewAsType(source, R.id.net_error_ll, "field 'netErrorLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SweepRecordActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSweepArea = null;
    target.tvSweepTime = null;
    target.tvSweepCount = null;
    target.recyclerView = null;
    target.layoutRecyclerviewRefresh = null;
    target.statusTv = null;
    target.backIv = null;
    target.tvSweepAreaUnits = null;
    target.netErrorLl = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
