/*
 * Bottom popup with one non-looping wheel holding the numbers 1 to 24, optionally preceded by a
 * close entry, and a confirm button that dismisses the popup and hands the selected text to a
 * listener. needClose decides whether that first entry exists. It also decides whether the unit
 * label beside the wheel is toggled on each selection or shown the whole time. show() dims the
 * host activity and dismiss() restores it.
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

import com.blankj.utilcode.util.LogUtils;
import com.caldator.filter.R;
import com.caldator.filter.utils.FilterUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class FilterOneWheelPopWindow extends PopupWindow {

    private final Activity context;

    private final View view;

    /**
     * When true, the wheel gets an extra first item, and the side label is hidden while that item
     * is selected.
     */
    private boolean needClose;

    public interface OnPopClickListener {

        void onSure(String time);

    }

    private OnPopClickListener listener;

    public FilterOneWheelPopWindow(Activity context, boolean needClose) {
        super(context);

        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_one_wheel, null);

        this.context = context;
        this.needClose = needClose;

        initView();
        initPopWindow();

    }

    private void initView() {
        WheelView wheelView1 = view.findViewById(R.id.pop_time_wheel_view1);

        view.findViewById(R.id.pop_time_sure).setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                // The listener receives the displayed text, so with needClose it can get the close
                // entry's string instead of a number.
                String selectionItem = (String) wheelView1.getSelectionItem();
                listener.onSure(selectionItem);
            }
        });

        //小时
        List<String> list = new ArrayList<>();
        // With needClose, index 0 is the close entry and number n sits at index n; without it,
        // number n sits at index n - 1.
        if(needClose) {
            list.add(context.getString(R.string.lib_filter_t0_a_00_14));
        }
        // The increment comes before the add, so the values added run from 1 to 24, not 0 to 23.
        for (int i = 0; i < 24;) {
            i++;
            list.add(i + "");
        }

        wheelView1.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView1.setSkin(WheelView.Skin.None);                            // common skin
        wheelView1.setLoop(false);
        wheelView1.setWheelData(list);  // data set
        // Five rows of the wheel are visible at once.
        wheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.color_252525);
        style1.textColor = context.getResources().getColor(R.color.color_929292);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_d3d3d3);
        style1.textSize = 20;
        style1.selectedTextSize = 22;
        style1.selectedTextZoom = 1.5f;
        wheelView1.setStyle(style1);


        // Label text size in pixels, converted from 13sp; the measurement below and every
        // setExtraText call use it.
        int textSize = FilterUtils.sp2px(context,13);

        final Paint paint = new Paint();
        paint.setTextSize(textSize);
        // Width of the label string at that size. The label margin is 70 plus this width,
        // truncated to an int; for example, a width of 48.5 gives 118.
        float measureText = paint.measureText(context.getString(R.string.lib_filter_t0_a_00_25));

        if(needClose) {
            wheelView1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int i, String s) {
                    LogUtils.d("lectedListen," + "i = " + i + " ," + "s = " + s);

                    // Index 0 is the close entry only when needClose is true, which is the only
                    // case where this listener is attached; the label is cleared there and shown
                    // for every other index.
                    if (i == 0) {
                        wheelView1.setExtraText("", context.getResources().getColor(R.color.lib_filter_text_high_color), textSize,
                                (int) (70 + measureText));

                    } else {
                        wheelView1.setExtraText(context.getString(R.string.lib_filter_t0_a_00_25), context.getResources().getColor(R.color.lib_filter_text_high_color), textSize,
                                (int) (70 + measureText));
                    }
                    // Redraws so that the changed label appears at once.
                    wheelView1.invalidate();
                }
            });
        }else {
            // Without a close entry every item is a number, so the label is set once and never
            // changes.
            wheelView1.setExtraText(context.getString(R.string.lib_filter_t0_a_00_25), context.getResources().getColor(R.color.lib_filter_text_high_color), textSize,
                    (int) (70 + measureText));
        }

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
     * Overrides PopupWindow.dismiss, so the confirm button and outside taps both reset the
     * activity alpha.
     */
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

}
