/*
 * Finds DragYActivity's start button by id, casts it to Button, stores it in the activity and
 * sends its clicks to onClick through a debouncing listener. unbind nulls the field, removes the
 * listener, and throws if called a second time.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class DragYActivity_ViewBinding implements Unbinder {
  private DragYActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View startYBtnView;

  public DragYActivity_ViewBinding(DragYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails with an exception naming startYBtn if start_y_btn is missing or is not a Button.
   */
  public DragYActivity_ViewBinding(final DragYActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_y_btn, "field 'startYBtn' and method 'onClick'");
    target.startYBtn = Utils.castView(view, R.id.start_y_btn, "field 'startYBtn'", Button.class);
    startYBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DragYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startYBtn = null;

    startYBtnView.setOnClickListener(null);
    startYBtnView = null;
  }
}
