/*
 * Binds AddShareForUserActivity's annotated fields to views found under a source view. Clicks on
 * the share button and the selection icon go to the activity's onClick through ButterKnife's
 * debouncing listener. The one-argument constructor uses the window's decor view as the source.
 * unbind reverses the work: it drops the target, nulls every field and removes both click
 * listeners, and a second call throws.
 */
package com.zalrerix.control.device.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class AddShareForUserActivity_ViewBinding implements Unbinder {
  private AddShareForUserActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target fields
   * have been cleared.
   */
  private View view7f0b0080;

  private View view7f0b0238;

  public AddShareForUserActivity_ViewBinding(AddShareForUserActivity target) {
    // The decor view contains the whole window, so every bound id is searched from the root of the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddShareForUserActivity_ViewBinding(final AddShareForUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    view7f0b0080 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap on share does
    // not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productIv'", ImageView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_iv, "field 'selectIv' and method 'onClick'");
    target.selectIv = Utils.castView(view, R.id.select_iv, "field 'selectIv'", ImageView.class);
    view7f0b0238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addShareLl = Utils.findRequiredViewAsType(source, R.id.add_share_ll, "field 'addShareLl'", LinearLayout.class);
    target.shareTypeTv = Utils.findRequiredViewAsType(source, R.id.share_type_tv, "field 'shareTypeTv'", TextView.class);
    target.accoutEt = Utils.findRequiredViewAsType(source, R.id.share_acount_et, "field 'accoutEt'", EditText.class);
    target.shareTypeIv = Utils.findRequiredViewAsType(source, R.id.share_type_image, "field 'shareTypeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddShareForUserActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.productIv = null;
    target.deviceNameTv = null;
    target.selectIv = null;
    target.addShareLl = null;
    target.shareTypeTv = null;
    target.accoutEt = null;
    target.shareTypeIv = null;

    // The listeners are removed so the views stop holding the anonymous classes that reference the
    // activity.
    view7f0b0080.setOnClickListener(null);
    view7f0b0080 = null;
    view7f0b0238.setOnClickListener(null);
    view7f0b0238 = null;
  }
}
