/*
 * A four-way control pad with a centre button for manual driving. Each arrow view reports press
 * and release to the listener: a press calls onTop, onLeft, onRight or onBottom and highlights
 * that direction in the background, and a release or cancel restores the background and calls
 * onStop. Every arrow first asks isController whether the last value given to setEquipmentState
 * allows manual control; if not, a press only shows a toast and nothing is sent. Until
 * setEquipmentState has been called the state is null, which counts as not allowed. A click on the
 * centre image is forwarded without any state check.
 */
package com.caldator.rg.sweeper.d7.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;

public class D7ControlModeLayout extends RelativeLayout {
    /**
     * View.inflate with this as root attaches the layout and returns the root, so mView is this
     * layout itself and the finds below search its children.
     */
    private View               mView;
    private RelativeLayout     background;
    private ImageView          centre;
    private View               top;
    private View               left;
    private View               right;
    private View               bottom;
    /**
     * May stay null; every callback is guarded, so touches before setControlListener only change
     * the background.
     */
    private OnControlModeListener  listener;
    /**
     * Raw work status string used by isController; it stays null until setEquipmentState is
     * called, and null blocks manual control.
     */
    private String             equipmentState;

    /**
     * This constructor delegates to the AttributeSet one, so the layout is inflated as well.
     */
    public D7ControlModeLayout(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the layout must be inflated before initView looks up children, and
     * initListener attaches to those children, so it must run last.
     */
    public D7ControlModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = inflate(getContext(), R.layout.layout_d7_control_mode, this);
        initView();
        initListener();
    }

    private void initView() {
        background = mView.findViewById(R.id.d7_control_mode_bg);
        centre = mView.findViewById(R.id.d7_control_mode_centre);
        top = mView.findViewById(R.id.d7_control_mode_top);
        left = mView.findViewById(R.id.d7_control_mode_left);
        right = mView.findViewById(R.id.d7_control_mode_right);
        bottom = mView.findViewById(R.id.d7_control_mode_bottom);
    }

    /**
     * The centre shows the start icon only when the mode is "sprial" and the status is "6"; for
     * example ("6", "smart") or ("7", "sprial") both show the stop icon. The status is also stored
     * for later touch checks.
     */
    public void setEquipmentState(String workStatus, String workMode) {
        equipmentState = workStatus;
        if ("sprial".equals(workMode)) {
            if ("6".equals(workStatus)) {
                centre.setImageResource(R.drawable.svg_d7_control_mode_start_cleaning);
            } else {
                centre.setImageResource(R.drawable.svg_d7_control_mode_stop_cleaning);
            }
        } else {
            centre.setImageResource(R.drawable.svg_d7_control_mode_stop_cleaning);
        }
    }

    private void initListener() {
        //中心点击
        centre.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCentreClick();
            }
        });
        //上
        top.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN and ACTION_UP are handled, with ACTION_CANCEL treated as UP.
            // Returning true for every event keeps
            // this view as the touch target, so the matching UP is delivered here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When control is blocked the press is consumed with a toast, and the
                    // background and listener are left untouched.
                    if (isController(true)) {
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_top);
                    if (listener != null) {
                        listener.onTop();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The highlight is cleared before the state check, so it always clears, even
                    // if the state changed while the finger was down.
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_bg);
                    // The no-toast overload is used so a blocked release does not toast a second
                    // time; when control is blocked at release, onStop is not sent.
                    if (isController()) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });
        //左
        left.setOnTouchListener((v, event) -> {
            // Same press/release handling as the top arrow, with the left background and onLeft.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isController(true)) {
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_left);
                    if (listener != null) {
                        listener.onLeft();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_bg);
                    if (isController()) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });
        //右
        right.setOnTouchListener((v, event) -> {
            // Same press/release handling as the top arrow, with the right background and onRight.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isController(true)) {
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_right);
                    if (listener != null) {
                        listener.onRight();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_bg);
                    if (isController()) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });
        //下
        bottom.setOnTouchListener((v, event) -> {
            // Same press/release handling as the top arrow, with the bottom background and
            // onBottom.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isController(true)) {
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_bottom);
                    if (listener != null) {
                        listener.onBottom();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d7_control_mode_bg);
                    if (isController()) {
                        return true;
                    }
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Silent check used on release; same result as the toast version.
     */
    private boolean isController() {
        return isController(false);
    }

    /**
     * Returns true when manual control is blocked. Only "0", "7" and "9" return false. With isTips
     * set, a blocked state picks its toast: for example "4" shows lib_rg_sweeper_t0_a_02_40, "5"
     * shows lib_rg_sweeper_t0_a_00_30, and "1" or null shows lib_rg_sweeper_t0_a_00_23.
     */
    private boolean isController(boolean isTips) {
        //只有状态0、7、9允许手动控制
        if (TextUtils.equals("0", equipmentState)
                ||TextUtils.equals("7", equipmentState)
                || TextUtils.equals("9", equipmentState)) {
            return false;
        }

        if (isTips) {
            if (TextUtils.equals("4", equipmentState)) {
                ToastUtils.getDefaultMaker().show(getContext().getString(R.string.lib_rg_sweeper_t0_a_02_40));
            } else if (TextUtils.equals("5", equipmentState)) {
                ToastUtils.getDefaultMaker().show(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_30));
            } else {
                ToastUtils.getDefaultMaker().show(getContext().getString(R.string.lib_rg_sweeper_t0_a_00_23));
            }
        }

        return true;
    }

    /**
     * Direction callbacks fire on press and onStop on release, so a host can drive while a finger
     * is held; onCentreClick fires on a click.
     */
    public interface OnControlModeListener{
        void onCentreClick();
        void onTop();
        void onLeft();
        void onRight();
        void onBottom();
        void onStop();
    }

    /**
     * Replaces any previous listener; passing null silences all callbacks.
     */
    public void setControlListener(OnControlModeListener listener) {
        this.listener = listener;
    }


}
