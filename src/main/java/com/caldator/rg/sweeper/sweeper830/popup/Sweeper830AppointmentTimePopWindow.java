/*
 * Bottom popup with two wheel pickers, filled from Sweeper830Utils.getWheelViewHour and
 * getWheelViewMinute. It hands the chosen time to a listener as the two selected items joined by a
 * colon. The constructor inflates the layout, configures both wheels in initView and sets window
 * options in initPopWindow. setTime moves the wheels to a given time, show() dims the activity
 * window to half opacity, and dismiss() restores it.
 */
package com.caldator.rg.sweeper.sweeper830.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class Sweeper830AppointmentTimePopWindow extends PopupWindow {
    private View view;
    private Activity context;
    private WheelView<String> wheelView1;
    private WheelView<String> wheelView2;
    private OnPopClickListener listener;

    public Sweeper830AppointmentTimePopWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_sweeper830_appointment_time, null);
        // Must be set before initView, which reads colors and strings through it.
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView() {
        wheelView1 = view.findViewById(R.id.pop_time_wheel_view1);
        wheelView2 = view.findViewById(R.id.pop_time_wheel_view2);
        // A confirm tap is ignored on a fast click; otherwise the popup closes, restoring the
        // alpha, before the listener receives the time text.
        view.findViewById(R.id.pop_time_sure).setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            dismiss();
            if (listener != null) {
                // The result is the two selected item strings with a colon between them, so its
                // form follows the item text in the lists.
                String time = wheelView1.getSelectionItem() + ":" + wheelView2.getSelectionItem();
                listener.onSure(time);
            }
        });

        List<String> hour = Sweeper830Utils.getWheelViewHour();
        List<String> minute = Sweeper830Utils.getWheelViewMinute();
        wheelView1.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView1.setSkin(WheelView.Skin.None);
        // No looping, so each wheel stops at its first and last item; five rows are visible at
        // once.
        wheelView1.setLoop(false);
        wheelView1.setWheelData(hour);
        wheelView1.setWheelSize(5);
        //设置样式
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 24;
        style1.selectedTextSize = 24;
        // Both text sizes are 24, so only the 1.5 zoom and the darker color set the selected item
        // apart.
        style1.selectedTextZoom = 1.5F;
        wheelView1.setStyle(style1);
        // Attaches a fixed label string to the hour wheel; the minute wheel gets its own label
        // below.
        wheelView1.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_01_13), context.getResources().getColor(R.color.color_252525), 35, 120);

        wheelView2.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView2.setSkin(WheelView.Skin.None);
        wheelView2.setLoop(false);
        wheelView2.setWheelData(minute);
        wheelView2.setWheelSize(5);
        //设置样式
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5F;
        wheelView2.setStyle(style2);
        wheelView2.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_00_03), context.getResources().getColor(R.color.color_252525), 35, 120);
    }


    /**
     * Splits on ":" and uses the two parsed numbers as wheel positions, so "09:05" selects hour
     * index 9 and minute index 5. Indices equal the values only if the lists start at 0 and step
     * by 1. Text without a colon throws ArrayIndexOutOfBoundsException, non-numeric parts throw
     * NumberFormatException, and null throws NullPointerException.
     */
    public void setTime(String time) {
        String[] strings = time.split(":");
        int hour = Integer.parseInt(strings[0]);
        int minute = Integer.parseInt(strings[1]);
        wheelView1.setSelection(hour);
        wheelView2.setSelection(minute);
    }

    private void initPopWindow() {
        setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击pop框外 pop消失
        setFocusable(true);
        // Outside taps close through dismiss(), which resets the alpha. The transparent background
        // set below is applied once here, unlike the mode popup, which sets it in show().
        setOutsideTouchable(true);
        // 设置pop动画
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);

        // 设置可触摸
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }


    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Adjusts the activity window, not the popup: alpha 0.5 on show and 1 on dismiss, with
        // FLAG_DIM_BEHIND added each time.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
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
        // Restoring alpha after super.dismiss() covers outside taps, the confirm button and any
        // other close alike.
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onSure(String time);
    }
}
