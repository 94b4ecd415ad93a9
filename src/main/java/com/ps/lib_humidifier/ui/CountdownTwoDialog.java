/*
 * Narrows the parent countdown wheel by dropping the first entry of its list, and shows a fixed
 * label beside the wheel on each selection.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.graphics.Paint;

import com.ps.lib_humidifier.R;

import java.util.List;

/**
 * Wheel of work hours 1 to 12 for an appointment: the countdown wheel without its "off" entry.
 * The listener gets the hour as a numeric string.
 */
public class CountdownTwoDialog extends CountdownDialog {

    public CountdownTwoDialog(Context context) {
        super(context);
        // The wheel opens on its first entry, so a confirm without scrolling picks 1 hour.
        mCommand = mList.get(0);
    }

    @Override
    public void onItemSelected(int i, Object o) {
        // Keeps the picked entry as the value reported on confirm.
        mCommand = mList.get(i);
        int textSize = sp2px(mContext, 14);
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        float max = 0;
        for (String s : mList) {
            // The last argument of setExtraText is based on the widest entry at 14sp, so it stays
            // the same while scrolling; a widest entry of 40 pixels gives 20 plus 100, that is
            // 120.
            max = Math.max(max, textPaint.measureText(s));
        }
        mWheel_view.setExtraText(mContext.getString(R.string.lib_humidifler_t0_a_00_60), mContext.getResources().getColor(R.color.lib_humidifier_text_high_color), textSize, (int) (max / 2 + 100));
        mWheel_view.requestLayout();
    }

    @Override
    protected List<String> createList() {
        List<String> list = super.createList();
        list.remove(0);
        return list;
    }
}
