/*
 * Bottom popup with two wheels, hours and minutes, filled from H8Utils. Each wheel has a unit
 * label drawn beside it. Pressing the sure button closes the popup and reports the two selected
 * items joined by a colon. setTime preselects both wheels from such a string by parsing each part
 * as a wheel index. show dims the host activity to half opacity and the overridden dismiss
 * restores it, so every close path undims the activity.
 */
package com.ps.lib_humidifier.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.ui.HumidityDialog;
import com.ps.lib_humidifier.utils.H8Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class H8AppointmentTimePopWindow extends PopupWindow {

    private Activity         context;
    private WheelView<String>        wheelView1;
    private WheelView<String>        wheelView2;
    private View view;
    private OnPopClickListener listener;

    public H8AppointmentTimePopWindow(Activity context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_h8_appointment_time, null);
        this.context = context;

        initView();
        initPopWindow();

    }

    private void initView() {
        wheelView1 = view.findViewById(R.id.pop_time_wheel_view1);
        wheelView2 = view.findViewById(R.id.pop_time_wheel_view2);

        // The popup closes before the time is read and reported, which also restores the
        // activity's opacity first.
        view.findViewById(R.id.pop_time_sure).setOnClickListener(v -> {
            dismiss();

            if (listener != null) {

                // Example: wheels showing "08" and "30" give "08:30"; the exact format is whatever
                // the H8Utils lists contain.
                String time = wheelView1.getSelectionItem() + ":" + wheelView2.getSelectionItem();

                listener.onSure(time);
            }
        });


        List<String> hourArray = H8Utils.getWheelViewHour();
        List<String> mintueArray = H8Utils.getWheelViewMinute();
        // Each wheel shows five rows, does not wrap past its ends, and uses no built-in skin.
        wheelView1.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView1.setSkin(WheelView.Skin.None);
        wheelView1.setLoop(false);
        wheelView1.setWheelData(hourArray);
        wheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style.textColor = context.getResources().getColor(R.color.color_929292);
        style.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style.textSize = 24;
        style.selectedTextSize = 24;
        // The selected item is drawn at 1.5 times the base text size of 24.
        style.selectedTextZoom = 1.5f;
        wheelView1.setStyle(style);


        // sp2px turns 14sp into pixels. That one size is used both for the Paint that measures the
        // label and for drawing the label, so the measured width matches what is drawn.
        int mCharHeight = HumidityDialog.sp2px(context, 14);
        Paint paint = new Paint();
        paint.setTextSize(mCharHeight);//此处设置字号大小
        float length9 = paint.measureText(context.getString(R.string.lib_humidifler_t0_a_00_44));
        // The label's offset is 60 plus half its measured width; for example, a 40px-wide label
        // gives 60 + 20 = 80.
        wheelView1.setExtraText(context.getString(R.string.lib_humidifler_t0_a_00_44), context.getResources().getColor(R.color.lib_humidifier_text_high_color), mCharHeight, (int) (60 + length9 / 2));


        wheelView2.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView2.setSkin(WheelView.Skin.None);
        wheelView2.setLoop(false);
        wheelView2.setWheelData(mintueArray);
        wheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5f;
        wheelView2.setStyle(style2);
        // The same Paint at the same size measures the minute label; unlike the hour label, it is
        // drawn in color_252525.
        float length10 = paint.measureText(context.getString(R.string.lib_humidifler_t0_a_00_45));
        wheelView2.setExtraText(context.getString(R.string.lib_humidifler_t0_a_00_45), context.getResources().getColor(R.color.color_252525), mCharHeight, (int) (60 + length10 / 2));

    }


    /**
     * Expects "hour:minute" with both parts as integers, and uses each number directly as a wheel
     * index. For example, "07:45" selects index 7 and index 45, which match only if the lists
     * start at 0 in steps of 1. A string without ':' throws ArrayIndexOutOfBoundsException and a
     * non-numeric part throws NumberFormatException.
     */
    public void setTime(String time) {

        int hour;
        int mintue;

        String[] timeStrs = time.split(":");

        hour = Integer.parseInt(timeStrs[0]);
        mintue = Integer.parseInt(timeStrs[1]);

        wheelView1.setSelection(hour);
        wheelView2.setSelection(mintue);

    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // The transparent background (zero alpha byte) is set once here rather than in show; being
        // non-null, it lets outside touches dismiss the popup on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /**
     * 设置窗口背景透明度
     *
     * @param f
     */
    public void backgroundAlpha(Activity context, float f) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        // Changes the whole activity window's opacity; FLAG_DIM_BEHIND is added on every call and
        // never cleared here.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so closing by the sure button, a back press or an outside tap
        // all restore full opacity.
        backgroundAlpha(context, 1f);
    }


    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }


    public interface OnPopClickListener {
        void onSure(String str);
    }


}
