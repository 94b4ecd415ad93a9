/*
 * Builds its two children in the constructor: the title with weight 1 takes the spare width and
 * pushes the dot to the right edge. setUpdatePonitVisiable is the only thing that shows or hides
 * the dot.
 */
package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.morefunction.otapackage.otainterface.OtaInterface;

/**
 * One row of a settings list: a title (android:text of the layout, or setText) and a red dot that
 * marks an available firmware update.
 */
public class CommentView extends LinearLayout {
    /**
     * Namespace of the platform attributes, used to read android:text from the raw attribute set.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView mTitle;
    private final View mUpdatePoint;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; at density 2 the padding is 32 px and the dot, half of that,
        // is 16 px across.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mUpdatePoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mUpdatePoint.setBackground(dot);
        // Starts hidden and, being GONE, takes no space until an upgrade is reported.
        mUpdatePoint.setVisibility(GONE);
        int size = pad / 2;
        addView(mUpdatePoint, new LayoutParams(size, size));
        if (attrs != null) {
            // A resource reference such as @string/x yields its id, while literal text yields 0,
            // so the plain string is read instead; without android:text the title stays empty.
            int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (res != 0) {
                mTitle.setText(res);
            } else if (attrs.getAttributeValue(ANDROID_NS, "text") != null) {
                mTitle.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
    }

    public void setText(CharSequence text) {
        mTitle.setText(text);
    }

    /**
     * Shows the update dot while an update is available.
     */
    public void setUpdatePonitVisiable(OtaInterface.UpgradeStatus status) {
        // Every other status, null included, hides the dot.
        mUpdatePoint.setVisibility(status == OtaInterface.UpgradeStatus.HAVE_UPGRADE ? VISIBLE : GONE);
    }
}
