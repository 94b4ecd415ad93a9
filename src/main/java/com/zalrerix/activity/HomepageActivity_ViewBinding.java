/*
 * Binds views from a HomepageActivity layout into that activity's fields and sends clicks on
 * eleven views to its single onClick(View) method. The constructor looks up each view from a
 * source root and casts it to its declared type. For each clickable view it also registers a
 * debouncing listener and keeps a private reference to that view. unbind() undoes this by clearing
 * the activity's view fields and detaching every listener. It may run only once.
 */
package com.zalrerix.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

/**
 * Implements Unbinder, so the owner can keep this object and call unbind() when the activity's
 * views are torn down.
 */
public class HomepageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a second call.
   */
  private HomepageActivity target;

  /**
   * Each click field keeps the view that got a listener so unbind() can remove it; the last four
   * point at views the activity has no field for.
   */
  private View moreClickView;
  private View chargeClickView;
  private View startSweepClickView;
  private View voiceSilenceClickView;
  private View regetMapClickView;
  private View startSweepLlClickView;
  private View chargeLlClickView;
  private View homeBackClickView;
  private View homePageMsgClickView;
  private View areaModeClickView;
  private View funModeClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  public HomepageActivity_ViewBinding(HomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A view id missing from source makes Utils throw IllegalStateException carrying the quoted
   * description. A failure partway leaves the earlier fields already assigned.
   */
  public HomepageActivity_ViewBinding(final HomepageActivity target, View source) {
    this.target = target;

    // Reused for each click target: it is looked up once, cast into the activity field, then
    // stored and given a listener.
    View view;
    target.tvRobotStatus = Utils.findRequiredViewAsType(source, R.id.tv_robot_status, "field 'tvRobotStatus'", TextView.class);
    target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_page_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.home_page_more, "field 'btnMore'", ImageView.class);
    moreClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the clicked view to target.onClick, which has to branch on that view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flayoutMap = Utils.findRequiredViewAsType(source, R.id.flayout_map, "field 'flayoutMap'", FrameLayout.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvSweepTime = Utils.findRequiredViewAsType(source, R.id.tv_sweep_time, "field 'tvSweepTime'", TextView.class);
    target.tvSweepArea = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area, "field 'tvSweepArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'ivCharge' and method 'onClick'");
    target.ivCharge = Utils.castView(view, R.id.btn_charge, "field 'ivCharge'", ImageView.class);
    chargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // The sweep-mode CheckBoxes are bound as fields only; no click listener is attached to them
    // here.
    target.tvSweepPoint = Utils.findRequiredViewAsType(source, R.id.tv_sweep_point, "field 'tvSweepPoint'", CheckBox.class);
    target.tvSweepAreaBtn = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area_btn, "field 'tvSweepAreaBtn'", CheckBox.class);
    target.tvSweepTotal = Utils.findRequiredViewAsType(source, R.id.tv_sweep_total, "field 'tvSweepTotal'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_start_sweep, "field 'btnStartIv' and method 'onClick'");
    target.btnStartIv = Utils.castView(view, R.id.btn_start_sweep, "field 'btnStartIv'", ImageView.class);
    startSweepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAutoHouse = Utils.findRequiredViewAsType(source, R.id.tv_sweep_house_btn, "field 'tvAutoHouse'", CheckBox.class);
    target.msgPointIv = Utils.findRequiredViewAsType(source, R.id.msg_point, "field 'msgPointIv'", ImageView.class);
    // The blank views keep the plain View type, so no cast happens and any widget class at those
    // ids is accepted.
    target.blank03 = Utils.findRequiredView(source, R.id.blank03, "field 'blank03'");
    target.blank01 = Utils.findRequiredView(source, R.id.blank01, "field 'blank01'");
    target.blank02 = Utils.findRequiredView(source, R.id.blank02, "field 'blank02'");
    target.pagePointIv = Utils.findRequiredViewAsType(source, R.id.page_point, "field 'pagePointIv'", ImageView.class);
    target.tvYMop = Utils.findRequiredViewAsType(source, R.id.tv_y_mop, "field 'tvYMop'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.voice_silence_iv, "field 'voiceSilenceIv' and method 'onClick'");
    target.voiceSilenceIv = Utils.castView(view, R.id.voice_silence_iv, "field 'voiceSilenceIv'", ImageView.class);
    voiceSilenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSweepAreaUnits = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area_units, "field 'tvSweepAreaUnits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reget_map, "field 'tvRegetMap' and method 'onClick'");
    target.tvRegetMap = Utils.castView(view, R.id.tv_reget_map, "field 'tvRegetMap'", TextView.class);
    regetMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.getMapFailureLl = Utils.findRequiredViewAsType(source, R.id.get_map_failure_ll, "field 'getMapFailureLl'", LinearLayout.class);
    target.tvSweepTotalLl = Utils.findRequiredViewAsType(source, R.id.tv_sweep_total_ll, "field 'tvSweepTotalLl'", LinearLayout.class);
    target.tvSweepHouseBtnLl = Utils.findRequiredViewAsType(source, R.id.tv_sweep_house_btn_ll, "field 'tvSweepHouseBtnLl'", LinearLayout.class);
    target.tvSweepAreaBtnLl = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area_btn_ll, "field 'tvSweepAreaBtnLl'", LinearLayout.class);
    target.tvSweepPointLl = Utils.findRequiredViewAsType(source, R.id.tv_sweep_point_ll, "field 'tvSweepPointLl'", LinearLayout.class);
    target.tvYMopLl = Utils.findRequiredViewAsType(source, R.id.tv_y_mop_ll, "field 'tvYMopLl'", LinearLayout.class);
    target.errorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'errorTipTv'", TextView.class);
    // Both the start image above and this container forward to onClick, so a tap on either reaches
    // the activity with a different view argument.
    view = Utils.findRequiredView(source, R.id.btn_start_sweep_ll, "field 'btnStartSweepLl' and method 'onClick'");
    target.btnStartSweepLl = Utils.castView(view, R.id.btn_start_sweep_ll, "field 'btnStartSweepLl'", LinearLayout.class);
    startSweepLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge_ll, "field 'ivChargell' and method 'onClick'");
    target.ivChargell = Utils.castView(view, R.id.btn_charge_ll, "field 'ivChargell'", LinearLayout.class);
    chargeLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on only a listener is bound; the activity gets no field, so the stored reference
    // is unbind()'s only way to detach it.
    view = Utils.findRequiredView(source, R.id.home_back_iv, "method 'onClick'");
    homeBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_msg, "method 'onClick'");
    homePageMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_mode_iv, "method 'onClick'");
    areaModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_mode_iv, "method 'onClick'");
    funModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls the field before any other work, so a repeated unbind() hits the check and throws
    // instead of touching views again.
    HomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 32 view fields on the activity so it stops holding the view tree; code that reads
    // them afterwards gets null.
    target.tvRobotStatus = null;
    target.tvRobotName = null;
    target.btnMore = null;
    target.flayoutMap = null;
    target.tvBattery = null;
    target.tvSweepTime = null;
    target.tvSweepArea = null;
    target.ivCharge = null;
    target.rootView = null;
    target.tvSweepPoint = null;
    target.tvSweepAreaBtn = null;
    target.tvSweepTotal = null;
    target.btnStartIv = null;
    target.tvAutoHouse = null;
    target.msgPointIv = null;
    target.blank03 = null;
    target.blank01 = null;
    target.blank02 = null;
    target.pagePointIv = null;
    target.tvYMop = null;
    target.voiceSilenceIv = null;
    target.tvSweepAreaUnits = null;
    target.tvRegetMap = null;
    target.getMapFailureLl = null;
    target.tvSweepTotalLl = null;
    target.tvSweepHouseBtnLl = null;
    target.tvSweepAreaBtnLl = null;
    target.tvSweepPointLl = null;
    target.tvYMopLl = null;
    target.errorTipTv = null;
    target.btnStartSweepLl = null;
    target.ivChargell = null;

    // Removing each listener drops the anonymous listener's reference to the activity from views
    // that may outlive it; these fields are non-null only if the constructor finished.
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    chargeClickView.setOnClickListener(null);
    chargeClickView = null;
    startSweepClickView.setOnClickListener(null);
    startSweepClickView = null;
    voiceSilenceClickView.setOnClickListener(null);
    voiceSilenceClickView = null;
    regetMapClickView.setOnClickListener(null);
    regetMapClickView = null;
    startSweepLlClickView.setOnClickListener(null);
    startSweepLlClickView = null;
    chargeLlClickView.setOnClickListener(null);
    chargeLlClickView = null;
    homeBackClickView.setOnClickListener(null);
    homeBackClickView = null;
    homePageMsgClickView.setOnClickListener(null);
    homePageMsgClickView = null;
    areaModeClickView.setOnClickListener(null);
    areaModeClickView = null;
    funModeClickView.setOnClickListener(null);
    funModeClickView = null;
  }
}
