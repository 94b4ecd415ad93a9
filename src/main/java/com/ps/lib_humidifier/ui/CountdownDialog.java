/*
 * A wheel dialog built on HumidityDialog that offers a resource label followed by the numbers 1 to
 * 12. It records the selected string in mCommand and shows an extra label beside the wheel for
 * every entry except the first.
 */
package com.ps.lib_humidifier.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import com.ps.lib_humidifier.R;

import java.util.ArrayList;
import java.util.List;

public class CountdownDialog extends HumidityDialog {

    public CountdownDialog(Context context) {
        super(context);
    }

    @Override
    public void onItemSelected(int i, Object o) {
        Log.d("kldjfsd", "position:" + i);
        // mCommand holds the entry text itself, so index 5 yields "5" and index 0 yields the
        // resource label.
        mCommand = mList.get(i);

        if (i == 0) {
            mWheel_view.setExtraText("", mContext.getResources().getColor(R.color.lib_humidifier_text_high_color), 10, 0);
        } else {
            int textSize = sp2px(mContext, 14);
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);

            // The last argument is half the widest entry's width at 14 sp plus 100 px, truncated
            // to int; a widest width of 60 px gives 130.
            float max = 0;
            for (String s : mList) {
                max = Math.max(max, textPaint.measureText(s));
            }
            mWheel_view.setExtraText(mContext.getString(R.string.lib_humidifler_t0_a_00_60), mContext.getResources().getColor(R.color.lib_humidifier_text_high_color), textSize, (int) (max / 2 + 100));
        }
        // Requests a new layout so the wheel is measured again with the changed extra text.
        mWheel_view.requestLayout();
    }

    @Override
    protected List<String> createList() {
        List<String> list = new ArrayList<String>();
        list.add(mContext.getString(R.string.lib_humidifler_t0_a_00_03));
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");
        list.add("11");
        list.add("12");
        return list;
    }
}
