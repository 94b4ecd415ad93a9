/*
 * Shows one repetition-mode row with a label and an image, filled from a FilterEverydayTimerStute.
 * The view keeps the bound entity so callers can read it back later.
 */
package com.caldator.filter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldator.filter.R;
import com.caldator.filter.bean.FilterEverydayTimerStute;

public class AARepetitionView extends LinearLayout {


    private FilterEverydayTimerStute everydayTimerStute;
    private TextView tv_item_repetition_mode;
    private ImageView iv_item_repetition_mode;


    public AARepetitionView(Context context) {
        super(context);
        inflate(getContext(), R.layout.filter_item_repetition_mode, this);
        tv_item_repetition_mode = (TextView) findViewById(R.id.tv_item_repetition_mode);
        iv_item_repetition_mode = (ImageView) findViewById(R.id.iv_item_repetition_mode);

    }


    /**
     * The image is shown only when isTimerStute is true, and is removed from layout (GONE)
     * otherwise. The entity must be non-null. Until bindView runs, getEverydayTimerStute returns
     * null.
     */
    public void bindView(FilterEverydayTimerStute entity) {
        this.everydayTimerStute = entity;
        tv_item_repetition_mode.setText(entity.getWeek());
        iv_item_repetition_mode.setVisibility(entity.isTimerStute() ? VISIBLE : GONE);
    }


    public FilterEverydayTimerStute getEverydayTimerStute() {
        return everydayTimerStute;
    }

}
