/*
 * Bottom popup with two five-row, non-looping wheels filled from M7Utlis hour and minute lists,
 * each carrying a unit label drawn beside it. show() dims the host activity to half alpha, and the
 * dismiss() override restores full alpha. Confirm dismisses and then reports the two selected
 * items joined as "hour:minute". setTime() moves the wheels back to a given "H:M" string by using
 * each number directly as a wheel index.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 预约时间选择框
 */
public class M7AppointmentTimePopWindow extends PopupWindow {
    /**
     * Inflated once in the constructor and used both to find the wheels and as the popup content.
     */
    private final View view;
    /**
     * Kept as an Activity because backgroundAlpha changes this activity's window attributes.
     */
    private final Activity context;

    private WheelView<String> mWheelView1 ;
    private WheelView<String> mWheelView2;

    public M7AppointmentTimePopWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_m7_appointment_time, null);
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView() {
        mWheelView1 = view.findViewById(R.id.pop_time_wheel_view1);
        mWheelView2 = view.findViewById(R.id.pop_time_wheel_view2);
        view.findViewById(R.id.pop_time_sure).setOnClickListener(v -> {
            dismiss();
            if (listener !=null){
                // Built from the wheel items, not the positions; for example, items "08" and "30"
                // give "08:30".
                String time = mWheelView1.getSelectionItem() + ":" + mWheelView2.getSelectionItem();
                listener.onSure(time);
            }
        });

        List<String> hours = M7Utlis.getWheelViewHour();
        List<String> minutes = M7Utlis.getWheelViewMinute();
        mWheelView1.setWheelAdapter(new ArrayWheelAdapter(context));
        mWheelView1.setSkin(WheelView.Skin.None);
        mWheelView1.setLoop(false);
        mWheelView1.setWheelData(hours);
        mWheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.lib_lds_sweeper_text_high_color);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 24;
        style1.selectedTextSize = 24;
        style1.selectedTextZoom = 1.5f;
        mWheelView1.setStyle(style1);
        // The label size is 14 sp in pixels, and the same Paint, now at that size, is reused for
        // the minute label below.
        int textSize = M7AppointmentTimePopWindow.sp2px(context, 14);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // measureText returns the label's width in pixels, so the last argument below is 60 plus
        // half that width; for example, a 40 px label gives 80.
        float extraTextHeight = paint.measureText(context.getString(R.string.lib_lds_sweeper_t0_a_01_89));
        mWheelView1.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_89), context.getResources().getColor(R.color.lib_lds_sweeper_text_high_color), textSize, (int) (60 + extraTextHeight / 2));




        mWheelView2.setWheelAdapter(new ArrayWheelAdapter(context));
        mWheelView2.setSkin(WheelView.Skin.None);
        mWheelView2.setLoop(false);
        mWheelView2.setWheelData(minutes);
        mWheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.lib_lds_sweeper_text_high_color);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5f;
        mWheelView2.setStyle(style2);
        float extraTextHeight1 = paint.measureText(context.getString(R.string.lib_lds_sweeper_t0_a_01_88));
        mWheelView2.setExtraText(context.getString(R.string.lib_lds_sweeper_t0_a_01_88), context.getResources().getColor(R.color.lib_lds_sweeper_text_high_color), textSize, (int) (60 + extraTextHeight1 / 2));
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focus lets the back key and outside taps dismiss the popup, which routes through the
        // dismiss() override.
        setFocusable(true);//点击外部dismiss
        setOutsideTouchable(true);
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // Fully transparent, so only the layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);
    }

    //设置透明度 用于在dismiss时恢复透明度
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the activity window's alpha and turns on FLAG_DIM_BEHIND; called with 0.5 on show
        // and 1 on dismiss.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    //放到底部
    public void show(View view) {
        // Dims the activity before the popup appears, centred horizontally at the bottom of the
        // window that owns the given view.
        backgroundAlpha(context, 0.5f);
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //设置滑轮位置
    public void setTime(String time){
        // Null or empty input leaves both wheels where they are.
        if (TextUtils.isEmpty(time)){
            return;
        }
        // "9:05" splits to "9" and "05", giving indexes 9 and 5, so position n in each list must
        // hold value n. Input without a colon or with non-digits throws here.
        String[] split = time.split(":");
        int sHour = Integer.parseInt(split[0]);
        int sMinute = Integer.parseInt(split[1]);
        mWheelView1.setSelection(sHour);
        mWheelView2.setSelection(sMinute);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    private OnPopClickListener listener;

    public interface OnPopClickListener {
        //确定
        void onSure(String time);
    }

    /**
     * Without a listener the confirm button still dismisses but reports nothing.
     */
    public void setPopClickListener(OnPopClickListener onPopClickListener) {
        this.listener = onPopClickListener;
    }

    /**
     * Same rounding as the dialog's helper: spValue times scaledDensity plus 0.5, truncated.
     */
    public static int sp2px(Context context,float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
