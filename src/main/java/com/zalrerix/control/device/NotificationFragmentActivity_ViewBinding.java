/*
 * Binds NotificationFragmentActivity's view fields to views found under a root view and routes
 * clicks on the back button and both tab titles to its onClick. Each click goes through a
 * DebouncingOnClickListener. The clicked views are kept in fields so unbind() can detach their
 * listeners and clear the activity's references.
 */
package com.zalrerix.control.device;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class NotificationFragmentActivity_ViewBinding implements Unbinder {
  private NotificationFragmentActivity target;

  /**
   * These three view fields hold the click-bound views only so unbind() can remove their
   * listeners.
   */
  private View view2131428053;

  private View view2131428074;

  private View view2131427692;

  public NotificationFragmentActivity_ViewBinding(NotificationFragmentActivity target) {
    // Uses the activity's window decor view as the root, so the activity's layout must already be
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationFragmentActivity_ViewBinding(final NotificationFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the root has no view with the ID, and the field name given here
    // appears in that error message.
    target.viewPaper = Utils.findRequiredViewAsType(source, R.id.viewPaper, "field 'viewPaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onClick'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view2131428053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onClick'");
    target.tvServer = Utils.castView(view, R.id.tv_server, "field 'tvServer'", TextView.class);
    view2131428074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLineDevice = Utils.findRequiredView(source, R.id.view_line_device, "field 'viewLineDevice'");
    target.viewLineServer = Utils.findRequiredView(source, R.id.view_line_server, "field 'viewLineServer'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131427692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragmentActivity target = this.target;
    // A second unbind() fails here instead of clearing the references twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPaper = null;
    target.tvDevice = null;
    target.tvServer = null;
    target.viewLineDevice = null;
    target.viewLineServer = null;

    // Detaching the listeners stops later clicks from reaching the activity after its fields are
    // cleared.
    view2131428053.setOnClickListener(null);
    view2131428053 = null;
    view2131428074.setOnClickListener(null);
    view2131428074 = null;
    view2131427692.setOnClickListener(null);
    view2131427692 = null;
  }
}
