/*
 * Bottom popup with an hour wheel and a minute wheel, each filled from a FilterUtils list and
 * labelled with a unit string. A confirm button dismisses the popup and passes "hour:minute" text
 * to a listener, and setTime preselects both wheels from text in the same colon format. The wheels
 * are kept as fields so setTime can reach them after construction. show() dims the host activity
 * and dismiss() restores it.
 */
package com.caldator.filter.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.caldator.filter.R;
import com.caldator.filter.utils.FilterUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class FilterTwoWheelPopWindow extends PopupWindow {

    private final Activity context;

    private final View view;

    /**
     * Stored as fields because both the confirm handler and setTime read or move them after
     * initView has run.
     */
    private WheelView<String> wheelView1;
    private WheelView<String> wheelView2;

    public interface OnPopClickListener {

        void onSure(String time);

    }

    private OnPopClickListener listener;

    public FilterTwoWheelPopWindow(Activity context) {
        super(context);

        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_two_wheel, null);

        this.context = context;

        initView();
        initPopWindow();

    }

    private void initView() {
        wheelView1 = view.findViewById(R.id.pop_time_wheel_view1);
        wheelView2 = view.findViewById(R.id.pop_time_wheel_view2);

        view.findViewById(R.id.pop_time_sure).setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                // Joins the two selected items with a colon; for example, hour item 8 and minute
                // item 30 give "8:30", so the exact format depends on the strings FilterUtils
                // supplies.
                String time = wheelView1.getSelectionItem() + ":" + wheelView2.getSelectionItem();
                listener.onSure(time);
            }
        });

        //小时
        List<String> hourList = FilterUtils.getWheelViewHour();
        List<String> minuteList = FilterUtils.getWheelViewMinute();

        wheelView1.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView1.setSkin(WheelView.Skin.None);                            // common skin
        wheelView1.setLoop(false);
        wheelView1.setWheelData(hourList);  // data set
        // Five rows of each wheel are visible at once.
        wheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 24;
        style1.selectedTextSize =24;
        style1.selectedTextZoom = 1.5f;
        wheelView1.setStyle(style1);


        // Both unit labels use 14sp converted to pixels, and one Paint measures both label
        // strings.
        int textSize = FilterUtils.sp2px(context,14);

        final Paint paint = new Paint();
        paint.setTextSize(textSize);
        // The hour label margin is 40 plus half the label width; for example, a 30-pixel label
        // gives 40 + 15 = 55.
        wheelView1.setExtraText(context.getString(R.string.lib_filter_t0_a_00_36), context.getResources().getColor(R.color.lib_filter_text_high_color), textSize,
                (int) (40 + paint.measureText(context.getString(R.string.lib_filter_t0_a_00_36))/2));

        //分钟
        wheelView2.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView2.setSkin(WheelView.Skin.None);                            // common skin
        wheelView2.setLoop(false);
        wheelView2.setWheelData(minuteList);  // data set
        wheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style2.textColor = context.getResources().getColor(R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5f;
        wheelView2.setStyle(style2);
        // The minute label margin is 60 plus half its width, and it uses a different colour from
        // the hour label.
        wheelView2.setExtraText(context.getString(R.string.lib_filter_t0_a_00_37), context.getResources().getColor(R.color.color_252525), textSize,
                (int) (60 + paint.measureText(context.getString(R.string.lib_filter_t0_a_00_37))/2));

    }

    /**
     * Expects "H:M" text. Without a colon, temp[1] throws ArrayIndexOutOfBoundsException, and
     * non-digit parts make parseInt throw NumberFormatException.
     */
    public void setTime(String time){
        String[] temp = time.split(":");
        int hour = Integer.parseInt(temp[0]);
        int minute = Integer.parseInt(temp[1]);

        // The parsed numbers are used directly as wheel indices, so each list must start at 0 with
        // one entry per unit; for example, "07:45" selects hour index 7 and minute index 45.
        wheelView1.setSelection(hour);
        wheelView2.setSelection(minute);

    }

    private void initPopWindow() {
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setOutsideTouchable(true);

        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);

        // 0xffffff has an alpha of zero, so the background is transparent; it is set during
        // construction, before the first show.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

    }

    // 设置窗口的透明度
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup's: 0.5 while shown and 1
        // after dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Anchored to the bottom centre of the window that holds the given view, with no offset.
     */
    public void show(View view) {
        backgroundAlpha(context, 0.5f);

        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Overrides PopupWindow.dismiss, so every way of closing the popup resets the activity alpha.
     */
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * Optional; when no listener is set, confirm only closes the popup.
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

}
