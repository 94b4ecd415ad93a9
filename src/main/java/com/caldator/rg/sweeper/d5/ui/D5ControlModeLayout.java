/*
 * Shows a direction pad with a centre button, turning presses into listener calls and swapping the
 * pad's background image to show which arrow is held. Each of the four arrow views reports its
 * direction on ACTION_DOWN and onStop on ACTION_UP or ACTION_CANCEL, which also restores the
 * neutral background. Presses are refused with a toast unless the state pushed in through
 * setEquipmentState is "0" or "7", so the owner must supply that state before the pad will drive
 * anything. The centre image follows setCleanMode and is also reset on each centre click according
 * to equipmentState.
 */
package com.caldator.rg.sweeper.d5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.R;

public class D5ControlModeLayout extends RelativeLayout {

    /**
     * Root returned by inflate with this layout as parent, so child lookups in initView search the
     * inflated content.
     */
    private View mView;
    private Context mContext;

    private RelativeLayout background;
    private ImageView centre;
    private View top,left,right,bottom;

    /**
     * This constructor delegates to the attribute one, so the layout is inflated as well.
     */
    public D5ControlModeLayout(Context context) {
        this(context, null);
    }

    public D5ControlModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView because every view field is looked up inside
        // it, and initListener must follow initView because it attaches to those fields.
        mView = inflate(getContext(), R.layout.layout_d5_control_mode, this);
        initView();
        initListener();
    }

    private void initView(){
        background = mView.findViewById(R.id.d7_control_mode_bg);
        centre = mView.findViewById(R.id.d7_control_mode_centre);
        top = mView.findViewById(R.id.d7_control_mode_top);
        left = mView.findViewById(R.id.d7_control_mode_left);
        right = mView.findViewById(R.id.d7_control_mode_right);
        bottom = mView.findViewById(R.id.d7_control_mode_bottom);
    }

    private void initListener(){
        // The image is chosen from equipmentState as it stood before the click; the listener is
        // told afterwards and decides what to send.
        centre.setOnClickListener(v->{
            if ("6".equals(equipmentState)){//停止作业
                centre.setImageResource(R.drawable.svg_d5_control_mode_stop_cleaning);
            }else {//开始作业
                centre.setImageResource(R.drawable.svg_d5_control_mode_start_cleaning);
            }
            if (listener!=null){
                listener.onCentreClick();
            }
        });

        // Every path returns true so the view consumes the gesture; without consuming ACTION_DOWN,
        // the later ACTION_UP would not reach this listener and onStop would never be sent.
        top.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN: {
                    // A refused press still returns true, so its release still reaches the
                    // ACTION_UP case and onStop is sent even though onTop never was.
                    if (isController()){
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_top);
                    if (listener!=null){
                        listener.onTop();
                    }

                }break;
                // ACTION_UP and ACTION_CANCEL both reset the pad and stop movement.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_bg);
                    if (listener!=null){
                        listener.onStop();
                    }
                    break;
                default:break;
            }

            return true;
        });
        // Same press, refuse and release sequence as the top arrow, using the left image and
        // onLeft.
        left.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (isController()){
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_left);
                    if (listener!=null){
                        listener.onLeft();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_bg);
                    if (listener!=null){
                        listener.onStop();
                    }
                    break;
                default:break;
            }
            return true;
        });
        // Same sequence again, with the right image and onRight.
        right.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (isController()){
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_right);
                    if (listener!=null){
                        listener.onRight();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_bg);
                    if (listener!=null){
                        listener.onStop();
                    }
                    break;
                default:break;
            }
            return true;
        });
        // Same sequence again, with the bottom image and onBottom.
        bottom.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (isController()){
                        return true;
                    }
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_bottom);
                    if (listener!=null){
                        listener.onBottom();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    background.setBackgroundResource(R.drawable.svg_d5_control_mode_bg);
                    if (listener!=null){
                        listener.onStop();
                    }
                    break;
                default:break;
            }
            return true;
        });
    }

    private OnControlModeListener listener;

    private String cleanMode;
    private String equipmentState;
    private boolean isAutoClean;

    /**
     * Sets only the centre image: "sprial" shows the start-cleaning image, and any other value,
     * null included, shows the stop-cleaning image.
     */
    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
        centre.setImageResource("sprial".equals(cleanMode)?R.drawable.svg_d5_control_mode_start_cleaning:R.drawable.svg_d5_control_mode_stop_cleaning);
    }

    /**
     * Until this is called, equipmentState is null, which fails both checks in isController, so
     * every arrow press is refused until a state of "0" or "7" arrives.
     */
    public void setEquipmentState(String equipmentState) {
        this.equipmentState = equipmentState;
    }

    public void setAutoClean(boolean autoClean) {
        isAutoClean = autoClean;
    }

    /**
     * Returns false, allowing movement, only for "0" and "7". Any other value, null included,
     * shows a toast and returns true; "5" gets its own message and every other value shares the
     * second one.
     */
    private boolean isController(){
        if ("0".equals(equipmentState)||"7".equals(equipmentState)){
            return false;
        }
        if ("5".equals(equipmentState)){
            ToastUtils.showShort(R.string.lib_rg_sweeper_t0_a_00_30);
        }else {
            ToastUtils.showShort(R.string.lib_rg_sweeper_t0_a_00_23);
        }
        return true;
    }

    public void setControlListener(OnControlModeListener listener) {
        this.listener = listener;
    }

    /**
     * Direction calls come in pairs per press: one direction method on press, then onStop on
     * release or cancel. onCentreClick fires on every centre click without any state check.
     */
    public interface OnControlModeListener{
        void onTop();
        void onLeft();
        void onRight();
        void onBottom();
        void onStop();
        void onCentreClick();
    }

}
