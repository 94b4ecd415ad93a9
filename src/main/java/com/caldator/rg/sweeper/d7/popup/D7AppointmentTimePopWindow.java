/*
 * Shows a bottom popup with two wheel pickers for an hour and a minute, preset from an "H:M"
 * string, and reports the picked pair back through OnPopClickListener. The constructor inflates
 * the layout, then initView wires the wheels and the confirm button, then initPopWindow installs
 * that view as the window content. show dims the host activity before anchoring the popup at the
 * bottom of the screen. dismiss restores full opacity, so every close path that goes through
 * dismiss undoes the dimming.
 */
package com.caldator.rg.sweeper.d7.popup;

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
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class D7AppointmentTimePopWindow extends PopupWindow {

    private final Activity context;
    private final View view;
    private OnPopClickListener listener;
    private String nowTime;

    /**
     * nowTime must be assigned before initView runs, since initView parses it to preselect both
     * wheels.
     */
    public D7AppointmentTimePopWindow(Activity context,String nowTime){
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_d7_appointment_time, null);
        this.context = context;
        this.nowTime = nowTime;
        initView();
        initPopWindow();
    }

    private void initView(){
        // Expects the hour before the colon and the minute after it, so "08:30" gives intHour 8
        // and intMinute 30; a string without a colon throws ArrayIndexOutOfBoundsException and a
        // non-numeric part throws NumberFormatException, both out of the constructor.
        String[] split = nowTime.split(":");
        int intHour = Integer.parseInt(split[0]);
        int intMinute = Integer.parseInt(split[1]);
        WheelView wv1 = (WheelView) view.findViewById(R.id.pop_time_wheel_view1);
        WheelView wv2 = (WheelView) view.findViewById(R.id.pop_time_wheel_view2);
        view.findViewById(R.id.pop_time_sure).setOnClickListener(view1 -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            // Dismissing first restores the activity's opacity even when no listener is set.
            dismiss();
            if (listener != null){
                String selectionItem1 = (String) wv1.getSelectionItem();
                String selectionItem2 = (String) wv2.getSelectionItem();
                // Joins the two visible wheel items, so items "08" and "30" produce "08:30"; the
                // result carries whatever text the wheel lists hold.
                String s = selectionItem1 + ":" + selectionItem2;
                listener.onSure(s);
            }
        });
        List<String> wheelViewHour = D7Utils.getWheelViewHour();
        List<String> wheelViewMinute = D7Utils.getWheelViewMinute();

        wv1.setWheelAdapter(new ArrayWheelAdapter(context));
        wv1.setSkin(WheelView.Skin.None);
        wv1.setLoop(false);
        wv1.setWheelData(wheelViewHour);
        wv1.setWheelSize(5);

        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 24;
        style1.selectedTextSize = 24;
        style1.selectedTextZoom = 1.5f;
        wv1.setStyle(style1);
        wv1.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_01_13), context.getResources().getColor(R.color.color_252525), 35, 120);
        // setSelection takes a list position, so hour 8 lands on the item at index 8; that item is
        // hour 8 only if the list from D7Utils.getWheelViewHour starts at zero and steps by one,
        // and the same holds for the minute wheel.
        wv1.setSelection(intHour);

        wv2.setWheelAdapter(new ArrayWheelAdapter(context));
        wv2.setSkin(WheelView.Skin.None);
        wv2.setLoop(false);
        wv2.setWheelData(wheelViewMinute);
        wv2.setWheelSize(5);

        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5f;
        wv2.setStyle(style2);
        wv2.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_00_03), context.getResources().getColor(R.color.color_252525), 35, 120);
        wv2.setSelection(intMinute);
    }

    private void initPopWindow(){
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        // The transparent background drawable lets the focusable, outside-touchable popup close on
        // outside taps and the back key, and those closes go through the dismiss override.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * 设置PopupWindow的背景深度
     *
     * @param act   context 上下文(Context)
     * @param alpha 透明度(float)
     */
    public void backgroundAlpha(Activity act, float alpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(lp);
    }

    public void show(View view){
        backgroundAlpha(context, 0.5f);
        // Full width, bottom gravity and zero offsets place the popup along the bottom edge; the
        // anchor view only supplies the window to attach to.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1.0f);
    }

    public void setPopClickListener(OnPopClickListener l){
        listener = l;
    }

    public interface OnPopClickListener {
        void onSure(String time);
    }
}
