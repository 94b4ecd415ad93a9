/*
 * Connects SweepAppointmentFragment to the view tree it passes in as source. Five views go into
 * the fragment's fields. The two add controls, a Button and an ImageView, also get a debounced
 * listener that calls the fragment's onClick. Unlike the activity bindings, there is no
 * window-based constructor, so the fragment must supply its own inflated root. unbind reverses
 * this and throws if it is run twice.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;

/**
 * Binds the views and clicks of SweepAppointmentFragment; every id is required, so a missing one fails at bind time.
 */
public class SweepAppointmentFragment_ViewBinding implements Unbinder {
  private SweepAppointmentFragment target;

  /**
   * Kept so unbind can detach the two listeners even after the fragment's fields are nulled.
   */
  private View viewBtnAdd;
  private View viewAddAppointmentBtn;

  public SweepAppointmentFragment_ViewBinding(final SweepAppointmentFragment target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", SwipeMenuRecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    // The field is named addBtn but the id is add_appointment_btn. Both add controls reach the
    // same onClick, which must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.add_appointment_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.add_appointment_btn, "field 'addBtn'", Button.class);
    viewAddAppointmentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second add control is an ImageView. castView fails at bind time if the layout uses a
    // different type.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a listener, so unbind only has to null it.
    target.noDataLL = Utils.findRequiredViewAsType(source, R.id.no_data_l_l, "field 'noDataLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SweepAppointmentFragment target = this.target;
    // A second call throws instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.noDataTv = null;
    target.addBtn = null;
    target.btnAdd = null;
    target.noDataLL = null;

    // Removes the listeners that captured the fragment, so the views stop holding it.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewAddAppointmentBtn.setOnClickListener(null);
    viewAddAppointmentBtn = null;
  }
}
