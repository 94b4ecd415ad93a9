/*
 * A bottom popup for picking an appointment time on two wheels, hour and minute, which reports the
 * choice as a 24-hour "HH:mm" string. The constructor stores the 12- or 24-hour mode, inflates the
 * layout, then runs initView to wire the AM/PM toggles, the sure button and the wheel data and
 * styles, and initPopWindow to configure the window. setTime maps a 24-hour string onto wheel
 * positions and the AM/PM toggle, and the sure handler maps the wheels back. show dims the host
 * activity to alpha 0.5 and dismiss restores it to 1.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class A900AppointmentTime24PopWindow extends PopupWindow
{
    private final View view;
    protected Activity context;
    /**
     * "hh" is the 12-hour clock hour, 01 to 12, which setTime uses to turn a 24-hour hour into a
     * 12-hour wheel label.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");
    private View mLl_12;
    private View mTv_am;
    private View mTv_pm;
    private OnPopClickListener listener;
    private WheelView<String> mWheelView1;
    private WheelView<String> mWheelView2;

    public static String SELECTED_TYPE_12 = "12";
    public static String SELECTED_TYPE_24 = "24";
    /**
     * The constructor always overwrites this default with its argument.
     */
    private String mSelected_type =  SELECTED_TYPE_24;

    public A900AppointmentTime24PopWindow(Activity context,String selected_type)
    {
        super(context);
        // This must be set before initView, which reads it to show or hide the AM/PM row and to
        // choose the hour list.
        mSelected_type = selected_type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(com.ps.lib_lds_sweeper.R.layout.popup_a900_appointment_time_12, null);
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView()
    {
        mLl_12 = view.findViewById(com.ps.lib_lds_sweeper.R.id.ll_12);
        mLl_12.setVisibility(TextUtils.equals(mSelected_type,SELECTED_TYPE_12) ? View.VISIBLE : View.GONE);
        mTv_am = view.findViewById(com.ps.lib_lds_sweeper.R.id.tv_am);
        mTv_pm = view.findViewById(com.ps.lib_lds_sweeper.R.id.tv_pm);
        // AM starts selected, and each of the two handlers below leaves exactly one of AM/PM
        // selected; the sure handler reads only the PM state.
        mTv_am.setSelected(true);
        mTv_am.setOnClickListener((v) -> {
            mTv_am.setSelected(true);
            mTv_pm.setSelected(false);
        });
        mTv_pm.setOnClickListener((v) -> {
            mTv_am.setSelected(false);
            mTv_pm.setSelected(true);
        });

        mWheelView1 = view.findViewById(com.ps.lib_lds_sweeper.R.id.pop_time_wheel_view1);
        mWheelView2 = view.findViewById(com.ps.lib_lds_sweeper.R.id.pop_time_wheel_view2);

        view.findViewById(com.ps.lib_lds_sweeper.R.id.pop_time_sure).setOnClickListener(v -> {
            // Dismissing first also restores the activity alpha, even when no listener is set.
            this.dismiss();
            if (listener != null)
            {
                // In 12-hour mode the PM branch adds 12 modulo 24 except that 12 PM stays 12, and
                // the AM branch maps 12 to 0, e.g. 3 PM gives 15, 12 PM gives 12 and 12 AM gives
                // 0; in 24-hour mode the wheel value is used unchanged.
                int hour = Integer.valueOf(mWheelView1.getSelectionItem());
                if(TextUtils.equals(mSelected_type,SELECTED_TYPE_12 )){
                    if(mTv_pm.isSelected()){
                        if(hour == 12){
                            hour = 12;
                        } else {
                            hour = hour + 12;
                            hour = hour % 24;
                        }
                    } else {
                        if(hour == 12){
                            hour = 0;
                        }

                    }
                }
                // The hour is zero-padded to two digits and the minute wheel item is appended as
                // it stands, e.g. hour 7 with item "05" gives "07:05".
                String time = String.format("%02d",hour) + ":" + mWheelView2.getSelectionItem();
                listener.onSure(time);
            }

        });

        List<String> selection2 = M7Utlis.getWheelViewMinute();
        // The hour wheel holds the 12-hour list in 12-hour mode and the full hour list otherwise,
        // so setTime must use matching positions.
        List<String> selection1 = TextUtils.equals(mSelected_type ,SELECTED_TYPE_12) ?  M7Utlis.getWheelViewHour12() : M7Utlis.getWheelViewHour();

        mWheelView1.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        mWheelView1.setSkin(WheelView.Skin.None);
        mWheelView1.setLoop(false);
        mWheelView1.setWheelData(selection1);  // 数据集合
        mWheelView1.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.lib_lds_sweeper_text_high_color);
        style.textColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.color_929292);
        style.holoBorderColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.color_d3d3d3);
        style.textSize = 24;
        style.selectedTextSize = 24;
        style.selectedTextZoom = 1.5f;
        mWheelView1.setStyle(style);


        // 14sp converted to pixels serves both as the unit label's text size and as the paint size
        // for measuring that label.
        int textSize = sp2px(context,14);
        Paint paint = new Paint();
        paint.setTextSize(textSize);

        float textWidth = paint.measureText(getHourStr());
        // The unit label is offset by half its measured width plus 60 pixels.
        mWheelView1.setExtraText(getHourStr(), context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.lib_lds_sweeper_text_high_color),textSize,(int)(textWidth / 2 + 60));

        mWheelView2.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        mWheelView2.setSkin(WheelView.Skin.None);
        mWheelView2.setLoop(false);
        mWheelView2.setWheelData(selection2);  // 数据集合
        mWheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.selectedTextColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.lib_lds_sweeper_text_high_color);
        style2.textColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.color_929292);
        style2.holoBorderColor = context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.color_d3d3d3);
        style2.textSize = 24;
        style2.selectedTextSize = 24;
        style2.selectedTextZoom = 1.5f;
        mWheelView2.setStyle(style2);


        float textWidth2 = paint.measureText(getMinStr());
        mWheelView2.setExtraText(getMinStr(), context.getResources().getColor(com.ps.lib_lds_sweeper.R.color.lib_lds_sweeper_text_high_color),textSize,(int)(textWidth2 / 2 + 60));

    }

    /**
     * Protected so a subclass can supply other unit labels for the two wheels.
     */
    protected String getHourStr(){
        return context.getString(com.ps.lib_lds_sweeper.R.string.lib_lds_sweeper_t3_a_00_39);
    }
    protected String getMinStr(){
        return context.getString(com.ps.lib_lds_sweeper.R.string.lib_lds_sweeper_t3_a_00_38);
    }

    private void initPopWindow()
    {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which runs the
        // overridden dismiss and restores the activity alpha.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(com.ps.lib_lds_sweeper.R.style.lib_main_pop_bottom_anim_style);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND; show passes 0.5 and
     * dismiss passes 1.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void show(View parent)
    {
        backgroundAlpha(context, 0.5f);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * An empty string leaves the wheels and toggle untouched; otherwise the input is expected as
     * "H:mm" with numeric parts, and the minute value is used directly as the minute wheel
     * position.
     */
    public void setTime(String time)
    {
        if (TextUtils.isEmpty(time))
        {
            return;
        }
        String[] split = time.split(":");
        int position1  = 0;
        int position2  = 0;
        if( TextUtils.equals(mSelected_type,SELECTED_TYPE_12)){
            Date date = new Date();
            // In 12-hour mode a Date carries the hour and minute so A900Utlis.isAm can classify
            // them and the "hh" format can relabel the hour, e.g. "15:30" selects PM, formats as
            // "03:30" and gives hour position 2 and minute position 30.
            date.setHours(Integer.parseInt(split[0]));
            date.setMinutes(Integer.parseInt(split[1]));
            boolean data_am = A900Utlis.isAm(date);
            if(!data_am){
                // performClick runs the PM handler, so the toggle states swap exactly as a user
                // tap would.
                mTv_pm.performClick();
            }
            split = mSimpleDateFormat2.format(date).split(":");
            int hour = Integer.parseInt( split[0]);
            // Label 1 sits at position 0, so the 12-hour position is the label minus one.
            position1 = hour - 1;
        } else {
            // In 24-hour mode the hour value is itself the wheel position, e.g. "08:15" selects
            // position 8.
            position1 = Integer.parseInt(split[0]);
        }
        position2 = Integer.parseInt(split[1]);
        mWheelView1.setSelection(position1);
        mWheelView2.setSelection(position2);
    }

    @Override
    public void dismiss()
    {
        // The window closes first and then the activity alpha goes back to fully opaque.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14sp at scaledDensity 2.75 is
     * 38.5 plus 0.5, giving 39.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * The callback receives the 24-hour "HH:mm" string built by the sure handler.
     */
    public interface OnPopClickListener
    {
        void onSure(String time);
    }
}
