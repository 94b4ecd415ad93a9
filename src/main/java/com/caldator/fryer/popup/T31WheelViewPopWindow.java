/*
 * Bottom sheet with a single WheelView that picks either a temperature or a time value, depending
 * on showTime. The constructor fills the title, unit label and wheel data from FryerUtils, styles
 * the wheel and wires the buttons. OK parses the selected entry and passes the number and a
 * display string to onSure, while cancel only closes. show dims the host activity and dismiss
 * restores it.
 */
package com.caldator.fryer.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.fryer.R;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class T31WheelViewPopWindow extends PopupWindow {
    private final View view;
    private OnPopClickListener listener;
    private final Activity context;

    /**
     * showTime true selects the time list and minute label; false selects a temperature list and
     * its unit label.
     */
    public T31WheelViewPopWindow(Activity context, boolean showTime) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_t31_wheel_view, null);
        this.context = context;
        initView(showTime);
        initPopWindow();
    }


    private void initView(boolean showTime) {
        WheelView wheelView = view.findViewById(R.id.pop_wheel_view);
        TextView tvCancel = view.findViewById(R.id.pop_wheel_cancel);
        TextView tvOk = view.findViewById(R.id.pop_wheel_ok);
        TextView tvTitle = view.findViewById(R.id.pop_wheel_title);
        TextView tv1 = view.findViewById(R.id.pop_wheel_tv);
        List<String> wheelData;
        if (!showTime){
            tvTitle.setText(context.getString(R.string.lib_fiyer_t0_a_00_77));
            // The Celsius or Fahrenheit choice is read from FryerUtils.isTemperatureC once here,
            // so a later change does not update a popup that already exists.
            tv1.setText(FryerUtils.isTemperatureC?context.getString(R.string.lib_fiyer_t0_a_00_20):context.getString(R.string.lib_fiyer_t0_a_00_21));
            wheelData = FryerUtils.isTemperatureC? FryerUtils.getTemperatureC() : FryerUtils.getTemperatureF();
        }else {
            tvTitle.setText(context.getString(R.string.lib_fiyer_t0_a_00_80));
            tv1.setText(context.getString(R.string.lib_fiyer_t0_a_00_24));
            wheelData = FryerUtils.getTimeWheelData();
        }
        // Non-looping wheel showing five rows, with the selected row larger and in the main
        // colour.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView.setSkin(WheelView.Skin.None);
        wheelView.setLoop(false);
        wheelView.setWheelData(wheelData);
        wheelView.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.lib_main_main_color);
        style.textColor = context.getResources().getColor(R.color.color_5a5a5a);
        style.holoBorderColor = context.getResources().getColor(R.color.color_999999);
        style.textSize = 16;
        style.selectedTextSize = 18;
        wheelView.setStyle(style);

        // Cancel only closes; the listener has no cancel callback.
        tvCancel.setOnClickListener(v->dismiss());
        tvOk.setOnClickListener(v -> {
            // The fast-click check comes before dismiss, so a repeated tap leaves the popup open
            // and skips the callback.
            if (ClickUtils.isFastClick()){
                return;
            }
            dismiss();
            if (listener != null) {
                // Every wheel entry must be a decimal string for parseInt.
                int value = Integer.parseInt((String) wheelView.getSelectionItem());

                // The display string is the raw entry, a space and the current unit label text,
                // e.g. entry "180" with label L gives "180 L".
                listener.onSure(value, (String) wheelView.getSelectionItem() +" "+ tv1.getText());
            }
        });
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);// 设置弹窗外可点击
        setAnimationStyle(R.style.t31_pop_bottom_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Restores host alpha on every close, including outside taps and back.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {

        void onSure(int value, String descri);
    }
}
