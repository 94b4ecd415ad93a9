/*
 * Connects the sweep-record map screen's views to fields on the activity and forwards clicks to
 * it. The constructor looks up each view by resource ID, casts it and assigns it to the matching
 * field on the activity. It also sets click listeners on the restore-map text and the back icon,
 * and both listeners call the activity's single onClick method. unbind() reverses all of this
 * once, clearing the fields and detaching both listeners.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class SweepRecordMapActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind(), which is how a second unbind call is
     * detected.
     */
    private SweepRecordMapActivity target;

    /**
     * These hold the two clickable views so that unbind() can detach their listeners after the
     * activity's fields have been cleared.
     */
    private View viewSource;
    private View viewSource1;

    public SweepRecordMapActivity_ViewBinding(SweepRecordMapActivity target) {
        // Views are looked up from the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SweepRecordMapActivity_ViewBinding(final SweepRecordMapActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with this description in the
        // message, if the ID is missing or the view has a different type.
        target.flayoutMap = Utils.findRequiredViewAsType(source, R.id.flayout_map, "field 'flayoutMap'", FrameLayout.class);
        target.ivSurfaceView = Utils.findRequiredViewAsType(source, R.id.iv_surfaceView, "field 'ivSurfaceView'", ImageView.class);

        target.tvSweepTime = Utils.findRequiredViewAsType(source, R.id.tv_sweep_time, "field 'tvSweepTime'", TextView.class);// 时长
        target.tvSweepArea = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area, "field 'tvSweepArea'", TextView.class);// 面积
        target.tvSweepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sweep_start_time, "field 'tvSweepStartTime'", TextView.class);// 时间
        // The lookup and the cast are separate steps, so a failure message names both the field
        // and the onClick method that depend on this view.
        target.restoreMap = Utils.castView(Utils.findRequiredView(source, R.id.map_restore, "field 'restoreMap' and method 'onClick'"), R.id.map_restore, "field 'restoreMap'", TextView.class);
        viewSource = target.restoreMap;
        // A debouncing listener ignores rapid repeat taps, so the activity's onClick runs once per
        // burst.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.daySplitTv = Utils.findRequiredViewAsType(source, R.id.time_day_split_tv, "field 'daySplitTv'", TextView.class);
        target.recordStuasTv = Utils.findRequiredViewAsType(source, R.id.record_staus_tv, "field 'recordStuasTv'", TextView.class);
        target.tvSweepAreaUnits = Utils.findRequiredViewAsType(source, R.id.tv_sweep_area_units, "field 'tvSweepAreaUnits'", TextView.class);

        // The back icon gets no field on the activity; it is only kept here so its listener can be
        // removed.
        viewSource1 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SweepRecordMapActivity target = this.target;
        // Calling unbind() twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flayoutMap = null;
        target.ivSurfaceView = null;

        target.tvSweepTime = null;
        target.tvSweepArea = null;
        target.tvSweepStartTime = null;
        target.restoreMap = null;
        target.pb = null;
        target.daySplitTv = null;
        target.recordStuasTv = null;
        target.tvSweepAreaUnits = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
