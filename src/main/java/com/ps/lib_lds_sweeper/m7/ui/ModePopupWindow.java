/*
 * Bottom popup holding a non-looping Holo-skinned wheel of strings. The list constructor builds
 * it, preselects the given position and shows it at once over the activity's decor view, fading
 * the activity from alpha 1.0 to 0.5 over 200 ms. Wheel scrolling updates selectPosition. Sure
 * dismisses and passes the string at that position to CallBack. Cancel only dismisses. Either
 * dismissal fades the activity back to 1.0 through the dismiss listener. wheelModel and the
 * buttons are assigned only by the list constructor, so the style and colour setters act on popups
 * built that way.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.lib_lds_sweeper.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ModePopupWindow extends PopupWindow {
    private WheelView wheelModel;//滚动控件
    private Button btnSure;//确认按钮
    private Button btnCancle;//取消按钮
    /**
     * Starts as the constructor's position and is then overwritten by each wheel selection; Sure
     * uses it as an index into the same list.
     */
    private int selectPosition = 0;//默认选中

    private Context context;

    private CallBack callBack;//回调接口
    public ModePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ModePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 接口回调，将选择的结果进行传递
     */
    public interface CallBack{
        void onSelection(String selection);
    }

    /**
     * The context must be an Activity, since show() and setWindowAlpa cast it; the popup is
     * already visible when the constructor returns.
     */
    public ModePopupWindow(Context context, List<String> mList, int position,CallBack callBack) {
        super(context);
        this.selectPosition = position;
        this.callBack = callBack;
        this.context = context;
        initView(mList);
    }

    private void initView(List<String> mList) {
        //弹窗布局
        View popWindow = LayoutInflater.from(context).inflate(R.layout.pop_window_clear_mode,null);
        wheelModel = popWindow.findViewById(R.id.wheelview_mode);
        wheelModel.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelModel.setSkin(WheelView.Skin.Holo);
        wheelModel.setLoop(false);
        wheelModel.setWheelData(mList);
        // The preselection is made before the selection listener is registered, and selectPosition
        // was already set from position, so the two agree from the start.
        wheelModel.setSelection(selectPosition);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textColor = context.getResources().getColor(R.color.order_title_bar_color);
        style.holoBorderColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textSize = 16;
        style.selectedTextSize = 20;
        wheelModel.setStyle(style);
        wheelModel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectPosition = position;
            }
        });

        btnCancle = popWindow.findViewById(R.id.btn_pop_window_add_shipping_address_cancle);
        btnCancle.setOnClickListener(v -> dismiss());
        btnSure = popWindow.findViewById(R.id.btn_pop_window_add_shipping_address_sure);
        btnSure.setOnClickListener(v -> {
            dismiss();
            // Reads the list passed at construction, so selectPosition must stay inside its
            // bounds; dismiss() comes first and starts the fade back before the callback runs.
            String s = mList.get(selectPosition);
            callBack.onSelection(s);
        });
        setContentView(popWindow);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTouchInterceptor((v, event) -> {
            Log.i("popwin", "onTouch : ");
            // Returning false leaves every touch to normal popup handling; this only logs.
            return false;
        });
        // Semi-transparent black background for the popup window itself, separate from the
        // activity dimming.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);
        //添加pop窗口关闭事件
        setOnDismissListener(() ->   setWindowAlpa(context, false));
        show(popWindow,context);
    }

    public void setStyle(int selectedTextColorRes,int textColorRes,int holoBorderColorRes,int textSize,int selectedTextSize){
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(selectedTextColorRes);
        style.textColor = context.getResources().getColor(textColorRes);
        style.holoBorderColor = context.getResources().getColor(holoBorderColorRes);
        style.textSize = textSize;
        style.selectedTextSize = selectedTextSize;
        wheelModel.setStyle(style);
    }
    public void setExtraText(String text,int colorRes){
        // Both the text size (14 dp) and the vertical position (50 dp) are converted to pixels
        // before being passed to the wheel.
        int textSize = SizeUtils.dp2px(14);
        int locationY = SizeUtils.dp2px(50);
        wheelModel.setExtraText(text,context.getResources().getColor(colorRes),textSize,locationY);
    }
    public void setButColor(int colorRes){
        btnCancle.setTextColor(context.getResources().getColor(colorRes));
        btnSure.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * 设置窗体透明度变化
     */
    public void setWindowAlpa(Context context, boolean show) {
        // ValueAnimator needs API 11; on older versions the window is neither dimmed nor restored.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        Activity activity = (Activity) context;
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND is set on the activity window each time, and the animator then changes
        // that window's alpha.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator;
        if (show) {
            // Showing fades 1.0 to 0.5 and hiding fades 0.5 to 1.0; at 100 ms into the 200 ms run
            // the alpha is near 0.75, subject to the animator's default easing.
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same LayoutParams object is changed and reapplied on every frame, so the
                // last frame leaves the final alpha in place.
                float alpa = (float) animation.getAnimatedValue();
                lp.alpha = alpa;
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
    }

    /**
     * 显示弹窗
     */
    private void show(View v, Context context) {
        // Shown at the bottom, relative to the activity's decor view, before the fade-in
        // starts.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Called after showAtLocation so the fade starts with the popup already on screen.
        setWindowAlpa(context, true);
    }
}
