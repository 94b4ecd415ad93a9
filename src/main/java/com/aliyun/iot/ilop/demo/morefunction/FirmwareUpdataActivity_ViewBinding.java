/*
 * Wires the firmware update screen's views and its two clickable views into a
 * FirmwareUpdataActivity, and implements ButterKnife's Unbinder to undo that wiring. The
 * constructor looks up each required view in the source view hierarchy, assigns it to the
 * activity's field, and routes clicks on the update button and the back icon to the activity's
 * single onClick. unbind must be called at most once: it nulls every field it set and detaches
 * both listeners.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.MiNiProgressBar;

public class FirmwareUpdataActivity_ViewBinding implements Unbinder {
  private FirmwareUpdataActivity target;

  /**
   * Click targets are kept separately from the activity's fields so unbind can still detach their
   * listeners after the activity's references are cleared.
   */
  private View btnUpdataView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's current window content.
   */
  public FirmwareUpdataActivity_ViewBinding(FirmwareUpdataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareUpdataActivity_ViewBinding(final FirmwareUpdataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately if the id is absent or the view is not of the given
    // class, so a layout change shows up at bind time rather than as a later null field.
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'tvLatest'", TextView.class);
    target.tvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'tvLatestVersion'", TextView.class);
    target.tvUpdataContent = Utils.findRequiredViewAsType(source, R.id.tv_updata_content, "field 'tvUpdataContent'", TextView.class);
    // One lookup serves both the field and the listener, so the description names the field and
    // the method together for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_updata, "field 'btnUpdata' and method 'onClick'");
    target.btnUpdata = Utils.castView(view, R.id.btn_updata, "field 'btnUpdata'", Button.class);
    btnUpdataView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.updateTopIv = Utils.findRequiredViewAsType(source, R.id.update_top_iv, "field 'updateTopIv'", ImageView.class);
    target.noUpdateLl = Utils.findRequiredViewAsType(source, R.id.no_update_ui_ll, "field 'noUpdateLl'", LinearLayout.class);
    target.updateLl = Utils.findRequiredViewAsType(source, R.id.update_ui_ll, "field 'updateLl'", LinearLayout.class);
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.new_cur_version_tv, "field 'curVersionTv'", TextView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    target.miNiProgressBar = Utils.findRequiredViewAsType(source, R.id.mpg_donwnload_show, "field 'miNiProgressBar'", MiNiProgressBar.class);
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.bottom_rv, "field 'bottomRv'", RelativeLayout.class);
    // The back icon shares the same onClick as the update button, so the activity must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareUpdataActivity target = this.target;
    // A second unbind fails here, because target is nulled on the first call before anything else
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvLatest = null;
    target.tvLatestVersion = null;
    target.tvUpdataContent = null;
    target.btnUpdata = null;
    target.tvVersionName = null;
    target.statusTv = null;
    target.updateTopIv = null;
    target.noUpdateLl = null;
    target.updateLl = null;
    target.curVersionTv = null;
    target.newVersionTv = null;
    target.miNiProgressBar = null;
    target.bottomRv = null;
    target.ivBack = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it after unbinding.
    btnUpdataView.setOnClickListener(null);
    btnUpdataView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
