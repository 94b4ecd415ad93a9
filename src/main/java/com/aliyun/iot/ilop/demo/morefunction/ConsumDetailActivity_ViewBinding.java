/*
 * Connects ConsumDetailActivity to its layout. Each view is looked up by id in the given root,
 * checked against its expected class and stored in the activity field of the same name. The buy
 * and reset views also get click listeners that forward to the activity's onClick through a
 * debouncing wrapper, so a repeat tap arriving before the previous one finishes is dropped. unbind
 * clears every field and both listeners, and it may be called only once.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class ConsumDetailActivity_ViewBinding implements Unbinder {
  private ConsumDetailActivity target;

  private View tvBuyView;
  private View resetTvView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public ConsumDetailActivity_ViewBinding(ConsumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumDetailActivity_ViewBinding(final ConsumDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of another class, raises an error that names the field given in
    // this description.
    target.detailTypeTv = Utils.findRequiredViewAsType(source, R.id.detail_type_tv, "field 'detailTypeTv'", TextView.class);
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remainTv'", TextView.class);
    target.fitlerTagLl = Utils.findRequiredViewAsType(source, R.id.fitler_tag_ll, "field 'fitlerTagLl'", LinearLayout.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.filterRl = Utils.findRequiredViewAsType(source, R.id.filter_rl, "field 'filterRl'", RelativeLayout.class);
    target.consumTipTv = Utils.findRequiredViewAsType(source, R.id.consum_tip_tv, "field 'consumTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    // Kept here so unbind can still remove the listener after the activity's field has been
    // cleared.
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'onClick'");
    target.resetTv = Utils.castView(view, R.id.reset_tv, "field 'resetTv'", TextView.class);
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.consum_image_iv, "field 'imageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConsumDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTypeTv = null;
    target.remainTv = null;
    target.fitlerTagLl = null;
    target.detailTv = null;
    target.filterRl = null;
    target.consumTipTv = null;
    target.tvBuy = null;
    target.resetTv = null;
    target.imageIv = null;

    // Detaching the listeners drops their references to the activity.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
  }
}
