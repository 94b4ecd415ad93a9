/*
 * A collapsible bottom bar of cleaning-mode buttons that sends commands through the hosting
 * D7MainActivity and redraws itself from the device status. Tapping a mode button shows a spinning
 * loading icon and calls activity.sendCommand("25", mode). It then disables all six mode buttons
 * and posts setState after 5 s, so the bar returns to the stored state if no update arrives.
 * setEquipmentState stores the status and redraws at once through setDefaultResource and setState,
 * and setMode supplies the mode that status "7" needs. The bar collapses or expands from the
 * decline button or a vertical swipe, and the choice is persisted under "d7_bottom_style". The
 * context must be a D7MainActivity, and setHandler must be called before any click, downward swipe
 * or status update, because mHandler is used without a null check.
 */
package com.caldator.rg.sweeper.d7.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.activity.D7MainActivity;
import com.caldator.rg.sweeper.d7.utils.D7MoveGestureDetector;
import com.ps.app.main.lib.utils.ClickUtils;

public class D7MainBottomBar extends LinearLayout implements View.OnClickListener {

    private LinearLayout d7_main_bottom_bar;
    private ImageView d7_bottom_depth;
    private ImageView d7_bottom_wall_follow;
    private ImageView d7_bottom_fixed_point;
    private ImageView d7_bottom_mop;

    private LinearLayout d7_main_charge_go;
    private TextView d7_main_charge_go_tv;
    private ImageView d7_main_charge_go_iv;

    private LinearLayout d7_main_smart_clean;
    private ImageView d7_main_smart_clean_iv;

    private ImageView d7_main_decline;
    private LinearLayout d7_main_bottom_ll;


    /**
     * True when the bar is expanded; the inverse of the persisted "d7_bottom_style" flag.
     */
    private boolean isShowBottomBar = true;
    /**
     * The context cast to the host activity; it supplies sendCommand and the shared animations.
     */
    private D7MainActivity activity;
    private Context context;


    private Handler mHandler;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Y of the last ACTION_DOWN in this view's coordinates; it is the reference point for the drag
     * threshold.
     */
    private Float mTouchStartY;//触摸事件中的点
    /**
     * 是否拦截事件
     */
    private boolean mIsIntercept = false;

    /**
     * Last status from setEquipmentState; setState compares it against string codes.
     */
    private String equipmentState;
    /**
     * Only read by setState when the status is "7"; call setMode before setEquipmentState for it
     * to apply.
     */
    private String mode;

    public D7MainBottomBar(Context context) {
        this(context, null);
    }


