/*
 * Binds the five views of one shared-user grid cell to its ViewHolder's fields by id when the
 * holder is built. unbind clears those fields and throws if it is called a second time.
 */
package com.zalrerix.control.device.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class SharedUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SharedUserListAdapter.ViewHolder target;

  public SharedUserListAdapter$ViewHolder_ViewBinding(SharedUserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the cell layout lacks the id, so the layout must keep these ids and
    // view types.
    target.sharePicIv = Utils.findRequiredViewAsType(source, R.id.share_pic_iv, "field 'sharePicIv'", ImageView.class);
    target.shareRedIv = Utils.findRequiredViewAsType(source, R.id.share_red_iv, "field 'shareRedIv'", ImageView.class);
    target.shareDeleteIv = Utils.findRequiredViewAsType(source, R.id.share_delete_iv, "field 'shareDeleteIv'", ImageView.class);
    target.shareOwnedTv = Utils.findRequiredViewAsType(source, R.id.share_owned_tv, "field 'shareOwnedTv'", TextView.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'shareNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedUserListAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharePicIv = null;
    target.shareRedIv = null;
    target.shareDeleteIv = null;
    target.shareOwnedTv = null;
    target.shareNameTv = null;
  }
}
