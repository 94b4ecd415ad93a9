/*
 * A composite direction pad. It inflates a touch view and a background image, and relays the touch
 * view's direction events to an outer ControllerListener. It also switches the background's image
 * level to show which direction is pressed. A start button calls onWork or onStop depending on its
 * selected state, which callers set through setWorkStute.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;

public class GapControllerLayout extends RelativeLayout implements ControllerListener {
    private ControllerListener listener;
    private ImageView mIv_bg;
    private View mIv_start;

    public GapControllerLayout(Context context) {
        this(context, null);
    }

    public GapControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_a900_gap_controller_layout, this);
        GapControllerView view_touch = findViewById(R.id.view_touch);
        view_touch.setListener(this);
        mIv_bg = findViewById(R.id.iv_bg);
        mIv_start = findViewById(R.id.iv_start);
        mIv_start.setOnClickListener((v) -> {
            // Clicking does not flip the selected state; it stays as set by setWorkStute, so the
            // same action repeats until the caller updates it.
            if (v.isSelected()) {
                onStop();
            } else {
                onWork();
            }
        });
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置状态：开始工作工作中显示暂停，反之则相反
     */
    public void setWorkStute(boolean isWork) {
        mIv_start.setSelected(isWork);
    }

    /**
     * 左键 4
     */
    @Override
    public void onLeft() {
        // The background uses these levels: 0 idle, 1 up, 2 right, 3 down, 4 left.
        mIv_bg.setImageLevel(4);
        // The outer listener is optional; without one, only the background changes.
        if (listener != null) {
            listener.onLeft();
        }
    }

    /**
     * 右键 2
     */
    @Override
    public void onRight() {
        mIv_bg.setImageLevel(2);
        if (listener != null) {
            listener.onRight();
        }
    }

    /**
     * 上键 1
     */
    @Override
    public void onUp() {
        mIv_bg.setImageLevel(1);
        if (listener != null) {
            listener.onUp();
        }
    }

    /**
     * 下键 3
     */
    @Override
    public void onDown() {
        mIv_bg.setImageLevel(3);
        if (listener != null) {
            listener.onDown();
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onWork() {
        if (listener != null) {
            listener.onWork();
        }
    }

    @Override
    public void onCancel() {
        // A released or cancelled touch resets the background; the outer listener is not told.
        mIv_bg.setImageLevel(0);
    }
}
