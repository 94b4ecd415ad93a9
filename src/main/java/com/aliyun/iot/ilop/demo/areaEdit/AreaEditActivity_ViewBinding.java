/*
 * Connects AreaEditActivity to its layout through ButterKnife. The constructor looks up each
 * required view by resource id and stores it in a field of the activity. For each clickable view
 * it also attaches a debounced listener that forwards to the activity's single onClick(View). The
 * clickable views are held in private ViewRef fields as well, so unbind() can detach their
 * listeners later. unbind() reverses the binding once: it clears the activity's view fields and
 * the listeners, and a second call throws.
 */
package com.aliyun.iot.ilop.demo.areaEdit;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.XCFlowLayout;

/**
 * One instance serves one activity instance and stays valid from construction until its first
 * unbind() call.
 */
public class AreaEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() treats null here as the marker that
   * the bindings were already cleared.
   */
  private AreaEditActivity target;

  /**
   * Each ref is the same View object given to the activity field. For iv_back and tv_save it is
   * the only reference to the view. The refs let unbind() remove click listeners without relying
   * on the activity's fields.
   */
  private View deleteIvViewRef;
  private View addRectRlViewRef;
  private View addNoRectRlViewRef;
  private View showTagIvViewRef;
  private View flowlayoutLLViewRef;
  private View areaListTvViewRef;
  private View sweepNumTvViewRef;
  private View forbidAllIvViewRef;
  private View forbidMopIvViewRef;
  private View tvRegetMapViewRef;
  private View backIvViewRef;
  private View saveTvViewRef;

  /**
   * Searches from the window's decor view, so every bound id must already be inside the activity's
   * content. Call this after setContentView, or the required lookups fail.
   */
  public AreaEditActivity_ViewBinding(AreaEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id that is missing under source, or found with an incompatible type, makes Utils throw with
   * the quoted field description. Construction then stops at that view, and the views after it
   * stay unbound.
   */
  public AreaEditActivity_ViewBinding(final AreaEditActivity target, View source) {
    this.target = target;

    View view;
    target.flayoutMap = Utils.findRequiredViewAsType(source, R.id.flayout_map, "field 'flayoutMap'", FrameLayout.class);
    // Views that are both a field and a click source are bound in two steps. findRequiredView
    // returns a plain View for the listener, and castView narrows the same object for the field.
    // The description names both uses, so an error message points at either one.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'btnEditDelete' and method 'onClick'");
    target.btnEditDelete = Utils.castView(view, R.id.delete_iv, "field 'btnEditDelete'", ImageView.class);
    deleteIvViewRef = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its posted re-enable
    // runs. A fast double tap on delete therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same onClick and pass the clicked view, so the activity
        // has to tell the sources apart by the view or its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_area_rect_rl, "field 'addRectRl' and method 'onClick'");
    target.addRectRl = Utils.castView(view, R.id.add_area_rect_rl, "field 'addRectRl'", RelativeLayout.class);
    addRectRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one call. They get no listener and no ref, so
    // unbind() only nulls their fields.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", XCFlowLayout.class);
    target.targetLL = Utils.findRequiredViewAsType(source, R.id.target_ll, "field 'targetLL'", LinearLayout.class);
    target.autoAqIv = Utils.findRequiredViewAsType(source, R.id.auto_aq_iv, "field 'autoAqIv'", ImageView.class);
    target.robotNameTv = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'robotNameTv'", TextView.class);
    target.areaNumTv = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'areaNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_area_no_rect, "field 'addNoRectRl' and method 'onClick'");
    target.addNoRectRl = Utils.castView(view, R.id.add_area_no_rect, "field 'addNoRectRl'", RelativeLayout.class);
    addNoRectRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.area_name_et, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_iv, "field 'showTagIv' and method 'onClick'");
    target.showTagIv = Utils.castView(view, R.id.show_iv, "field 'showTagIv'", ImageView.class);
    showTagIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flowlayout_ll, "field 'flowlayoutLL' and method 'onClick'");
    target.flowlayoutLL = Utils.castView(view, R.id.flowlayout_ll, "field 'flowlayoutLL'", LinearLayout.class);
    flowlayoutLLViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_list_tv, "field 'areaListTv' and method 'onClick'");
    target.areaListTv = Utils.castView(view, R.id.area_list_tv, "field 'areaListTv'", TextView.class);
    areaListTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two icons get no listener of their own, unlike add_area_rect_rl and add_area_no_rect,
    // which are bound above.
    target.addRectIv = Utils.findRequiredViewAsType(source, R.id.add_rect_iv, "field 'addRectIv'", ImageView.class);
    target.addNoRectIv = Utils.findRequiredViewAsType(source, R.id.add_no_rect_iv, "field 'addNoRectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.area_sweep_num_tv, "field 'sweepNumTv' and method 'onClick'");
    target.sweepNumTv = Utils.castView(view, R.id.area_sweep_num_tv, "field 'sweepNumTv'", TextView.class);
    sweepNumTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forbid_all_iv, "field 'forbidAllIv' and method 'onClick'");
    target.forbidAllIv = Utils.castView(view, R.id.forbid_all_iv, "field 'forbidAllIv'", ImageView.class);
    forbidAllIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forbid_mop_iv, "field 'forbidMopIv' and method 'onClick'");
    target.forbidMopIv = Utils.castView(view, R.id.forbid_mop_iv, "field 'forbidMopIv'", ImageView.class);
    forbidMopIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forbidTypeTv = Utils.findRequiredViewAsType(source, R.id.forbid_type_tv, "field 'forbidTypeTv'", TextView.class);
    target.areaForbidNearChargeTv = Utils.findRequiredViewAsType(source, R.id.area_forbid_near_charge_tv, "field 'areaForbidNearChargeTv'", TextView.class);
    target.forbidTypeLl = Utils.findRequiredViewAsType(source, R.id.forbid_type_ll, "field 'forbidTypeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reget_map, "field 'tvRegetMap' and method 'onClick'");
    target.tvRegetMap = Utils.castView(view, R.id.tv_reget_map, "field 'tvRegetMap'", TextView.class);
    tvRegetMapViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.getMapFailureLl = Utils.findRequiredViewAsType(source, R.id.get_map_failure_ll, "field 'getMapFailureLl'", LinearLayout.class);
    // iv_back and tv_save are bound for clicks only. The activity has no field for them, so
    // unbind() clears just their ref and listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before doing anything else. A repeated unbind() then fails fast with
    // IllegalStateException instead of dereferencing refs that are already null.
    AreaEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields sees null. View access must
    // therefore end before unbind() is called.
    target.flayoutMap = null;
    target.btnEditDelete = null;
    target.addRectRl = null;
    target.flowlayout = null;
    target.targetLL = null;
    target.autoAqIv = null;
    target.robotNameTv = null;
    target.areaNumTv = null;
    target.addNoRectRl = null;
    target.nameEt = null;
    target.showTagIv = null;
    target.flowlayoutLL = null;
    target.areaListTv = null;
    target.addRectIv = null;
    target.addNoRectIv = null;
    target.sweepNumTv = null;
    target.forbidAllIv = null;
    target.forbidMopIv = null;
    target.forbidTypeTv = null;
    target.areaForbidNearChargeTv = null;
    target.forbidTypeLl = null;
    target.tvRegetMap = null;
    target.getMapFailureLl = null;

    // Each anonymous listener captures target. If a view outlives the binding with its listener
    // still attached, it would keep the activity reachable and keep forwarding clicks to it.
    deleteIvViewRef.setOnClickListener(null);
    deleteIvViewRef = null;
    addRectRlViewRef.setOnClickListener(null);
    addRectRlViewRef = null;
    addNoRectRlViewRef.setOnClickListener(null);
    addNoRectRlViewRef = null;
    showTagIvViewRef.setOnClickListener(null);
    showTagIvViewRef = null;
    flowlayoutLLViewRef.setOnClickListener(null);
    flowlayoutLLViewRef = null;
    areaListTvViewRef.setOnClickListener(null);
    areaListTvViewRef = null;
    sweepNumTvViewRef.setOnClickListener(null);
    sweepNumTvViewRef = null;
    forbidAllIvViewRef.setOnClickListener(null);
    forbidAllIvViewRef = null;
    forbidMopIvViewRef.setOnClickListener(null);
    forbidMopIvViewRef = null;
    tvRegetMapViewRef.setOnClickListener(null);
    tvRegetMapViewRef = null;
    backIvViewRef.setOnClickListener(null);
    backIvViewRef = null;
    saveTvViewRef.setOnClickListener(null);
    saveTvViewRef = null;
  }
}
