/*
 * A bottom-anchored time picker popup for appointments: two wheels, one fed with hour strings and
 * one with minute strings from D5Utils, and a confirm button that returns the chosen time as one
 * "hour:minute" string. The constructor inflates the layout, sets up the wheels, then sets the
 * popup's size and behaviour. show() dims the host activity's window before showing the popup, and
 * the overridden dismiss() undoes the dimming. setTime() should be called after construction to
 * preselect a time; the listener, when set, receives the confirmed value.
 */
package com.caldator.rg.sweeper.d5.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class D5AppointmentTimePopWindow extends PopupWindow {

    /**
     * Null until setPopClickListener is called; while it is null, the confirm button only closes
     * the popup.
     */
    private OnPopClickListener listener;
    private final View view;

    private final Activity context;
    private WheelView<String> mWheelView1;
    private WheelView<String> mWheelView2;


    /**
     * The layout is inflated before initView so the wheels and button can be looked up in it, and
     * initPopWindow then makes that same view the content.
     */
    public D5AppointmentTimePopWindow(Activity context) {
        super(context);
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.popup_d5_appointment_time, null);
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView() {
        mWheelView1 = view.findViewById(R.id.pop_time_wheel_view1);
        mWheelView2 = view.findViewById(R.id.pop_time_wheel_view2);
        view.findViewById(R.id.pop_time_sure).setOnClickListener(view -> {
            // Repeated fast taps are ignored, so the popup is not dismissed twice and the listener
            // is not called twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Dismissing first also restores the activity's alpha, through the overridden dismiss,
            // before the listener runs.
            dismiss();
            if (listener != null) {
                // Joins the two selected items with a colon; for example, the selections "08" and
                // "30" give "08:30".
                String time = mWheelView1.getSelectionItem() + ":" + mWheelView2.getSelectionItem();
                listener.onSure(time);
            }
        });
        List<String> wheelViewHour = D5Utils.getWheelViewHour();
        List<String> wheelViewMinute = D5Utils.getWheelViewMinute();
        // Both wheels get the same adapter, skin, style and five visible rows, and neither loops;
        // only their data and extra label differ.
        mWheelView1.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        mWheelView1.setSkin(WheelView.Skin.None); // 无皮肤
        mWheelView1.setLoop(false);
        mWheelView1.setWheelData(wheelViewHour);  // 数据集合
        mWheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 24;
        style1.selectedTextSize = 24;
        style1.selectedTextZoom =1.5f;
        mWheelView1.setStyle(style1);
        // Adds a label from a string resource to the wheel, in the same dark colour as the
        // selected text.
        mWheelView1.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_01_13), context.getResources().getColor(R.color.color_252525), 35, 120);

        mWheelView2.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        mWheelView2.setSkin(WheelView.Skin.None); // 无皮肤
        mWheelView2.setLoop(false);
        mWheelView2.setWheelData(wheelViewMinute);  // 数据集合
        mWheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom =1.5f;
        mWheelView2.setStyle(style2);
        mWheelView2.setExtraText(context.getString(R.string.lib_rg_sweeper_t0_a_00_03), context.getResources().getColor(R.color.color_252525), 35, 120);
    }

    private void initPopWindow() {
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // Touches outside the popup close it; together with the background drawable set below,
        // this routes those closes through dismiss.
        this.setOutsideTouchable(true);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffff);

        // 设置弹出窗体的背景
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Sets the alpha of the whole activity window and adds the dim-behind flag; show passes 0.5
     * and dismiss passes 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View locationView) {
        backgroundAlpha(context, 0.5f);
        // Anchors the popup to the bottom centre of the window that holds locationView, with no
        // offset.
        showAtLocation(locationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Expects "hour:minute" and uses each parsed number directly as a wheel position, so "08:30"
     * selects position 8 and position 30. A string with no colon throws
     * ArrayIndexOutOfBoundsException, and a part that is not a number throws
     * NumberFormatException.
     */
    public void setTime(String time) {
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        mWheelView1.setSelection(hour);
        mWheelView2.setSelection(minute);
    }

    /**
     * Every dismiss, including the one from the confirm button, restores the window's full opacity
     * after the popup closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called only from the confirm button, with the joined "hour:minute" string.
     */
    public interface OnPopClickListener {
        void onSure(String time);
    }
}
