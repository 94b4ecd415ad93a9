/*
 * A direction pad for driving the sweeper by hand, with a centre button whose icon reflects the
 * cleaning mode and device state. The two-argument constructor inflates the layout, looks up the
 * pad views and attaches the listeners. Touches on the four direction views and clicks on the
 * centre are forwarded to the OnControlModeListener set by setControlListener. One shared
 * background view shows which direction is pressed. The centre icon is chosen from the last values
 * given to setCleanMode and setEquipmentState, and the same rule runs on each of those calls and
 * on every centre click.
 */
package com.caldator.rg.sweeper.sweeper830.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldator.rg.sweeper.R;

/**
 * 控制
 */
public class Sweeper830ControlModeLayout extends RelativeLayout {

    private Context mContext;
    private View mView;
    private RelativeLayout background;

    private ImageView centre;
    private View top;
    private View left;
    private View right;
    private View bottom;
    private OnControlModeListener listener;
    /**
     * Both strings start as null. The comparisons use TextUtils.equals, so null never throws and
     * counts as a non-matching value.
     */
    private String cleanMode;
    private String equipmentState;

    /**
     * This constructor delegates to the two-argument one, so the layout is inflated as well.
     */
    public Sweeper830ControlModeLayout(Context context) {
        this(context, null);
    }

    public Sweeper830ControlModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = inflate(getContext(), R.layout.layout_sweeper830_control_mode, this);
        initView();
        initListener();
    }

    /**
     * The ids must exist in layout_sweeper830_control_mode; otherwise findViewById returns null
     * and initListener fails when it attaches listeners.
     */
    private void initView() {
        background = mView.findViewById(R.id.d7_control_mode_bg);
        centre = mView.findViewById(R.id.d7_control_mode_centre);
        top = mView.findViewById(R.id.d7_control_mode_top);
        left = mView.findViewById(R.id.d7_control_mode_left);
        right = mView.findViewById(R.id.d7_control_mode_right);
        bottom = mView.findViewById(R.id.d7_control_mode_bottom);
    }

    private void initListener() {
        // The click does not toggle the icon. It redraws it from the stored mode and state before
        // the listener runs, so the icon only changes after setCleanMode or setEquipmentState
        // supplies new values.
        centre.setOnClickListener(view -> {
            // Icon rule: mode "sprial" with state "7" shows the stop icon, "sprial" with any other
            // state shows the start icon, and any other mode, including null, shows the stop icon.
            if (TextUtils.equals(cleanMode,"sprial")){
                if (TextUtils.equals(equipmentState,"7")){
                    centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
                }else {
                    centre.setImageResource(R.drawable.svg_sweeper830_startcleaning);
                }
            }else {
                centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
            }

            if (listener != null) {
                listener.onCentreClick();
            }
        });
        // Each direction sends a move command on press and onStop on release or cancel. Returning
        // true keeps the later events coming to this listener.
        top.setOnTouchListener((v, event) -> {
            // Only press, release and cancel are handled, and moves while held send nothing. Each
            // press therefore gives one onTop, and one onStop follows when the finger lifts or the
            // gesture is taken away.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_forward_pre);
                    if (listener != null) {
                        listener.onTop();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_direction_def);
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;

            }
            return true;
        });

        // The left, right and bottom views repeat the top view's handling with their own pressed
        // background and listener method, and all reset to the same default background.
        left.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_left_pre);
                    if (listener != null) {
                        listener.onLeft();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_direction_def);
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });

        right.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_right_pre);
                    if (listener != null) {
                        listener.onRight();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_direction_def);
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });

        bottom.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_back_pre);
                    if (listener != null) {
                        listener.onBottom();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_sweeper830_direction_def);
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Each direction press is paired with one onStop on release or cancel, while the centre only
     * produces onCentreClick. With no listener set, events only change the visuals.
     */
    public interface OnControlModeListener {
        void onCentreClick();

        void onTop();

        void onLeft();

        void onRight();

        void onBottom();

        void onStop();
    }

    public void setControlListener(OnControlModeListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the icon rule at once using the stored equipment state, so the order of setCleanMode
     * and setEquipmentState does not matter for the final icon.
     */
    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
        if (TextUtils.equals(cleanMode,"sprial")){
            if (TextUtils.equals(equipmentState,"7")){
                centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
            }else {
                centre.setImageResource(R.drawable.svg_sweeper830_startcleaning);
            }
        }else {
            centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
        }
    }

    /**
     * Mirrors setCleanMode with the roles swapped: the new state is combined with the stored mode.
     */
    public void setEquipmentState(String equipmentState) {
        this.equipmentState = equipmentState;
        if (TextUtils.equals(cleanMode,"sprial")){
            if (TextUtils.equals(equipmentState,"7")){
                centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
            }else {
                centre.setImageResource(R.drawable.svg_sweeper830_startcleaning);
            }
        }else {
            centre.setImageResource(R.drawable.svg_sweeper830_stopcleaning);
        }
    }
}
