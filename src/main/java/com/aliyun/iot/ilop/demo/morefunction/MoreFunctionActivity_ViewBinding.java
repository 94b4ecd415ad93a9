/*
 * Connects MoreFunctionActivity to its window's views. Twenty-five rows are found by id, stored in
 * the activity's fields and given a debounced listener that hands the tapped view to the
 * activity's single onClick; one title view is only stored. unbind clears all twenty-six fields,
 * removes the twenty-five listeners and marks the binding spent. Adding a row means four edits: a
 * kept-view field, a lookup with its listener, and two matching clean-up lines in unbind.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.CommentView;

/**
 * Binds the views and clicks of MoreFunctionActivity; every id is required, so a missing one fails at bind time.
 */
public class MoreFunctionActivity_ViewBinding implements Unbinder {
  /**
   * The activity this binding fills. unbind sets it to null, and that null is what makes a second
   * unbind throw.
   */
  private MoreFunctionActivity target;

  /**
   * One kept view per clickable row, declared in a different order from the lookups below. unbind
   * walks them in this declared order, which is harmless because each row is independent.
   */
  private View viewAreaManagerCv;
  private View viewMapManagerCv;
  private View viewProductCv;
  private View viewHandleCv;
  private View viewUpdateFirCv;
  private View viewUseCv;
  private View viewSweepHistoryCv;
  private View viewShareCv;
  private View viewCollectionDustCv;
  private View viewVoiceCv;
  private View viewDragYCv;
  private View viewLibCv;
  private View viewControlCv;
  private View viewUnbindCv;
  private View viewDeviceInfoCv;
  private View viewHouseManagerCv;
  private View viewDeleteMapCv;
  private View viewDeviceNickNameCv;
  private View viewResetCv;
  private View viewUnitCv;
  private View viewAlexaCv;
  private View viewAppointmentCv;
  private View viewNoticeCv;
  private View viewGoogleHomeCv;
  private View viewGoogleAlexaCv;

  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable row follows the same four steps: find the view or throw, cast it to the
    // field's type, keep it for unbind, and attach a listener.
    view = Utils.findRequiredView(source, R.id.control_cv, "field 'controlCv' and method 'onClick'");
    target.controlCv = Utils.castView(view, R.id.control_cv, "field 'controlCv'", CommentView.class);
    viewControlCv = view;
    // All rows share target.onClick, so the activity tells rows apart by the id of the view it
    // receives. The debouncing drops a tap on a bound view that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // What the reset row does is decided in onClick; this binding only forwards the tap.
    view = Utils.findRequiredView(source, R.id.reset_cv, "field 'resetCv' and method 'onClick'");
    target.resetCv = Utils.castView(view, R.id.reset_cv, "field 'resetCv'", CommentView.class);
    viewResetCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups run in this fixed order, which has no effect on behavior. It decides only which
    // missing id is reported first when several are absent.
    view = Utils.findRequiredView(source, R.id.house_manager_cv, "field 'houseManagerCv' and method 'onClick'");
    target.houseManagerCv = Utils.castView(view, R.id.house_manager_cv, "field 'houseManagerCv'", CommentView.class);
    viewHouseManagerCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_manager_cv, "field 'areaManagerCv' and method 'onClick'");
    target.areaManagerCv = Utils.castView(view, R.id.area_manager_cv, "field 'areaManagerCv'", CommentView.class);
    viewAreaManagerCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_manager_cv, "field 'mapManagerCv' and method 'onClick'");
    target.mapManagerCv = Utils.castView(view, R.id.map_manager_cv, "field 'mapManagerCv'", CommentView.class);
    viewMapManagerCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info_cv, "field 'deviceInfoCv' and method 'onClick'");
    target.deviceInfoCv = Utils.castView(view, R.id.device_info_cv, "field 'deviceInfoCv'", CommentView.class);
    viewDeviceInfoCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description string names the field and method, and the exception quotes it when this id
    // is missing or the view is of the wrong type.
    view = Utils.findRequiredView(source, R.id.product_cv, "field 'productCv' and method 'onClick'");
    target.productCv = Utils.castView(view, R.id.product_cv, "field 'productCv'", CommentView.class);
    viewProductCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handle_cv, "field 'handleCv' and method 'onClick'");
    target.handleCv = Utils.castView(view, R.id.handle_cv, "field 'handleCv'", CommentView.class);
    viewHandleCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name dragYCv is used as it stands; the layout must contain the id drag_y_cv.
    view = Utils.findRequiredView(source, R.id.drag_y_cv, "field 'dragYCv' and method 'onClick'");
    target.dragYCv = Utils.castView(view, R.id.drag_y_cv, "field 'dragYCv'", CommentView.class);
    viewDragYCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_fir_cv, "field 'updateFirCv' and method 'onClick'");
    target.updateFirCv = Utils.castView(view, R.id.update_fir_cv, "field 'updateFirCv'", CommentView.class);
    viewUpdateFirCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_cv, "field 'useCv' and method 'onClick'");
    target.useCv = Utils.castView(view, R.id.use_cv, "field 'useCv'", CommentView.class);
    viewUseCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_history_cv, "field 'sweepHistoryCv' and method 'onClick'");
    target.sweepHistoryCv = Utils.castView(view, R.id.sweep_history_cv, "field 'sweepHistoryCv'", CommentView.class);
    viewSweepHistoryCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other rows, the cast to CommentView must match the element in the layout, or
    // binding throws before the screen is usable.
    view = Utils.findRequiredView(source, R.id.voice_cv, "field 'voiceCv' and method 'onClick'");
    target.voiceCv = Utils.castView(view, R.id.voice_cv, "field 'voiceCv'", CommentView.class);
    viewVoiceCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_cv, "field 'libCv' and method 'onClick'");
    target.libCv = Utils.castView(view, R.id.lib_cv, "field 'libCv'", CommentView.class);
    viewLibCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cv, "field 'shareCv' and method 'onClick'");
    target.shareCv = Utils.castView(view, R.id.share_cv, "field 'shareCv'", CommentView.class);
    viewShareCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_dust_cv, "field 'collectionDustCv' and method 'onClick'");
    target.collectionDustCv = Utils.castView(view, R.id.collection_dust_cv, "field 'collectionDustCv'", CommentView.class);
    viewCollectionDustCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unbind row is a TextView rather than a CommentView. castView checks this, so changing
    // its layout element to another type throws here.
    view = Utils.findRequiredView(source, R.id.unbind_cv, "field 'unbindCv' and method 'onClick'");
    target.unbindCv = Utils.castView(view, R.id.unbind_cv, "field 'unbindCv'", TextView.class);
    viewUnbindCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_map_cv, "field 'deleteMapCv' and method 'onClick'");
    target.deleteMapCv = Utils.castView(view, R.id.delete_map_cv, "field 'deleteMapCv'", CommentView.class);
    viewDeleteMapCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is deviceNickCv, while the id and the kept view use device_nick_name, so renaming
    // one side does not rename the others.
    view = Utils.findRequiredView(source, R.id.device_nick_name_cv, "field 'deviceNickCv' and method 'onClick'");
    target.deviceNickCv = Utils.castView(view, R.id.device_nick_name_cv, "field 'deviceNickCv'", CommentView.class);
    viewDeviceNickNameCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_cv, "field 'unitCv' and method 'onClick'");
    target.unitCv = Utils.castView(view, R.id.unit_cv, "field 'unitCv'", CommentView.class);
    viewUnitCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // alexa_cv and the later google_alexa_cv are separate ids with separate fields and listeners,
    // and onClick receives different views for them.
    view = Utils.findRequiredView(source, R.id.alexa_cv, "field 'alexaCv' and method 'onClick'");
    target.alexaCv = Utils.castView(view, R.id.alexa_cv, "field 'alexaCv'", CommentView.class);
    viewAlexaCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The appointment row only forwards its tap; nothing here passes extras or opens another
    // screen.
    view = Utils.findRequiredView(source, R.id.appointment_cv, "field 'appointmentCv' and method 'onClick'");
    target.appointmentCv = Utils.castView(view, R.id.appointment_cv, "field 'appointmentCv'", CommentView.class);
    viewAppointmentCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_cv, "field 'noticeCv' and method 'onClick'");
    target.noticeCv = Utils.castView(view, R.id.notice_cv, "field 'noticeCv'", CommentView.class);
    viewNoticeCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_home_cv, "field 'googleHomeCv' and method 'onClick'");
    target.googleHomeCv = Utils.castView(view, R.id.google_home_cv, "field 'googleHomeCv'", CommentView.class);
    viewGoogleHomeCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable row, after which every kept-view field has been set.
    view = Utils.findRequiredView(source, R.id.google_alexa_cv, "field 'googleAlexaCv' and method 'onClick'");
    target.googleAlexaCv = Utils.castView(view, R.id.google_alexa_cv, "field 'googleAlexaCv'", CommentView.class);
    viewGoogleAlexaCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The only view bound without a listener, so no tap on it reaches onClick through this
    // binding.
    target.voiceServerTitle = Utils.findRequiredViewAsType(source, R.id.voice_server_title, "field 'voiceServerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in lookup order so the activity drops its view references. Activity code
    // that runs after unbind must expect null here.
    target.controlCv = null;
    target.resetCv = null;
    target.houseManagerCv = null;
    target.areaManagerCv = null;
    target.mapManagerCv = null;
    target.deviceInfoCv = null;
    target.productCv = null;
    target.handleCv = null;
    target.dragYCv = null;
    target.updateFirCv = null;
    target.useCv = null;
    target.sweepHistoryCv = null;
    target.voiceCv = null;
    target.libCv = null;
    target.shareCv = null;
    target.collectionDustCv = null;
    // unbindCv is nulled like the rest despite its different view type.
    target.unbindCv = null;
    target.deleteMapCv = null;
    target.deviceNickCv = null;
    target.unitCv = null;
    target.alexaCv = null;
    target.appointmentCv = null;
    target.noticeCv = null;
    target.googleHomeCv = null;
    target.googleAlexaCv = null;
    // The display-only title is cleared as well, though it has no listener to remove.
    target.voiceServerTitle = null;

    // Each kept view loses its listener, which captured target, and is then dropped, so the
    // window's views no longer reach the activity.
    viewAreaManagerCv.setOnClickListener(null);
    viewAreaManagerCv = null;
    viewMapManagerCv.setOnClickListener(null);
    viewMapManagerCv = null;
    viewProductCv.setOnClickListener(null);
    viewProductCv = null;
    viewHandleCv.setOnClickListener(null);
    viewHandleCv = null;
    viewUpdateFirCv.setOnClickListener(null);
    viewUpdateFirCv = null;
    viewUseCv.setOnClickListener(null);
    viewUseCv = null;
    viewSweepHistoryCv.setOnClickListener(null);
    viewSweepHistoryCv = null;
    viewShareCv.setOnClickListener(null);
    viewShareCv = null;
    viewCollectionDustCv.setOnClickListener(null);
    viewCollectionDustCv = null;
    viewVoiceCv.setOnClickListener(null);
    viewVoiceCv = null;
    viewDragYCv.setOnClickListener(null);
    viewDragYCv = null;
    viewLibCv.setOnClickListener(null);
    viewLibCv = null;
    viewControlCv.setOnClickListener(null);
    viewControlCv = null;
    viewUnbindCv.setOnClickListener(null);
    viewUnbindCv = null;
    viewDeviceInfoCv.setOnClickListener(null);
    viewDeviceInfoCv = null;
    viewHouseManagerCv.setOnClickListener(null);
    viewHouseManagerCv = null;
    viewDeleteMapCv.setOnClickListener(null);
    viewDeleteMapCv = null;
    viewDeviceNickNameCv.setOnClickListener(null);
    viewDeviceNickNameCv = null;
    viewResetCv.setOnClickListener(null);
    viewResetCv = null;
    viewUnitCv.setOnClickListener(null);
    viewUnitCv = null;
    viewAlexaCv.setOnClickListener(null);
    viewAlexaCv = null;
    viewAppointmentCv.setOnClickListener(null);
    viewAppointmentCv = null;
    viewNoticeCv.setOnClickListener(null);
    viewNoticeCv = null;
    viewGoogleHomeCv.setOnClickListener(null);
    viewGoogleHomeCv = null;
    // Last pair, after which the binding holds no views and no activity.
    viewGoogleAlexaCv.setOnClickListener(null);
    viewGoogleAlexaCv = null;
  }
}
