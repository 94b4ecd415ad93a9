/*
 * Fills a row holder's container, label and tick image from the inflated row view. It fails if any
 * of the three ids is missing, and unbind sets all three back to null.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class AppointmentSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppointmentSelectAdapter.ViewHolder target;

  public AppointmentSelectAdapter$ViewHolder_ViewBinding(AppointmentSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The container takes the tap listener, and the tick image shows whether the row is selected.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentSelectAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout = null;
    target.textview = null;
    target.ivTick = null;
  }
}
