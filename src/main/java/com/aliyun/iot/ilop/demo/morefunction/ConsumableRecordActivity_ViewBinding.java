/*
 * Connects ConsumableRecordActivity to its layout. Each view is found by id in the given root,
 * checked against its expected class and stored in the activity field of the same name. The buy
 * button and the three row layouts get click listeners that forward to the activity's onClick
 * through a debouncing wrapper, so a fast second tap is dropped. unbind clears all thirteen fields
 * and the four listeners, and it may be called only once.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class ConsumableRecordActivity_ViewBinding implements Unbinder {
  private ConsumableRecordActivity target;

  /**
   * These are held apart from the activity's fields so unbind can still detach their listeners
   * after those fields are set to null.
   */
  private View tvBuyView;
  private View filterRlView;
  private View siderBrushRlView;
  private View mainBrushRlView;

  public ConsumableRecordActivity_ViewBinding(ConsumableRecordActivity target) {
    // The root is the decor view, so the content layout must already be added;
    // ConsumableRecordActivity adds it before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableRecordActivity_ViewBinding(final ConsumableRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, and castView fails if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvFilterh = Utils.findRequiredViewAsType(source, R.id.filter_remain_tv, "field 'tvFilterh'", TextView.class);
    target.tvSideBrush = Utils.findRequiredViewAsType(source, R.id.sider_brush_remain_tv, "field 'tvSideBrush'", TextView.class);
    target.tvMainBrush = Utils.findRequiredViewAsType(source, R.id.main_brush_remain_tv, "field 'tvMainBrush'", TextView.class);
    target.fitlerTagLl = Utils.findRequiredViewAsType(source, R.id.fitler_tag_ll, "field 'fitlerTagLl'", LinearLayout.class);
    target.fitlerTv = Utils.findRequiredViewAsType(source, R.id.fitler_tv, "field 'fitlerTv'", TextView.class);
    // The row itself is both stored and made clickable; tapping it opens the filter detail once a
    // record is loaded.
    view = Utils.findRequiredView(source, R.id.filter_rl, "field 'filterRl' and method 'onClick'");
    target.filterRl = Utils.castView(view, R.id.filter_rl, "field 'filterRl'", RelativeLayout.class);
    filterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.siderBrushTagLl = Utils.findRequiredViewAsType(source, R.id.sider_brush_tag_ll, "field 'siderBrushTagLl'", LinearLayout.class);
    target.siderBrushTv = Utils.findRequiredViewAsType(source, R.id.sider_brush_tv, "field 'siderBrushTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sider_brush_rl, "field 'siderBrushRl' and method 'onClick'");
    target.siderBrushRl = Utils.castView(view, R.id.sider_brush_rl, "field 'siderBrushRl'", RelativeLayout.class);
    siderBrushRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainBrushTagLl = Utils.findRequiredViewAsType(source, R.id.main_brush_tag_ll, "field 'mainBrushTagLl'", LinearLayout.class);
    target.mainBrushTv = Utils.findRequiredViewAsType(source, R.id.main_brush_tv, "field 'mainBrushTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_brush_rl, "field 'mainBrushRl' and method 'onClick'");
    target.mainBrushRl = Utils.castView(view, R.id.main_brush_rl, "field 'mainBrushRl'", RelativeLayout.class);
    mainBrushRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConsumableRecordActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuy = null;
    target.tvFilterh = null;
    target.tvSideBrush = null;
    target.tvMainBrush = null;
    target.fitlerTagLl = null;
    target.fitlerTv = null;
    target.filterRl = null;
    target.siderBrushTagLl = null;
    target.siderBrushTv = null;
    target.siderBrushRl = null;
    target.mainBrushTagLl = null;
    target.mainBrushTv = null;
    target.mainBrushRl = null;

    // Clearing the listeners drops their references to the activity, so the activity is not held
    // after unbinding.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    filterRlView.setOnClickListener(null);
    filterRlView = null;
    siderBrushRlView.setOnClickListener(null);
    siderBrushRlView = null;
    mainBrushRlView.setOnClickListener(null);
    mainBrushRlView = null;
  }
}
