/*
 * An empty-state layout built in code: a centred vertical column with an image above the fixed
 * no-data text. The image stays blank until setNoDataView supplies a drawable resource.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.app.main.lib.R;

/**
 * 无数据页：图片加提示文字
 */
public class NoDataView extends LinearLayout {
    /**
     * Kept as a field so the picture can be set after construction; the text view is not kept
     * because it never changes.
     */
    private final ImageView mImgNoData;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImgNoData = new ImageView(context);
        addView(mImgNoData);
        TextView textView = new TextView(context);
        textView.setText(R.string.lib_main_no_data);
        addView(textView);
    }

    /**设置无数据的图片*/
    public void setNoDataView(int resId) {
        mImgNoData.setImageResource(resId);
    }
}
