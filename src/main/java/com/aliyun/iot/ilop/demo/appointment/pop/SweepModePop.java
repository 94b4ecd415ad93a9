/*
 * Links three layout rows to mode numbers by their index in the ids array, so reordering that
 * array changes which number each row reports. Exactly one row starts selected when mMode is 0 to
 * 2; any other value leaves all three clear.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.BottomPopupView;

/**
 * Picks what an appointment cleans: 0 the whole map, 1 drawn areas, 2 rooms. The current choice
 * is marked; a tap closes the popup and reports the mode.
 */
public class SweepModePop extends BottomPopupView {
    private final int mMode;
    private IPopuPostionLisenter mListener;

    public SweepModePop(Context context, int mode) {
        super(context);
        mMode = mode;
    }

    public void setIPopuLisenter(IPopuPostionLisenter listener) {
        mListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.sweep_mode_pop;
    }

    @Override
    public void a() {
        super.a();
        int[] ids = {R.id.mode_total_tv, R.id.mode_area_tv, R.id.mode_room_tv};
        for (int i = 0; i < ids.length; i++) {
            // Each click lambda needs its own final copy of the index, because the loop counter
            // changes and cannot be captured.
            final int mode = i;
            TextView tv = findViewById(ids[i]);
            // Uses the view's selected state, so the look of the mark comes from the row's layout
            // and drawables.
            tv.setSelected(mode == mMode);
            tv.setOnClickListener((View v) -> {
                // The popup closes on a tap even when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(mode);
                }
            });
        }
    }
}
