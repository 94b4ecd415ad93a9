/*
 * Shows a picker anchored to the bottom of the screen, built from two looping wheels of 00-23 and
 * 00-59, and reports the choice as an "hour:minute" string. Every constructor except the one
 * taking a content View runs initView. initView inflates the layout, fills and styles both wheels,
 * wires the buttons, configures the popup and shows it at once, so the Context must be an
 * Activity. The wheel listeners write the shared hour and minute fields, which confirm joins and
 * passes to the callback after dismissing. Showing animates the Activity window alpha down, and
 * the dismiss listener animates it back through setWindowAlpa.
 */
package com.caldator.filter.popup;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.filter.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class TimerPopupWindow extends PopupWindow {
    private TextView btnSure, btnCancle;
    private Context context;
    /**
     * Package-private wheels created by initView; the selection, style and extra-text setters
     * below all act on them.
     */
    WheelView wheelViewMinute;
    WheelView wheelViewHour;

    /**
     * These hold the last labels reported by the wheels, such as "07"; they start as "0" and only
     * the confirm button reads them.
     */
    private String hour = "0";
    private String minute = "0";

    /**
     * With no callback, these constructors build and show the same picker, and confirm only
     * dismisses and logs.
     */
    public TimerPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public TimerPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public TimerPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    /**
     * Applies one color resource to both buttons.
     */
    public void setButColor(int color) {
        btnCancle.setTextColor(context.getResources().getColor(color));
        btnSure.setTextColor(context.getResources().getColor(color));
    }

    public TimerPopupWindow(Context context,OnPopupCallback callback) {
        super(context);
        this.callback =callback;
        initView(context);
    }

    /**
     * Positions are indices into the hour and minute lists; index i holds the value i, so position
     * 9 shows "09".
     */
    public void setWheelSelect(int hourPosition, int minutePosition){
        wheelViewHour.setSelection(hourPosition);
        wheelViewMinute.setSelection(minutePosition);

    }

    /**
     * Reapplies the unit labels with a caller-chosen color; the two sizes go into the slots that
     * initView fills with 40 and 100.
     */
    public void setExtraTextStyle(int color, int minTextSize, int maxTextSize) {
        wheelViewHour.setExtraText(context.getString(R.string.lib_filter_t0_a_00_36), context.getResources().getColor(color),minTextSize, maxTextSize);
        wheelViewMinute.setExtraText(context.getString(R.string.lib_filter_t0_a_00_37), context.getResources().getColor(color),minTextSize, maxTextSize);
    }

    /**
     * Builds one style from color resource IDs and sizes and shares it between both wheels,
     * replacing the style set in initView.
     */
    public void setStyle(int selectedTextColor,int textColor,int holoBorderColor,int textSize,int selectedTextSize){
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(selectedTextColor);
        style.textColor= context.getResources().getColor(textColor);
        style.holoBorderColor= context.getResources().getColor(holoBorderColor);
        style.textSize=textSize;
        style.selectedTextSize=selectedTextSize;
        wheelViewHour.setStyle(style);
        wheelViewMinute.setStyle(style);
    }

    /**
     * Passes straight to the superclass; initView is not called, so this instance gets no wheels,
     * buttons, context or automatic show.
     */
    public TimerPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private OnPopupCallback callback;

    /**
     * The parameter carries the whole joined string, e.g. "08:30", not only an hour.
     */
    public interface OnPopupCallback {
        void onTimer(String hour);
    }

    private void initView(Context context) {
        // Stored first because setWindowAlpa, the dismiss listener and the public setters read
        // this field later.
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //加载布局
        View view = layoutInflater.inflate(R.layout.filter_pop_window_start_time, null);
        wheelViewHour = (WheelView) view.findViewById(R.id.wheelview_hour);
        wheelViewMinute = (WheelView) view.findViewById(R.id.wheelview_minute);
        wheelViewHour.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelViewHour.setSkin(WheelView.Skin.Holo);
        // Both wheels loop, so scrolling past 23 or past 59 wraps back to 00.
        wheelViewHour.setLoop(true);

        // The lists are final so that the listeners below can map a position back to its label;
        // position 8 gives "08".
        final ArrayList<String> hours = createHours();
        wheelViewHour.setWheelData(hours);
        wheelViewHour.setExtraText(context.getString(R.string.lib_filter_t0_a_00_36), context.getResources().getColor(R.color.time_right_text_color), 40, 100);
        wheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelViewMinute.setSkin(WheelView.Skin.Holo);
        wheelViewMinute.setLoop(true);
        final ArrayList<String> minutes = createMinutes();
        wheelViewMinute.setWheelData(minutes);
        wheelViewMinute.setExtraText(context.getString(R.string.lib_filter_t0_a_00_37), context.getResources().getColor(R.color.time_right_text_color), 40, 100);


        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textColor= context.getResources().getColor(R.color.black);
        style.holoBorderColor= context.getResources().getColor(R.color.time_right_text_color);
        style.textSize=14;
        style.selectedTextSize=14;
        wheelViewMinute.setStyle(style);
        wheelViewHour.setStyle(style);

        wheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                hour = hours.get(position);
                LogUtils.d("选择小时 hour = {}",hour);
            }
        });
        wheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                minute = minutes.get(position);
                LogUtils.d("选择分钟 minute = {}",minute);
            }
        });

        btnCancle = (TextView) view.findViewById(R.id.btn_pop_window_add_shipping_address_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSure = (TextView) view.findViewById(R.id.btn_pop_window_add_shipping_address_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the (Context, callback) constructor sets callback; the others only dismiss.
                // The callback receives "HH:MM" only after both wheels have been scrolled.
                // Otherwise the unscrolled part stays "0".
                dismiss();
                String a = hour + ":" + minute;
                if (callback != null) {
                    callback.onTimer(a);
                }
                LogUtils.d("确定选择时间 hour = {}", a);
            }
        });

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Restoring alpha in the dismiss listener covers cancel, confirm and any other dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });

        show(((Activity) context).getWindow().getDecorView());
    }


    private void show(View parent) {
        // The guard skips a second showAtLocation on an open popup, but dimming runs on every
        // call.
        if (!isShowing()) {
            //弹出窗口显示在屏幕底部
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpa(true);
    }

    /**
     * 设置window的透明度
     * dimEnabled true设置弹窗的透明度
     */
    public void setWindowAlpa(boolean dimEnabled) {
        // ValueAnimator needs API 11; below that level the method returns and the window is never
        // dimmed.
        if (Build.VERSION.SDK_INT < 11)
            return;

        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();

        // The dim flag is set in both directions; only alpha changes.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // true runs from 1 to 0.5 and false from 0.5 to 1, each over 200 ms, whatever the window's
        // current alpha is.
        ValueAnimator valueAnimator = dimEnabled ? ValueAnimator.ofFloat(1f, 0.5f)
                : ValueAnimator.ofFloat(0.5f, 1f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the shared LayoutParams and reapplies
                // it; halfway through dimming, alpha is about 0.75.
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
    }

    private ArrayList<String> createHours() {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single-digit values get a leading zero, so 7 becomes "07" and 15 stays "15"; the 24
            // entries put each hour at its own index.
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        return hours;
    }

    private ArrayList<String> createMinutes() {
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // The same zero padding produces 60 labels, 00 to 59, with each minute at its own
            // index.
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        return minutes;
    }

    public void setHourAndMinutes(String time) {
        // Expects "H:M" text: "8:30" splits into "8" and "30", which parse to 8 and 30 and select
        // index 8 and index 30, since each index holds its own value.
        String[] times = time.split(":");
        try {
            int h, m;
            h = Integer.valueOf(times[0]);
            m = Integer.valueOf(times[1]);
            wheelViewHour.setSelection(h);
            wheelViewMinute.setSelection(m);

        } catch (Exception e) {
            wheelViewHour.setSelection(0);
            wheelViewMinute.setSelection(0);
        }

    }
}
