/*
 * Connects ControlActivity's view fields to views found in a layout and sends clicks on five of
 * those views to the activity's onClick, then undoes all of it in unbind. The constructor looks up
 * each view by id under a root view and casts it to the field's type. For each clickable view it
 * also keeps the plain View in a private field, so unbind can remove the listener after the
 * activity's fields are nulled. One instance covers a single bind and unbind: unbind clears target
 * first, so a second call throws.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ControlActivity target;

  /**
   * The clickable views are kept here as well as in the target's typed fields, because unbind
   * nulls those fields before it detaches the listeners.
   */
  private View btnSweepView;

  private View chargeTvView;

  private View windTvView;

  private View homeBackIvView;

  private View waterTvView;

  /**
   * Searches from the window's decor view, so every id below must be somewhere in the activity's
   * window, and the content layout must already be set when this runs.
   */
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the id is missing or the view has the wrong
   * type, and the quoted text names the field in that message. A layout that lacks any of these
   * ids therefore fails here, at bind time, not at a later use.
   */
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);
    target.tvRobotStatus = Utils.findRequiredViewAsType(source, R.id.tv_robot_status, "field 'tvRobotStatus'", TextView.class);
    View view;
    // The view is fetched once as a plain View and then cast, because the same instance serves
    // both as the typed field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.btn_sweep, "field 'btnSweep' and method 'onClick'");
    target.btnSweep = Utils.castView(view, R.id.btn_sweep, "field 'btnSweep'", LinearLayout.class);
    btnSweepView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next
    // message runs, so a fast double tap reaches onClick once; all five listeners call the same
    // onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnControlForward = Utils.findRequiredViewAsType(source, R.id.btn_control_forward, "field 'btnControlForward'", ImageButton.class);
    target.btnControlBack = Utils.findRequiredViewAsType(source, R.id.btn_control_back, "field 'btnControlBack'", ImageButton.class);
    target.btnControlLeft = Utils.findRequiredViewAsType(source, R.id.btn_control_left, "field 'btnControlLeft'", ImageButton.class);
    target.btnControlRight = Utils.findRequiredViewAsType(source, R.id.btn_control_right, "field 'btnControlRight'", ImageButton.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'onClick'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind_tv, "field 'windTv' and method 'onClick'");
    target.windTv = Utils.castView(view, R.id.wind_tv, "field 'windTv'", TextView.class);
    windTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_back_iv, "field 'homeBackIv' and method 'onClick'");
    target.homeBackIv = Utils.castView(view, R.id.home_back_iv, "field 'homeBackIv'", ImageView.class);
    homeBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagRl = Utils.findRequiredViewAsType(source, R.id.tag_rl, "field 'tagRl'", RelativeLayout.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.home_page_more, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.water_tv, "field 'waterTv' and method 'onClick'");
    target.waterTv = Utils.castView(view, R.id.water_tv, "field 'waterTv'", TextView.class);
    waterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.controlCenterRl = Utils.findRequiredViewAsType(source, R.id.control_center_rl, "field 'controlCenterRl'", RelativeLayout.class);
    target.btnStartSweep = Utils.findRequiredViewAsType(source, R.id.btn_start_sweep, "field 'btnStartSweep'", ImageView.class);
  }

  @Override
  public void unbind() {
    ControlActivity target = this.target;
    // A second unbind fails fast here instead of acting on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even if a later step fails, the binding
    // still counts as unbound.
    this.target = null;

    target.tvRobotName = null;
    target.tvRobotStatus = null;
    target.btnSweep = null;
    target.btnControlForward = null;
    target.btnControlBack = null;
    target.btnControlLeft = null;
    target.btnControlRight = null;
    target.bottomLl = null;
    target.tvCharge = null;
    target.windTv = null;
    target.homeBackIv = null;
    target.tagRl = null;
    target.moreIv = null;
    target.waterTv = null;
    target.controlCenterRl = null;
    target.btnStartSweep = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    btnSweepView.setOnClickListener(null);
    btnSweepView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
    windTvView.setOnClickListener(null);
    windTvView = null;
    homeBackIvView.setOnClickListener(null);
    homeBackIvView = null;
    waterTvView.setOnClickListener(null);
    waterTvView = null;
  }
}
