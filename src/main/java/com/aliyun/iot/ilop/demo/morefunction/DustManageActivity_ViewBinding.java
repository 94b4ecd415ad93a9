/*
 * Connects DustManageActivity's views: the four option rows and the start button get click
 * listeners, and the text and image views are only looked up by type. All five listeners call the
 * activity's single onClick, which branches on view id. The clickable views are also kept in
 * private fields so unbind can detach them after nulling the activity's thirteen fields; a second
 * unbind throws.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class DustManageActivity_ViewBinding implements Unbinder {
  private DustManageActivity target;

  /**
   * Plain references to the five clickable views, used only to remove their listeners in unbind.
   */
  private View smallCustomRlView;

  private View middleCustomRlView;

  private View bigCustomRlView;

  private View neverCustomRlView;

  private View dustStartBtnView;

  public DustManageActivity_ViewBinding(DustManageActivity target) {
    // Searches the whole window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type fails here with an exception whose message names the field,
   * so a layout change surfaces at bind time.
   */
  public DustManageActivity_ViewBinding(final DustManageActivity target, View source) {
    this.target = target;

    View view;
    // Fetched once as a plain View, then cast, because the same instance is both the typed field
    // and the holder of the listener.
    view = Utils.findRequiredView(source, R.id.small_custom_rl, "field 'smallCustomRl' and method 'onClick'");
    target.smallCustomRl = Utils.castView(view, R.id.small_custom_rl, "field 'smallCustomRl'", RelativeLayout.class);
    smallCustomRlView = view;
    // The debouncing listener ignores further clicks until the main thread's next message runs, so
    // a rapid double tap sends at most one request from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels and selection markers only display state, so they get no listener and are not kept
    // for unbind.
    target.smallTv = Utils.findRequiredViewAsType(source, R.id.small_tv, "field 'smallTv'", TextView.class);
    target.smallIv = Utils.findRequiredViewAsType(source, R.id.small_iv, "field 'smallIv'", ImageView.class);
    target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
    target.middleIv = Utils.findRequiredViewAsType(source, R.id.middle_iv, "field 'middleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.middle_custom_rl, "field 'middleCustomRl' and method 'onClick'");
    target.middleCustomRl = Utils.castView(view, R.id.middle_custom_rl, "field 'middleCustomRl'", RelativeLayout.class);
    middleCustomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bigTv = Utils.findRequiredViewAsType(source, R.id.big_tv, "field 'bigTv'", TextView.class);
    target.bigIv = Utils.findRequiredViewAsType(source, R.id.big_iv, "field 'bigIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.big_custom_rl, "field 'bigCustomRl' and method 'onClick'");
    target.bigCustomRl = Utils.castView(view, R.id.big_custom_rl, "field 'bigCustomRl'", RelativeLayout.class);
    bigCustomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.neverTv = Utils.findRequiredViewAsType(source, R.id.never_tv, "field 'neverTv'", TextView.class);
    target.neverIv = Utils.findRequiredViewAsType(source, R.id.never_iv, "field 'neverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.never_custom_rl, "field 'neverCustomRl' and method 'onClick'");
    target.neverCustomRl = Utils.castView(view, R.id.never_custom_rl, "field 'neverCustomRl'", RelativeLayout.class);
    neverCustomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_dust_btn, "field 'dustStartBtn' and method 'onClick'");
    target.dustStartBtn = Utils.castView(view, R.id.start_dust_btn, "field 'dustStartBtn'", Button.class);
    dustStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DustManageActivity target = this.target;
    // Fails fast if unbind is called twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallCustomRl = null;
    target.smallTv = null;
    target.smallIv = null;
    target.middleTv = null;
    target.middleIv = null;
    target.middleCustomRl = null;
    target.bigTv = null;
    target.bigIv = null;
    target.bigCustomRl = null;
    target.neverTv = null;
    target.neverIv = null;
    target.neverCustomRl = null;
    target.dustStartBtn = null;

    // Each listener is removed so the views stop holding the anonymous listeners that reference
    // the activity.
    smallCustomRlView.setOnClickListener(null);
    smallCustomRlView = null;
    middleCustomRlView.setOnClickListener(null);
    middleCustomRlView = null;
    bigCustomRlView.setOnClickListener(null);
    bigCustomRlView = null;
    neverCustomRlView.setOnClickListener(null);
    neverCustomRlView = null;
    dustStartBtnView.setOnClickListener(null);
    dustStartBtnView = null;
  }
}
