/*
 * Binds each view field of a FunctionPopupWindow.ViewHolder to its view in an inflated layout, and
 * clears those fields again on request. The constructor looks up every required id under the given
 * root view, casts the view to the field's declared type and stores it in the holder. unbind later
 * sets the same fields to null. The holder reference is kept between the two calls and also acts
 * as the flag that lets unbind run only once. The ids, field names and view types here must match
 * those declared on the holder.
 */
package com.aliyun.iot.ilop.demo.widget.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class FunctionPopupWindow$ViewHolder_ViewBinding implements Unbinder {

  /**
   * The holder being filled. It stays non-null only while the bindings are live, and unbind relies
   * on that to reject a second call.
   */
  private FunctionPopupWindow.ViewHolder target;

  /**
   * source is the root of the inflated layout, and every lookup searches beneath it. Each id below
   * must therefore exist in that layout; if one is missing, construction stops with an exception
   * and leaves the fields assigned before it in place.
   */
  public FunctionPopupWindow$ViewHolder_ViewBinding(FunctionPopupWindow.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is not found or the view is not of the
    // given class. The quoted field name is used only to word that error message.
    target.nullViewStub = Utils.findRequiredViewAsType(source, R.id.null_view_stub, "field 'nullViewStub'", LinearLayout.class);
    target.funSetForbid = Utils.findRequiredViewAsType(source, R.id.fun_set_forbid, "field 'funSetForbid'", LinearLayout.class);
    target.funCallRobot = Utils.findRequiredViewAsType(source, R.id.fun_call_robot, "field 'funCallRobot'", LinearLayout.class);
    target.funOneCollect = Utils.findRequiredViewAsType(source, R.id.fun_one_collect, "field 'funOneCollect'", LinearLayout.class);
    target.funOneCollectIv = Utils.findRequiredViewAsType(source, R.id.fun_one_collect_iv, "field 'funOneCollectIv'", ImageView.class);
    target.funSetVoiceLight = Utils.findRequiredViewAsType(source, R.id.fun_set_voice_light, "field 'funSetVoiceLight'", LinearLayout.class);
    target.funSetVoiceLight1 = Utils.findRequiredViewAsType(source, R.id.fun_set_voice_light1, "field 'funSetVoiceLight1'", LinearLayout.class);
    target.funSetWater = Utils.findRequiredViewAsType(source, R.id.fun_set_water, "field 'funSetWater'", LinearLayout.class);
    target.funSetFan = Utils.findRequiredViewAsType(source, R.id.fun_set_fan, "field 'funSetFan'", LinearLayout.class);
    target.funWaterIv = Utils.findRequiredViewAsType(source, R.id.fun_water_iv, "field 'funWaterIv'", ImageView.class);
    target.funFanIv = Utils.findRequiredViewAsType(source, R.id.fun_fan_iv, "field 'funFanIv'", ImageView.class);
    target.funPopupLl = Utils.findRequiredViewAsType(source, R.id.fun_popup_ll, "field 'funPopupLl'", LinearLayout.class);
    target.centerLine = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'centerLine'", TextView.class);
    target.lightOffTv = Utils.findRequiredViewAsType(source, R.id.light_off_tv, "field 'lightOffTv'", TextView.class);
    target.lightOnTv = Utils.findRequiredViewAsType(source, R.id.light_on_tv, "field 'lightOnTv'", TextView.class);
    target.voiceOffIv = Utils.findRequiredViewAsType(source, R.id.voice_off_iv, "field 'voiceOffIv'", ImageView.class);
    target.voiceOnIv = Utils.findRequiredViewAsType(source, R.id.voice_on_iv, "field 'voiceOnIv'", ImageView.class);
    // This is the only SeekBar in the holder: refresh sets its progress from the device volume,
    // and the popup listens for the end of a drag on it.
    target.volSb = Utils.findRequiredViewAsType(source, R.id.vol_sb, "field 'volSb'", SeekBar.class);
    target.funVoiceLightRl = Utils.findRequiredViewAsType(source, R.id.fun_voice_light_rl, "field 'funVoiceLightRl'", LinearLayout.class);
    target.funSetWater0 = Utils.findRequiredViewAsType(source, R.id.fun_set_water_0, "field 'funSetWater0'", LinearLayout.class);
    target.funSetWater0Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_water_0_iv, "field 'funSetWater0Iv'", ImageView.class);
    target.funSetWater1 = Utils.findRequiredViewAsType(source, R.id.fun_set_water_1, "field 'funSetWater1'", LinearLayout.class);
    target.funSetWater2 = Utils.findRequiredViewAsType(source, R.id.fun_set_water_2, "field 'funSetWater2'", LinearLayout.class);
    target.funSetWater3 = Utils.findRequiredViewAsType(source, R.id.fun_set_water_3, "field 'funSetWater3'", LinearLayout.class);
    target.funWaterLl = Utils.findRequiredViewAsType(source, R.id.fun_water_ll, "field 'funWaterLl'", LinearLayout.class);
    target.funSetFan0 = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_0, "field 'funSetFan0'", LinearLayout.class);
    target.funSetFan1 = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_1, "field 'funSetFan1'", LinearLayout.class);
    target.funSetFan2 = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_2, "field 'funSetFan2'", LinearLayout.class);
    target.funSetFan3 = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_3, "field 'funSetFan3'", LinearLayout.class);
    target.funFanLl = Utils.findRequiredViewAsType(source, R.id.fun_fan_ll, "field 'funFanLl'", LinearLayout.class);
    target.funSetWater1Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_water_1_iv, "field 'funSetWater1Iv'", ImageView.class);
    target.funSetWater2Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_water_2_iv, "field 'funSetWater2Iv'", ImageView.class);
    target.funSetWater3Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_water_3_iv, "field 'funSetWater3Iv'", ImageView.class);
    target.funSetFan0Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_0_iv, "field 'funSetFan0Iv'", ImageView.class);
    target.funSetFan1Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_1_iv, "field 'funSetFan1Iv'", ImageView.class);
    target.funSetFan2Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_2_iv, "field 'funSetFan2Iv'", ImageView.class);
    target.funSetFan3Iv = Utils.findRequiredViewAsType(source, R.id.fun_set_fan_3_iv, "field 'funSetFan3Iv'", ImageView.class);
    target.funWaterTv = Utils.findRequiredViewAsType(source, R.id.fun_water_tv, "field 'funWaterTv'", TextView.class);
    target.funFanTv = Utils.findRequiredViewAsType(source, R.id.fun_fan_tv, "field 'funFanTv'", TextView.class);
    // stubView is the last field looked up; its visibility is later switched opposite to the
    // collect option in refresh.
    target.stubView = Utils.findRequiredViewAsType(source, R.id.stub_view, "field 'stubView'", LinearLayout.class);
  }

  /**
   * Drops every view reference the constructor stored, so the holder no longer keeps the layout's
   * views reachable.
   */
  @Override
  public void unbind() {
    FunctionPopupWindow.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as spent before any field is
    // touched.
    this.target = null;

    // The fields reset here are the same ones assigned in the constructor. A field added to one
    // list must also be added to the other, or it keeps its view after unbind.
    target.nullViewStub = null;
    target.funSetForbid = null;
    target.funCallRobot = null;
    target.funOneCollect = null;
    target.funOneCollectIv = null;
    target.funSetVoiceLight = null;
    target.funSetVoiceLight1 = null;
    target.funSetWater = null;
    target.funSetFan = null;
    target.funWaterIv = null;
    target.funFanIv = null;
    target.funPopupLl = null;
    target.centerLine = null;
    target.lightOffTv = null;
    target.lightOnTv = null;
    target.voiceOffIv = null;
    target.voiceOnIv = null;
    target.volSb = null;
    target.funVoiceLightRl = null;
    target.funSetWater0 = null;
    target.funSetWater0Iv = null;
    target.funSetWater1 = null;
    target.funSetWater2 = null;
    target.funSetWater3 = null;
    target.funWaterLl = null;
    target.funSetFan0 = null;
    target.funSetFan1 = null;
    target.funSetFan2 = null;
    target.funSetFan3 = null;
    target.funFanLl = null;
    target.funSetWater1Iv = null;
    target.funSetWater2Iv = null;
    target.funSetWater3Iv = null;
    target.funSetFan0Iv = null;
    target.funSetFan1Iv = null;
    target.funSetFan2Iv = null;
    target.funSetFan3Iv = null;
    target.funWaterTv = null;
    target.funFanTv = null;
    target.stubView = null;
  }
}