    /**
     * The view lookups run right after inflation, and the swipe detector is attached only once the
     * views exist.
     */
    public D7MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_d7_bottom_bar, this);
        activity = (D7MainActivity)getContext();
        this.context = context;
        initView();
        slideListener();
    }

    /**
     * Watches every event before the children see it. Once a move strays more than 100 px
     * vertically from the down point, the flag is set. For example, a down at y=400 and a move to
     * y=290 give 110 > 100, so it intercepts. Up and cancel reset the flag for the next gesture.
     * The event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录开始的位置
                mTouchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                mIsIntercept = (Math.abs(moveY - mTouchStartY)) > 100;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsIntercept = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * When true, the framework cancels the child's touch and sends the rest of the gesture to this
     * layout, so a swipe started on a button does not also click it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsIntercept;
    }

    public void setEquipmentState(String workStatus) {
        this.equipmentState = workStatus;
        mHandler.removeCallbacksAndMessages(runnableDepth);
        setState();
    }

    public void setMode(String workMode) {
        mode = workMode;
    }

    /**
     * Also restores the collapsed or expanded state from SPStaticUtils; a missing key reads as
     * false, so the bar starts expanded.
     */
    public void initView() {
        d7_main_bottom_ll = findViewById(R.id.d7_main_bottom_ll);
        d7_main_bottom_bar = findViewById(R.id.d7_main_bottom_bar);
        d7_bottom_depth = findViewById(R.id.d7_bottom_depth);
        d7_bottom_wall_follow = findViewById(R.id.d7_bottom_wall_follow);
        d7_bottom_fixed_point = findViewById(R.id.d7_bottom_fixed_point);
        d7_bottom_mop = findViewById(R.id.d7_bottom_mop);
        d7_main_charge_go = findViewById(R.id.d7_main_charge_go);
        d7_main_charge_go_tv = findViewById(R.id.d7_main_charge_go_tv);
        d7_main_charge_go_iv = findViewById(R.id.d7_main_charge_go_iv);
        d7_main_smart_clean = findViewById(R.id.d7_main_smart_clean);
        d7_main_smart_clean_iv = findViewById(R.id.d7_main_smart_clean_iv);
        d7_main_decline = findViewById(R.id.d7_main_decline);


        d7_main_decline.setOnClickListener(this);
        d7_bottom_depth.setOnClickListener(this);
        d7_bottom_wall_follow.setOnClickListener(this);
        d7_bottom_fixed_point.setOnClickListener(this);
        d7_bottom_mop.setOnClickListener(this);
        d7_main_charge_go.setOnClickListener(this);
        d7_main_smart_clean.setOnClickListener(this);

        isShowBottomBar = !SPStaticUtils.getBoolean("d7_bottom_style");
        d7_main_bottom_bar.setVisibility(isShowBottomBar ? View.VISIBLE : View.GONE);
        d7_main_decline.setImageResource(isShowBottomBar ? R.drawable.svg_d7_decline_off : R.drawable.svg_d7_decline_on);
    }

    /**
     * 滑动事件
     */
    private void slideListener() {
        // The detector is bound to this view; upward swipes expand the bar and downward swipes
        // collapse it, each only if it is not already in that state.
        D7MoveGestureDetector popClick = new D7MoveGestureDetector(getContext(), this);
        popClick.setPopClickListener(new D7MoveGestureDetector.OnScrollListener() {
            @Override
            public void onTop() {
                if (!isShowBottomBar) {
                    isShowBottomBar = true;
                    SPStaticUtils.put("d7_bottom_style", false);
                    d7_main_decline.setImageResource(R.drawable.svg_d7_decline_off);
                    d7_main_bottom_bar.setVisibility(View.VISIBLE);
                    d7_main_bottom_ll.startAnimation(activity.mShowAction);
                }
            }

            @Override
            public void onBottom() {
                if (isShowBottomBar) {
                    isShowBottomBar = false;
                    SPStaticUtils.put("d7_bottom_style", true);
                    // The hide animation runs on the inner layout first; the bar is set GONE and
                    // the icon swapped 200 ms later so the animation stays visible.
                    d7_main_bottom_ll.startAnimation(activity.mHiddenAction);
                    mHandler.postDelayed(() -> {
                        d7_main_decline.setImageResource(R.drawable.svg_d7_decline_on);
                        d7_main_bottom_bar.setVisibility(View.GONE);
                    }, 200);
                }
            }
        });
    }


    /**
     * Resets every control to its default and then marks at most one. For example, "3" shows the
     * stop icon on wall follow. "5" disables the charge button and draws it at alpha 0.3. "7"
     * shows a start icon chosen by mode, such as "mop" giving the mop start icon. Any other status
     * leaves the defaults.
     */
    private void setState() {
        setDefaultResource();
        if ("8".equals(equipmentState)) {
            d7_bottom_depth.setImageResource(R.drawable.svg_d7_main_stop);
        } else if ("3".equals(equipmentState)) {//沿墙
            d7_bottom_wall_follow.setImageResource(R.drawable.svg_d7_main_stop);
        } else if ("6".equals(equipmentState)) {//定点
            d7_bottom_fixed_point.setImageResource(R.drawable.svg_d7_main_stop);
        } else if ("2".equals(equipmentState)) {//拖布
            d7_bottom_mop.setImageResource(R.drawable.svg_d7_main_stop);
        } else if ("1".equals(equipmentState)) {//smart
            d7_main_smart_clean_iv.setImageResource(R.drawable.svg_d7_main_smart_stop);
            d7_main_smart_clean.setBackgroundResource(R.drawable.shape_d7_auto_pause_bg);
        } else if ("4".equals(equipmentState)) {
            d7_main_charge_go_iv.setImageResource(R.drawable.svg_d7_main_charge_stop);
            d7_main_charge_go_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_01_53));
        } else if ("5".equals(equipmentState)) {
            d7_main_charge_go_iv.setImageResource(R.drawable.svg_d7_charge_go_default);
            d7_main_charge_go_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_02_05));
            d7_main_charge_go.setEnabled(false);
            d7_main_charge_go.setAlpha(0.3f);
        } else if ("7".equals(equipmentState)) {
            if ("depth".equals(mode)) {
                d7_bottom_depth.setImageResource(R.drawable.svg_d7_main_start);
            } else if ("wallfollow".equals(mode)) {//沿墙
                d7_bottom_wall_follow.setImageResource(R.drawable.svg_d7_main_start);
            } else if ("sprial".equals(mode)) {//定点
                d7_bottom_fixed_point.setImageResource(R.drawable.svg_d7_main_start);
            } else if ("mop".equals(mode)) {//拖布
                d7_bottom_mop.setImageResource(R.drawable.svg_d7_main_start);
            } else if ("smart".equals(mode)) {//smart
                d7_main_smart_clean_iv.setImageResource(R.drawable.svg_d7_main_smart_start);
                d7_main_smart_clean.setBackgroundResource(R.drawable.shape_d7_auto_pause_bg);
            } else if ("chargego".equals(mode)) {//回充
                d7_main_charge_go_iv.setImageResource(R.drawable.svg_d7_charge_go_default);
                d7_main_charge_go_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_01_52));
            }
        }
    }

    /**
     * Also re-enables the buttons disabled by onClick and clears the spinning animations it
     * started, so a redraw after a command leaves no button stuck.
     */
    private void setDefaultResource() {
        d7_bottom_depth.setImageResource(R.drawable.svg_d7_depth_default);
        d7_bottom_wall_follow.setImageResource(R.drawable.svg_d7_wall_follow_default);
        d7_bottom_fixed_point.setImageResource(R.drawable.svg_d7_fixed_point_default);
        d7_bottom_mop.setImageResource(R.drawable.svg_d7_mop_default);
        d7_main_charge_go_iv.setImageResource(R.drawable.svg_d7_charge_go_default);
        d7_main_smart_clean_iv.setImageResource(R.drawable.svg_d7_smart_default);
        d7_main_charge_go_tv.setText(context.getString(R.string.lib_rg_sweeper_t0_a_01_52));
        d7_main_smart_clean.setBackgroundResource(R.drawable.shape_d7_auto_bg);

        d7_main_charge_go.setEnabled(true);
        d7_bottom_depth.setEnabled(true);
        d7_bottom_wall_follow.setEnabled(true);
        d7_bottom_fixed_point.setEnabled(true);
        d7_bottom_mop.setEnabled(true);
        d7_main_charge_go.setEnabled(true);
        d7_main_smart_clean.setEnabled(true);
        d7_main_charge_go.setAlpha(1.0f);
        d7_bottom_depth.clearAnimation();
        d7_bottom_wall_follow.clearAnimation();
        d7_bottom_fixed_point.clearAnimation();
        d7_bottom_mop.clearAnimation();
        d7_main_charge_go_iv.clearAnimation();
        d7_main_smart_clean_iv.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any icon or command changes.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.d7_bottom_depth) {
            // The loading image spins with the activity's circleAnim until setDefaultResource
            // clears it.
            d7_bottom_depth.setImageResource(R.drawable.d7_main_cleaning_loading);
            d7_bottom_depth.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "depth");
        } else if (id == R.id.d7_bottom_wall_follow) {
            d7_bottom_wall_follow.setImageResource(R.drawable.d7_main_cleaning_loading);
            d7_bottom_wall_follow.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "wallfollow");//沿墙
        } else if (id == R.id.d7_bottom_fixed_point) {
            d7_bottom_fixed_point.setImageResource(R.drawable.d7_main_cleaning_loading);
            d7_bottom_fixed_point.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "sprial");//定点
        } else if (id == R.id.d7_bottom_mop) {
            d7_bottom_mop.setImageResource(R.drawable.d7_main_cleaning_loading);
            d7_bottom_mop.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "mop");//拖布
        } else if (id == R.id.d7_main_charge_go) {
            d7_main_charge_go_iv.setImageResource(R.drawable.d7_main_rchargego_loading);
            d7_main_charge_go_iv.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "chargego");//回充
        } else if (id == R.id.d7_main_smart_clean) {
            d7_main_smart_clean_iv.setImageResource(R.drawable.d7_main_cleaning_auto_loading);
            d7_main_smart_clean_iv.startAnimation(activity.circleAnim);
            activity.sendCommand("25", "smart");//smart
        } else if (id == R.id.d7_main_decline) {
            // Same collapse and expand steps as the swipe listener, so both paths keep the flag,
            // the stored value and the icon in step.
            if (isShowBottomBar) {
                isShowBottomBar = false;
                SPStaticUtils.put("d7_bottom_style", true);
                d7_main_bottom_ll.startAnimation(activity.mHiddenAction);
                mHandler.postDelayed(() -> {
                    d7_main_decline.setImageResource(R.drawable.svg_d7_decline_on);
                    d7_main_bottom_bar.setVisibility(View.GONE);
                }, 200);
            } else {
                isShowBottomBar = true;
                SPStaticUtils.put("d7_bottom_style", false);
                d7_main_decline.setImageResource(R.drawable.svg_d7_decline_off);
                d7_main_bottom_bar.setVisibility(View.VISIBLE);
                d7_main_bottom_ll.startAnimation(activity.mShowAction);
            }
        }
        // Only the decline toggle leaves the mode buttons usable. After a command all six are
        // disabled, and setState re-enables them through setDefaultResource after 5000 ms or on
        // the next status update.
        if (id != R.id.d7_main_decline) {
            d7_bottom_depth.setEnabled(false);
            d7_bottom_wall_follow.setEnabled(false);
            d7_bottom_fixed_point.setEnabled(false);
            d7_bottom_mop.setEnabled(false);
            d7_main_charge_go.setEnabled(false);
            d7_main_smart_clean.setEnabled(false);
            mHandler.postDelayed(runnableDepth, 5000);
        }

    }

    /**
     * Held in a final field so the delayed redraw always posts the same Runnable instance.
     */
    private final Runnable runnableDepth = this::setState;



}
