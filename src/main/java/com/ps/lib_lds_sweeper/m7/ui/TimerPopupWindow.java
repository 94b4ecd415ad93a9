/*
 * Bottom popup with two looping wheels for picking an hour (00–23) and a minute (00–59), which
 * returns the choice as "hour:minute" through OnPopupCallback. initView builds the wheels and
 * wires each wheel's selection listener to update the hour and minute fields. It then shows the
 * popup at once against the activity's decor view, so constructing it is enough to display it.
 * Showing dims the host activity window, and the dismiss listener restores it through
 * setWindowAlpa. setWheelSelect, setHourAndMinutes and the style setters act on the popup while it
 * is already visible.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ps.lib_lds_sweeper.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class TimerPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Holds the hour label last reported by the hour wheel. It stays "0" until a selection is
     * reported, so confirming before that yields "0" rather than a two-digit label.
     */
    private String hour = "0";

    private String minute = "0";

    WheelView wheelViewHour;

    WheelView wheelViewMinute;

    private Button btnCancle;

    private Button button;

    private OnPopupCallback callback;


    /**
     * These constructors leave callback null; pressing the confirm button then only dismisses.
     */
    public TimerPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public TimerPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TimerPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public TimerPopupWindow(Context context, OnPopupCallback onPopupCallback) {
        super(context);
        this.callback = onPopupCallback;
        initView(context);
    }

    /**
     * This constructor skips initView, so no wheels, buttons or listeners are set up and nothing
     * is shown. The setters of this class use those fields.
     */
    public TimerPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private void initView(Context context) {
        this.context = context;
        // The context is also cast to Activity in the final show call and in setWindowAlpa, so it
        // must be an Activity.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_start_time, null);
        wheelViewHour = view.findViewById(R.id.wheelview_hour);
        wheelViewMinute = view.findViewById(R.id.wheelview_minute);
        wheelViewHour.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelViewHour.setSkin(WheelView.Skin.Holo);
        wheelViewHour.setLoop(true);
        // hours and minutes are captured by the selection listeners below, which map the reported
        // index back to the same list entry.
        ArrayList<String> hours = createHours();
        wheelViewHour.setWheelData(hours);

        wheelViewHour.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_89),context.getResources().getColor(R.color.time_right_text_color),40,100);

        wheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelViewMinute.setSkin(WheelView.Skin.Holo);
        wheelViewMinute.setLoop(true);
        ArrayList<String> minutes = createMinutes();
        wheelViewMinute.setWheelData(minutes);
        wheelViewMinute.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_88),context.getResources().getColor(R.color.time_right_text_color),40,100);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        style.selectedTextColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textColor = context.getResources().getColor(R.color.black);
        style.holoBorderColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textSize = 14;
        style.selectedTextSize = 14;
        wheelViewMinute.setStyle(style);
        wheelViewHour.setStyle(style);

        wheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // For example, index 7 gives "07".
                hour = hours.get(i);
            }
        });

        wheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                minute = minutes.get(i);
            }
        });

        btnCancle = view.findViewById(R.id.btn_pop_window_add_shipping_address_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button = view.findViewById(R.id.btn_pop_window_add_shipping_address_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first fires the dismiss listener, which brightens the activity
                // window. The string is then built from the last reported values; for example,
                // hour "08" and minute "05" give "08:05".
                dismiss();
                String time = hour + ":" + minute;
                if (callback != null) {
                    callback.onTimer(time);
                }
            }
        });
        this.setContentView(view);
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch pass on to the popup's normal handling.
                return false;
            }
        });

        this.setBackgroundDrawable(new ColorDrawable(0x55000000));

        // This undoes the dimming started in show, whichever way the popup is closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });

        // The popup is shown at the end of construction, after content, size, animation and
        // listeners are in place, so the first display uses them.
        show(((Activity) context).getWindow().getDecorView());
    }

    /**
     * color is a color resource id resolved through the context resources, not a raw ARGB value.
     */
    public void setButColor(int color) {
        btnCancle.setTextColor(context.getResources().getColor(color));
        button.setTextColor(context.getResources().getColor(color));
    }


    /**
     * The arguments are wheel positions. Because each list starts at 00 with one entry per value,
     * a position equals the hour or minute it shows; for example, (9, 30) selects 09 and 30.
     */
    public void setWheelSelect(int hour, int minutes) {
        wheelViewHour.setSelection(hour);
        wheelViewMinute.setSelection(minutes);

    }

    public void setExtraTextStyle(int color, int textsize, int margin) {
        wheelViewHour.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_89),context.getResources().getColor(color),textsize,margin);
        wheelViewMinute.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_88),context.getResources().getColor(color),textsize,margin);
    }

    /**
     * The three colors are resource ids, and the sizes are passed to the wheel style unchanged. As
     * in initView, one style object is shared by both wheels.
     */
    public void setStyle(int selectedTextColor, int textColor, int holoBorderColor, int textSize, int selectedTextSize) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(selectedTextColor);
        style.textColor = context.getResources().getColor(textColor);
        style.holoBorderColor = context.getResources().getColor(holoBorderColor);
        style.textSize = textSize;
        style.selectedTextSize = selectedTextSize;
        wheelViewHour.setStyle(style);
        wheelViewMinute.setStyle(style);
    }

    private void show(View view) {
        // The isShowing guard prevents a second showAtLocation, but the dimming animation still
        // runs on every call.
        if (!this.isShowing()) {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        }
        setWindowAlpa(true);
    }

    public void setWindowAlpa(boolean dimming) {
        // 当Android SDK 版本小于11的时候 无法使用
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Activity activity = (Activity) context;
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND is set both when dimming and when restoring. The visible fade comes from
        // animating the alpha of the activity window.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator va;
        // Dimming animates alpha from 1.0 to 0.5 over 200 ms, and restoring animates from 0.5 back
        // to 1.0. Each frame reapplies the same LayoutParams object to the window.
        if (dimming) {
            va = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            va = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                lp.alpha = alpha;
                window.setAttributes(lp);
            }


        });
        va.start();

    }

    /**
     * Expects text such as "08:30", which splits into "08" and "30" and selects positions 8 and
     * 30. A string without a colon, or with non-numeric parts, throws inside the try, and both
     * wheels fall back to position 0 even if the hour was already set.
     */
    public void setHourAndMinutes(String time) {
        String[] timeArr = time.split(":");

        try {
            wheelViewHour.setSelection(Integer.valueOf(timeArr[0]));
            wheelViewMinute.setSelection(Integer.valueOf(timeArr[1]));
        } catch (Exception e) {
            wheelViewHour.setSelection(0);
            wheelViewMinute.setSelection(0);
        }


    }

    /**
     * Builds 24 zero-padded labels, "00" to "23", so a list index equals the hour value.
     */
    private ArrayList<String> createHours() {
        ArrayList<String> hours = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        return hours;
    }

    /**
     * Builds 60 zero-padded labels, "00" to "59", so a list index equals the minute value.
     */
    private ArrayList<String> createMinutes() {
        ArrayList<String> minutes = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        return minutes;

    }

    public interface OnPopupCallback {
        void onTimer(String time);
    }

}
