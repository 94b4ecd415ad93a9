/*
 * Shows a picker anchored to the bottom of the screen: a wheel of the given strings with cancel
 * and confirm buttons, and the host Activity window is dimmed while it is open. The four-argument
 * constructor stores the start index and the callback. initView then builds the content,
 * configures the popup and displays it at once, so the Context must be an Activity. The wheel
 * listener keeps selectPosition current, and confirm dismisses before passing
 * list.get(selectPosition) to the callback. Showing animates the window alpha down, and the
 * dismiss listener animates it back up, both through setWindowAlpa.
 */
package com.caldator.filter.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.caldator.filter.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ModePopupWindow extends PopupWindow {
    private TextView btnSure, btnCancle;
    private Context context;
    private WheelView wheelModel;
    /**
     * Index into the list given to the constructor; it starts at the caller's value and follows
     * every wheel selection, so it is what confirm reads.
     */
    private int selectPosition = 0;
    private CallBack callBack;

    /**
     * The AttributeSet constructors only call the PopupWindow superclass; they set no context,
     * list, wheel or callback and show nothing.
     */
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
     * Fields are assigned before initView because initView reads selectPosition for the starting
     * wheel position and context for inflation and resources, and it ends by showing the popup.
     */
    public ModePopupWindow(Context context, List<String> list, int selectPosition, CallBack callBack) {
        super(context);
        this.selectPosition = selectPosition;
        this.callBack = callBack;
        this.context = context;
        initView(list);

    }


    private void initView(List<String> list) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //加载布局
        View view = layoutInflater.inflate(R.layout.filter_pop_window_clear_mode, null);
        wheelModel = (WheelView) view.findViewById(R.id.wheelview_mode);
        wheelModel.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelModel.setSkin(WheelView.Skin.Holo);
        // With looping off, the wheel stops at the first and last entries instead of wrapping
        // around.
        wheelModel.setLoop(false);
        wheelModel.setWheelData(list);
        wheelModel.setSelection(selectPosition);
        LogUtils.d(" 弹出选择  ---- selection = {} ", selectPosition);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.time_right_text_color);
        style.textColor= context.getResources().getColor(R.color.order_title_bar_color);
        style.holoBorderColor= context.getResources().getColor(R.color.time_right_text_color);
        style.textSize=16;
        style.selectedTextSize=20;
        wheelModel.setStyle(style);
        wheelModel.setOnWheelItemSelectedListener((position, o) -> {
            selectPosition = position;
        });

        btnCancle = (TextView) view.findViewById(R.id.btn_pop_window_add_shipping_address_cancle);
        btnCancle.setOnClickListener(view1 -> dismiss());

        btnSure = (TextView) view.findViewById(R.id.btn_pop_window_add_shipping_address_sure);
        btnSure.setOnClickListener(view12 -> {
            dismiss();
            // Dismiss runs first, which starts the alpha restore; then the string at the tracked
            // index of the list captured at construction is delivered, not the index itself.
            String name = list.get(selectPosition);
            callBack.onSelection(name);

        });

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                LogUtils.d("touchlog","onTouch : ");
                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Because the restore sits in the dismiss listener, cancel, confirm and any other
        // dismissal all animate the window back toward full alpha.
        setOnDismissListener(() -> {
            setWindowAlpa(context, false);
        });
        // The cast requires an Activity Context; its decor view is the parent that showAtLocation
        // needs.
        show(((Activity) context).getWindow().getDecorView(), context);
    }

    /**
     * @param selectedTextColor  选择的文本颜色
     * @param textColor          文本颜色
     * @param holoBorderColor    分割线的颜色
     * @param textSize           字体大小
     * @param selectedTextSize   选择的字体大小
     */
    public void setStyle(int selectedTextColor,int textColor,int holoBorderColor,int textSize,int selectedTextSize){
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(selectedTextColor);
        style.textColor= context.getResources().getColor(textColor);
        style.holoBorderColor= context.getResources().getColor(holoBorderColor);
        style.textSize=textSize;
        style.selectedTextSize=selectedTextSize;
        wheelModel.setStyle(style);
    }
    /**
     * 设置附加文字
     *
     * @param textName 附加文字
     * @param color    文字颜色资源
     */
    public void setExtraText(String textName, int color) {
        // Converts 14dp and 50dp to pixels for the current display, e.g. 28 and 100 px at density
        // 2, and passes them as the size and spacing arguments.
        int size = SizeUtils.dp2px(14F);
        int space = SizeUtils.dp2px(50F);
        wheelModel.setExtraText(textName, context.getResources().getColor(color), size, space);
    }

    /**
     * 设置按钮颜色
     *
     * @param color 颜色资源
     */
    public void setButColor(int color) {
        // Both buttons take the same color resource.
        btnCancle.setTextColor(context.getResources().getColor(color));
        btnSure.setTextColor(context.getResources().getColor(color));
    }

    public interface CallBack {
        void onSelection(String name);
    }


    /**
     * 设置window的透明度
     * dimEnabled true设置弹窗的透明度
     */
    public void setWindowAlpa(Context context, boolean dimEnabled) {
        // ValueAnimator needs API 11, so below that level the method returns without any dimming.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();

        // FLAG_DIM_BEHIND is set on both the dim and the restore pass; only lp.alpha differs
        // between them.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // true animates from 1 to 0.5 over 200 ms, and false runs the reverse, so each call ends
        // at 0.5 or 1 whatever the window's current alpha is.
        ValueAnimator valueAnimator = dimEnabled ? ValueAnimator.ofFloat(1f, 0.5f) : ValueAnimator.ofFloat(0.5f, 1f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            // The same LayoutParams object is changed and reapplied on every frame; setAttributes
            // is what makes the window take the new alpha.
            lp.alpha = (Float) animation.getAnimatedValue();
            window.setAttributes(lp);
        });
        valueAnimator.start();
    }

    /**
     * Anchored at the bottom with zero offsets; dimming starts right after the popup appears.
     */
    private void show(View parent, Context context) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setWindowAlpa(context, true);
    }
}
