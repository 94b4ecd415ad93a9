/*
 * Connects AutoAreaEditActivity to its layout through ButterKnife, in the same way as the
 * AreaEditActivity binding. The constructor resolves each required view by id into an activity
 * field, including the split, merge, rename, clear and title controls. Clickable views get a
 * debounced listener that calls the activity's one onClick(View), and they are also kept in
 * private ViewRef fields. unbind() runs once: it nulls the activity fields, removes the sixteen
 * listeners, and throws if it is called again.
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

/**
 * Valid from construction until its first unbind(). Each binding instance belongs to one activity
 * instance.
 */
public class AutoAreaEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Null here means the bindings are already
   * cleared, which makes a second unbind() throw.
   */
  private AutoAreaEditActivity target;

  /**
   * These sixteen refs hold the clickable views so unbind() can detach their listeners. iv_back
   * and auto_rename_enter have no activity field, so for them these refs are the only handle.
   */
  private View autoTvViewRef;
  private View autoSplitTvViewRef;
  private View autoMergeTvViewRef;
  private View autoSpliteCancleTvViewRef;
  private View enterSplitTvViewRef;
  private View mergerRlViewRef;
  private View autoAreaClearTvViewRef;
  private View autoAqIvViewRef;
  private View editNameTvViewRef;
  private View saveIvViewRef;
  private View autoRenameRlViewRef;
  private View showTipTvViewRef;
  private View saveNameIvViewRef;
  private View clearTimeTvViewRef;
  private View backIvViewRef;
  private View autoRenameEnterViewRef;

  /**
   * Uses the decor view as the search root. Every id below must already be present in the content,
   * so this must run after setContentView.
   */
  public AutoAreaEditActivity_ViewBinding(AutoAreaEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the quoted field, if the id is missing or the view has the
   * wrong type. Binding stops at the first failure, and the later fields stay unset.
   */
  public AutoAreaEditActivity_ViewBinding(final AutoAreaEditActivity target, View source) {
    this.target = target;

    View view;
    target.flayoutMap = Utils.findRequiredViewAsType(source, R.id.flayout_map, "field 'flayoutMap'", FrameLayout.class);
    // The click-bound views use findRequiredView for the listener target and castView for the
    // typed field. Both steps act on the same View object.
    view = Utils.findRequiredView(source, R.id.auto_area, "field 'autoTv' and method 'onClick'");
    target.autoTv = Utils.castView(view, R.id.auto_area, "field 'autoTv'", TextView.class);
    autoTvViewRef = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs. A double tap on auto_area therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the shared onClick. The activity has to branch
        // on it to tell the sixteen sources apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_split, "field 'autoSplitTv' and method 'onClick'");
    // autoSplitTv is cast to RelativeLayout rather than TextView. Code that changes its type must
    // keep it in step with the layout, or castView throws at startup.
    target.autoSplitTv = Utils.castView(view, R.id.auto_split, "field 'autoSplitTv'", RelativeLayout.class);
    autoSplitTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_merge, "field 'autoMergeTv' and method 'onClick'");
    target.autoMergeTv = Utils.castView(view, R.id.auto_merge, "field 'autoMergeTv'", TextView.class);
    autoMergeTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // autoSpliteCancleTv is also a RelativeLayout. The field name is used exactly as the activity
    // declares it.
    view = Utils.findRequiredView(source, R.id.auto_split_cancel, "field 'autoSpliteCancleTv' and method 'onClick'");
    target.autoSpliteCancleTv = Utils.castView(view, R.id.auto_split_cancel, "field 'autoSpliteCancleTv'", RelativeLayout.class);
    autoSpliteCancleTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_split_enter, "field 'enterSplitTv' and method 'onClick'");
    target.enterSplitTv = Utils.castView(view, R.id.auto_split_enter, "field 'enterSplitTv'", TextView.class);
    enterSplitTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bottomTopLL and splitLl are plain RelativeLayout containers without listeners, so unbind()
    // only nulls their fields.
    target.bottomTopLL = Utils.findRequiredViewAsType(source, R.id.bottom_top_cmd, "field 'bottomTopLL'", RelativeLayout.class);
    target.splitLl = Utils.findRequiredViewAsType(source, R.id.split_ll, "field 'splitLl'", RelativeLayout.class);
    // auto_merger is a different id from auto_merge above. Each has its own listener, so onClick
    // receives two distinct views for them.
    view = Utils.findRequiredView(source, R.id.auto_merger, "field 'mergerRl' and method 'onClick'");
    target.mergerRl = Utils.castView(view, R.id.auto_merger, "field 'mergerRl'", RelativeLayout.class);
    mergerRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_area_clear, "field 'autoAreaClearTv' and method 'onClick'");
    target.autoAreaClearTv = Utils.castView(view, R.id.auto_area_clear, "field 'autoAreaClearTv'", TextView.class);
    autoAreaClearTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'tvAreaNum'", TextView.class);
    // In this activity auto_aq_iv is clickable and keeps a ref, while AreaEditActivity binds the
    // same id without a listener.
    view = Utils.findRequiredView(source, R.id.auto_aq_iv, "field 'autoAqIv' and method 'onClick'");
    target.autoAqIv = Utils.castView(view, R.id.auto_aq_iv, "field 'autoAqIv'", ImageView.class);
    autoAqIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msTitleTv = Utils.findRequiredViewAsType(source, R.id.merge_split_title, "field 'msTitleTv'", TextView.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_name_tv, "field 'editNameTv' and method 'onClick'");
    target.editNameTv = Utils.castView(view, R.id.edit_name_tv, "field 'editNameTv'", TextView.class);
    editNameTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editNameLL = Utils.findRequiredViewAsType(source, R.id.edit_name_ll, "field 'editNameLL'", LinearLayout.class);
    // edit_name_et feeds nameEt, and area_name_et further down feeds renameEt. Two EditTexts
    // therefore serve the two naming paths, so the right field must be read for each.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.edit_name_et, "field 'nameEt'", EditText.class);
    // area_sweep_num_tv is bound here for display only. AreaEditActivity's binding makes the same
    // id clickable.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.area_sweep_num_tv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'saveIv' and method 'onClick'");
    target.saveIv = Utils.castView(view, R.id.save, "field 'saveIv'", ImageView.class);
    saveIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_rename, "field 'autoRenameRl' and method 'onClick'");
    target.autoRenameRl = Utils.castView(view, R.id.auto_rename, "field 'autoRenameRl'", RelativeLayout.class);
    autoRenameRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.renameRl = Utils.findRequiredViewAsType(source, R.id.rename_rl, "field 'renameRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_name_tv, "field 'showTipTv' and method 'onClick'");
    target.showTipTv = Utils.castView(view, R.id.show_name_tv, "field 'showTipTv'", TextView.class);
    showTipTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // renamrLl is kept with its spelling as declared by the activity. Renaming the field requires
    // changing this assignment and the one in unbind().
    target.renameEt = Utils.findRequiredViewAsType(source, R.id.area_name_et, "field 'renameEt'", EditText.class);
    target.renamrLl = Utils.findRequiredViewAsType(source, R.id.area_name_ll, "field 'renamrLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rename_save_iv, "field 'saveNameIv' and method 'onClick'");
    target.saveNameIv = Utils.castView(view, R.id.rename_save_iv, "field 'saveNameIv'", ImageView.class);
    saveNameIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_time_tv, "field 'clearTimeTv' and method 'onClick'");
    target.clearTimeTv = Utils.castView(view, R.id.clean_time_tv, "field 'clearTimeTv'", TextView.class);
    clearTimeTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back and auto_rename_enter are bound for clicks only. No activity field is set, so
    // unbind() touches only their refs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_rename_enter, "method 'onClick'");
    autoRenameEnterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first, so a second call throws IllegalStateException before it reaches the
    // already-null refs.
    AutoAreaEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-eight activity view fields. Activity code that runs after unbind() must not
    // read them.
    target.flayoutMap = null;
    target.autoTv = null;
    target.autoSplitTv = null;
    target.autoMergeTv = null;
    target.autoSpliteCancleTv = null;
    target.enterSplitTv = null;
    target.bottomTopLL = null;
    target.splitLl = null;
    target.mergerRl = null;
    target.autoAreaClearTv = null;
    target.tvRobotName = null;
    target.tvAreaNum = null;
    target.autoAqIv = null;
    target.msTitleTv = null;
    target.titleLl = null;
    target.tipTv = null;
    target.editNameTv = null;
    target.editNameLL = null;
    target.nameEt = null;
    target.numTv = null;
    target.saveIv = null;
    target.autoRenameRl = null;
    target.renameRl = null;
    target.showTipTv = null;
    target.renameEt = null;
    target.renamrLl = null;
    target.saveNameIv = null;
    target.clearTimeTv = null;

    // Removing each listener releases the captured target. Otherwise a view that outlives the
    // activity would keep it reachable and still forward clicks to it.
    autoTvViewRef.setOnClickListener(null);
    autoTvViewRef = null;
    autoSplitTvViewRef.setOnClickListener(null);
    autoSplitTvViewRef = null;
    autoMergeTvViewRef.setOnClickListener(null);
    autoMergeTvViewRef = null;
    autoSpliteCancleTvViewRef.setOnClickListener(null);
    autoSpliteCancleTvViewRef = null;
    enterSplitTvViewRef.setOnClickListener(null);
    enterSplitTvViewRef = null;
    mergerRlViewRef.setOnClickListener(null);
    mergerRlViewRef = null;
    autoAreaClearTvViewRef.setOnClickListener(null);
    autoAreaClearTvViewRef = null;
    autoAqIvViewRef.setOnClickListener(null);
    autoAqIvViewRef = null;
    editNameTvViewRef.setOnClickListener(null);
    editNameTvViewRef = null;
    saveIvViewRef.setOnClickListener(null);
    saveIvViewRef = null;
    autoRenameRlViewRef.setOnClickListener(null);
    autoRenameRlViewRef = null;
    showTipTvViewRef.setOnClickListener(null);
    showTipTvViewRef = null;
    saveNameIvViewRef.setOnClickListener(null);
    saveNameIvViewRef = null;
    clearTimeTvViewRef.setOnClickListener(null);
    clearTimeTvViewRef = null;
    backIvViewRef.setOnClickListener(null);
    backIvViewRef = null;
    autoRenameEnterViewRef.setOnClickListener(null);
    autoRenameEnterViewRef = null;
  }
}
