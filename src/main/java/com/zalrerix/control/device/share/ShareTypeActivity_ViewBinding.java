/*
 * Connects ShareTypeActivity's annotated fields and click handler to views found in its window.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. It also wires the account entry, the scan entry and the ownership button to
 * onClicke through debouncing listeners. unbind nulls those fields and detaches the listeners, and
 * it may run only once.
 */
package com.zalrerix.control.device.share;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.CommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareTypeActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are cleared.
   */
  private View shareAccountView;

  private View shareScanView;

  private View changeOwnedView;

  public ShareTypeActivity_ViewBinding(ShareTypeActivity target) {
    // Uses the decor view as the search root, so views added through addContentLayout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ShareTypeActivity_ViewBinding(final ShareTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.share_account_cv, "field 'shareAccountCv' and method 'onClicke'");
    target.shareAccountCv = Utils.castView(view, R.id.share_account_cv, "field 'shareAccountCv'", CommentView.class);
    shareAccountView = view;
    // Routes the click to the activity's onClicke. The debouncing listener ignores further clicks
    // until the one being handled has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicke(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_scan_cv, "field 'shareScanCv' and method 'onClicke'");
    target.shareScanCv = Utils.castView(view, R.id.share_scan_cv, "field 'shareScanCv'", CommentView.class);
    shareScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicke(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
    target.shareDeleteCb = Utils.findRequiredViewAsType(source, R.id.share_delete_cb, "field 'shareDeleteCb'", CheckBox.class);
    target.shareNumTv = Utils.findRequiredViewAsType(source, R.id.share_num_tv, "field 'shareNumTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.change_owned_btn, "field 'changeOwnedBtn' and method 'onClicke'");
    target.changeOwnedBtn = Utils.castView(view, R.id.change_owned_btn, "field 'changeOwnedBtn'", Button.class);
    changeOwnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicke(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareAccountCv = null;
    target.shareScanCv = null;
    target.shareDeleteCb = null;
    target.shareNumTv = null;
    target.rv = null;
    target.changeOwnedBtn = null;
    target.refresh = null;
    target.shareTitle = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    shareAccountView.setOnClickListener(null);
    shareAccountView = null;
    shareScanView.setOnClickListener(null);
    shareScanView = null;
    changeOwnedView.setOnClickListener(null);
    changeOwnedView = null;
  }
}
