/*
 * Connects the activity's list field to the recycler view with id recyclerView_devices in a view
 * tree, and sets it back to null on unbind.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class AppointmentSelectActivity_ViewBinding implements Unbinder {
  private AppointmentSelectActivity target;

  public AppointmentSelectActivity_ViewBinding(AppointmentSelectActivity target) {
    // With no source view given, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentSelectActivity_ViewBinding(AppointmentSelectActivity target, View source) {
    this.target = target;

    target.recyclerViewDevices = Utils.findRequiredViewAsType(source, R.id.recyclerView_devices, "field 'recyclerViewDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppointmentSelectActivity target = this.target;
    // A second unbind throws because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDevices = null;
  }
}
