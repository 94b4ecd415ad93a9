/*
 * Connects AddSweepAppointmentActivityNew to its layout. The constructor finds each view by id and
 * stores it in the activity's field. For the six clickable views it also installs a debounced
 * listener that passes the tapped view to the activity's single onClick. unbind undoes both steps
 * by nulling the activity's fields and removing the listeners it set, and it may run only once.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aliyun.iot.ilop.demo.R;

/**
 * Binds the views and clicks of AddSweepAppointmentActivityNew; every id is required, so a missing one fails at bind time.
 */
public class AddSweepAppointmentActivityNew_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. It becomes null once unbound, which is how a repeated
   * unbind is detected.
   */
  private AddSweepAppointmentActivityNew target;

  /**
   * The clickable views, kept here so unbind can remove exactly the listeners set below even after
   * the activity's fields are cleared.
   */
  private View viewStartTimeRl;
  private View viewRepeatRl;
  private View viewAppointModeRl;
  private View viewSaveBtn;
  private View viewWaterTv;
  private View viewWindTv;

  public AddSweepAppointmentActivityNew_ViewBinding(AddSweepAppointmentActivityNew target) {
    // Searches the whole window's view tree, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddSweepAppointmentActivityNew_ViewBinding(final AddSweepAppointmentActivityNew target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the exception raised when this id
    // cannot be found.
    view = Utils.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl' and method 'onClick'");
    // castView checks that the view really is a RelativeLayout. Changing the element type in the
    // layout therefore fails here, at bind time, not at first use.
    target.startTimeRl = Utils.castView(view, R.id.start_time_rl, "field 'startTimeRl'", RelativeLayout.class);
    viewStartTimeRl = view;
    // All six clickable views share target.onClick, which must tell them apart by the view it
    // receives. The debouncing drops a tap that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener, so they need no kept reference for unbind.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartApm = Utils.findRequiredViewAsType(source, R.id.tv_start_apm, "field 'tvStartApm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeat_rl, "field 'repeatRl' and method 'onClick'");
    target.repeatRl = Utils.castView(view, R.id.repeat_rl, "field 'repeatRl'", RelativeLayout.class);
    viewRepeatRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.repeat_tv, "field 'repeatTv'", TextView.class);
    // The map container is only stored; nothing is attached to it here.
    target.flayoutMap = Utils.findRequiredViewAsType(source, R.id.flayout_map, "field 'flayoutMap'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.appoint_mode_rl, "field 'appointModeRl' and method 'onClick'");
    target.appointModeRl = Utils.castView(view, R.id.appoint_mode_rl, "field 'appointModeRl'", RelativeLayout.class);
    viewAppointModeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appointModeTv = Utils.findRequiredViewAsType(source, R.id.appoint_mode_tv, "field 'appointModeTv'", TextView.class);
    // Bound before waterTv, though the kept-view fields are declared the other way round. The
    // order has no effect because each binding stands alone.
    view = Utils.findRequiredView(source, R.id.wind_tv, "field 'windTv' and method 'onClick'");
    target.windTv = Utils.castView(view, R.id.wind_tv, "field 'windTv'", TextView.class);
    viewWindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_tv, "field 'waterTv' and method 'onClick'");
    target.waterTv = Utils.castView(view, R.id.water_tv, "field 'waterTv'", TextView.class);
    viewWaterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'tagIv'", ImageView.class);
    target.tagIv02 = Utils.findRequiredViewAsType(source, R.id.tag_iv02, "field 'tagIv02'", ImageView.class);
    target.tagIv01 = Utils.findRequiredViewAsType(source, R.id.tag_iv01, "field 'tagIv01'", ImageView.class);
    target.appintTipTv = Utils.findRequiredViewAsType(source, R.id.appint_tip_tv, "field 'appintTipTv'", TextView.class);
    // Save is a Button but is dispatched the same way as the rows, through the shared onClick.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSweepAppointmentActivityNew target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields releases the activity's view references. Any activity code that runs
    // after unbind sees null in these fields.
    target.startTimeRl = null;
    target.tvStartTime = null;
    target.tvStartApm = null;
    target.repeatRl = null;
    target.repeatTv = null;
    target.flayoutMap = null;
    target.appointModeRl = null;
    target.appointModeTv = null;
    target.windTv = null;
    target.waterTv = null;
    target.tagIv = null;
    target.tagIv02 = null;
    target.tagIv01 = null;
    target.appintTipTv = null;
    target.saveBtn = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    viewStartTimeRl.setOnClickListener(null);
    viewStartTimeRl = null;
    viewRepeatRl.setOnClickListener(null);
    viewRepeatRl = null;
    viewAppointModeRl.setOnClickListener(null);
    viewAppointModeRl = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewWaterTv.setOnClickListener(null);
    viewWaterTv = null;
    viewWindTv.setOnClickListener(null);
    viewWindTv = null;
  }
}
