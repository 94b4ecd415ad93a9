/*
 * Fills the four view fields of a VoiceRvAdapter3.ViewHolder from a row view and clears them again
 * on unbind. The constructor looks up each field by id and requires it to exist with the expected
 * type.
 */
package com.aliyun.iot.ilop.demo.morefunction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class VoiceRvAdapter3$ViewHolder_ViewBinding implements Unbinder {
  private VoiceRvAdapter3.ViewHolder target;

  public VoiceRvAdapter3$ViewHolder_ViewBinding(VoiceRvAdapter3.ViewHolder target, View source) {
    this.target = target;

    target.musicPicIv = Utils.findRequiredViewAsType(source, R.id.music_pic_iv, "field 'musicPicIv'", ImageView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.musicNameTvNew = Utils.findRequiredViewAsType(source, R.id.music_name_tv_new, "field 'musicNameTvNew'", TextView.class);
    target.musicSelectIv = Utils.findRequiredViewAsType(source, R.id.music_select_iv, "field 'musicSelectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceRvAdapter3.ViewHolder target = this.target;
    // unbind works once, because a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicPicIv = null;
    target.musicNameTv = null;
    target.musicNameTvNew = null;
    target.musicSelectIv = null;
  }
}
