/*
 * Shows a bottom sheet with two WheelViews for picking an hour and a minute, either for an
 * appointment time or, when isWarmTime is set, for a warm time with its own lists and title. The
 * constructor fills and preselects both wheels from a total in minutes, then configures the
 * window; callers set an OnPopClickListener and call show. On confirm the two picks are joined
 * back into one minute total and passed to onSure, and dismiss restores the host window alpha that
 * show lowered.
 */
package com.caldator.fryer.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.fryer.R;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class T21WheelViewPopWindow extends PopupWindow {
    private final View view;
    private OnPopClickListener listener;
    private final Activity context;

    /**
     * appointmentTime is a total in minutes used only to preselect the wheels; isWarmTime picks
     * the title, the data lists and whether the hour wheel refills the minute wheel.
     */
    public T21WheelViewPopWindow(Activity context, int appointmentTime, boolean isWarmTime) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_t21_wheel_view, null);
        this.context = context;
        initView(isWarmTime, appointmentTime);
        initPopWindow();
    }


    private void initView(boolean isWarmTime, int appointmentTime) {
        TextView tvCancel = view.findViewById(R.id.pop_wheel_cancel);
        TextView tvOk = view.findViewById(R.id.pop_wheel_ok);
        TextView tvTitle = view.findViewById(R.id.pop_wheel_title);
        tvTitle.setText(context.getString(isWarmTime?R.string.lib_fiyer_t0_a_01_40:R.string.lib_fiyer_t0_a_01_39));
        WheelView wheelHour = view.findViewById(R.id.pop_wheel_hour);
        WheelView wheelMin = view.findViewById(R.id.pop_wheel_min);
        List<String> wheelDataHour = isWarmTime ? T21FoodListUtils.getWarmTimeHour() : T21FoodListUtils.getAppointmentTimeHour();
        // In warm mode the starting minute list depends on the total: above 60 it is the list the
        // hour listener uses for non-zero hours, otherwise the list it uses for hour position 0.
        List<String> wheelDataMIn = isWarmTime?(appointmentTime > 60 ? T21FoodListUtils.getWarmTimeMin1() : T21FoodListUtils.getWarmTimeMin()):T21FoodListUtils.getAppointmentTimeMin();
        // Exactly 60 splits into hour "0" and minute "60" rather than "1" and "0"; any other total
        // splits by division, e.g. 90 gives hour "1" and minute "30".
        String defaultHour = String.valueOf(appointmentTime == 60 ? 0 : appointmentTime / 60);
        String defaultMin = String.valueOf(appointmentTime == 60 ? 60 : appointmentTime % 60);
        wheelHour.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelHour.setSkin(WheelView.Skin.None);
        wheelHour.setLoop(false);
        wheelHour.setWheelData(wheelDataHour);
        wheelHour.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.lib_main_main_color);
        style.textColor = context.getResources().getColor(R.color.color_5a5a5a);
        style.holoBorderColor = context.getResources().getColor(R.color.color_999999);
        style.textSize = 16;
        style.selectedTextSize = 18;
        wheelHour.setStyle(style);
        wheelHour.setExtraText(context.getString(R.string.lib_fiyer_t0_a_00_23), context.getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 120);
        wheelMin.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelMin.setSkin(WheelView.Skin.None);
        wheelMin.setLoop(false);
        wheelMin.setWheelData(wheelDataMIn);
        wheelMin.setWheelSize(5);
        WheelView.WheelViewStyle style1 = new WheelView.WheelViewStyle();
        style1.selectedTextColor = context.getResources().getColor(R.color.lib_main_main_color);
        style1.textColor = context.getResources().getColor(R.color.color_5a5a5a);
        style1.holoBorderColor = context.getResources().getColor(R.color.color_999999);
        style1.textSize = 16;
        style1.selectedTextSize = 18;
        wheelMin.setStyle(style1);
        wheelMin.setExtraText(context.getString(R.string.lib_fiyer_t0_a_00_24), context.getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 120);

        // Preselection matches the split strings against list entries; if the hour is absent, both
        // wheels fall back to their last entries, overriding any minute match.
        boolean isHaveHour = false;
        for (int x = 0; x < wheelDataHour.size(); x++) {
            if (defaultHour.equals(wheelDataHour.get(x))) {
                isHaveHour = true;
                wheelHour.setSelection(x);
                break;
            }
        }
        for (int x = 0; x < wheelDataMIn.size(); x++) {
            if (defaultMin.equals(wheelDataMIn.get(x))) {
                wheelMin.setSelection(x);
                break;
            }
        }
        if (!isHaveHour) {
            wheelHour.setSelection(wheelDataHour.size() - 1);
            wheelMin.setSelection(wheelDataMIn.size() - 1);
        }

        // Only warm mode links the wheels: an hour change clears and refills the same list object
        // given to wheelMin, keeping the old minute text and index to restore a selection.
        if (isWarmTime){
            wheelHour.setOnWheelItemSelectedListener((position, o) -> {
                String minSelectionItem = (String) wheelMin.getSelectionItem();
                int selection = wheelMin.getSelection();
                wheelDataMIn.clear();
                // At hour position 0 a minute index of 5 or less resets to the first minute and
                // returns before setWheelData and the text match run.
                if (position == 0){
                    wheelDataMIn.addAll(T21FoodListUtils.getWarmTimeMin());
                    if (selection <= 5){
                        wheelMin.setSelection(0);
                        return;
                    }
                }else {
                    wheelDataMIn.addAll(T21FoodListUtils.getWarmTimeMin1());
                }
                wheelMin.setWheelData(wheelDataMIn);
                // There is no break here, so the last entry equal to the old minute text wins;
                // with no match the selection stays as setWheelData left it.
                for (int x = 0 ; x < wheelDataMIn.size();x++){
                    if (TextUtils.equals(wheelDataMIn.get(x),minSelectionItem)){
                        wheelMin.setSelection(x);
                    }
                }
            });
        }
        tvCancel.setOnClickListener(v->{
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        tvOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Both selected items are parsed as integers, so every entry in both lists must be
                // a decimal string.
                int h = Integer.parseInt((String) wheelHour.getSelectionItem());
                int m = Integer.parseInt((String) wheelMin.getSelectionItem());
                int value = h * 60 + m;
                // Totals of 1 to 4 minutes are raised to 5 while 0 passes through, e.g. 0 h 3 min
                // gives 5 and 1 h 30 min gives 90; the text is the total followed by the minute
                // unit string.
                if (value != 0 && value < 5){
                    value = 5;
                }
                String timeStr = (value + context.getString(R.string.lib_fiyer_t0_a_00_24));
                listener.onSure(value, timeStr);
            }
        });
    }

    /**
     * Full-width, content-height sheet; focusable with outside touches enabled, so a tap outside
     * closes it through dismiss without calling either callback.
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);// 设置弹窗外可点击
        setAnimationStyle(R.style.t31_pop_bottom_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * Dims the host activity through its window alpha; show passes 0.5 and dismiss passes 1.
     */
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
     * Overridden so every close path, the buttons as well as outside taps and back, restores the
     * host window alpha.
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

        void onSure(int appointmentTime, String appointmentTimeStr);

        void onCancel();
    }
}
