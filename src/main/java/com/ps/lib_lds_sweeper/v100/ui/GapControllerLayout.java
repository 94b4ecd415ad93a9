/*
 * Wraps a GapControllerView with a background image and a start button, and relays the touch
 * view's direction callbacks to an outer ControllerListener. Each direction first sets an image
 * level on the background (up 1, right 2, down 3, left 4, cancel 0) so the picture shows the
 * pressed direction, then forwards the call. The start button calls onWork or onStop depending on
 * its selected state. Callers keep that state in step through setWorkStute.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;

public class GapControllerLayout extends RelativeLayout implements ControllerListener {

    private ImageView mIv_bg;
    private View mIv_start;
    /**
     * Outer receiver. Every forwarding method null-checks it, so without one the directions only
     * change the picture, and onWork and onStop do nothing.
     */
    private ControllerListener listener;


    public GapControllerLayout(Context context) {
        this(context, null);
    }

    public GapControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_v100_gap_controller_layout, this);
        GapControllerView view = findViewById(R.id.view_touch);
        // The layout registers itself as the touch view's listener, so events flow from the touch
        // view to this layout and then to the outer listener.
        view.setListener(this);
        mIv_bg = findViewById(R.id.iv_bg);
        mIv_start = findViewById(R.id.iv_start);
        mIv_start.setOnClickListener(v -> {
            // Selected means working, so a tap while selected asks to stop. The click does not
            // toggle the selection itself; it changes only when setWorkStute is called.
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

    //设置工作状态
    public void setWorkStute(boolean working) {
        mIv_start.setSelected(working);
    }

    @Override
    public void onLeft() {
        mIv_bg.setImageLevel(4);
        if (listener != null)
            listener.onLeft();
    }

    @Override
    public void onRight() {
        mIv_bg.setImageLevel(2);
        if (listener != null)
            listener.onRight();
    }

    @Override
    public void onUp() {
        mIv_bg.setImageLevel(1);
        if (listener != null)
            listener.onUp();
    }

    @Override
    public void onDown() {
        mIv_bg.setImageLevel(3);
        if (listener != null)
            listener.onDown();
    }

    @Override
    public void onStop() {
        if (listener != null)
            listener.onStop();
    }

    @Override
    public void onWork() {
        if (listener != null)
            listener.onWork();
    }

    /**
     * Resets the picture and tells the outer listener that the press ended.
     */
    @Override
    public void onCancel() {
        mIv_bg.setImageLevel(0);
        if (listener != null)
            listener.onCancel();
    }
}
