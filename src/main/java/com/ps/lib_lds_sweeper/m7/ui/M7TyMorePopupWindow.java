/*
 * Popup menu of rows, each calling one MoreCallback method and then dismissing the window. The row
 * that calls startDustCenter is visible only when the constructor flag is true. Otherwise it is
 * made INVISIBLE, so its space in the layout stays. The content is measured during init, and
 * show() places the window at the bottom of the parent's window, lifted 80 dp.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.lib_lds_sweeper.R;

public class M7TyMorePopupWindow extends PopupWindow {
    private View contentView;
    /**
     * Read only once, inside init(), to set the dust-centre row's visibility.
     */
    private boolean isDustCenter;
    /**
     * The flag is stored before init() because init() reads it while building the rows.
     */
    public M7TyMorePopupWindow(Context context,boolean isDustCenter) {
        super(context);
        this.isDustCenter = isDustCenter;
        init(context);
    }

    // MoreCallback接口定义了更多操作的回调方法
    public interface MoreCallback{
        void controlMode();//控制模式
        void onLocation();//重新定位
        void onAreaClean();//按区域清扫
        void moreAreaclean();//多区域清扫
        void onAppointClean();
        void depthTotalClean();
        void YMop2();//Y字双拖
        void startDustCenter();//开始集尘
    }

    /**
     * The row click handlers call this without a null check, so setCallback must run before the
     * user can tap a row.
     */
    private MoreCallback callback;

    public void setCallback(MoreCallback callback) {
        this.callback = callback;
    }

    //init方法用于初始化弹出窗口
    public void init(Context context){
        // 加载PopupWindow的布局文件
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_more_m7_ty,null);
        // 设置控制模式的点击事件
        LinearLayout btnController = (LinearLayout) contentView.findViewById(R.id.ll_pop_window_more_control_mode);
        // The callback runs before dismiss(), so it executes while the popup is still showing.
        btnController.setOnClickListener(v ->{ callback.controlMode();dismiss();});
        // 设置重新定位的点击事件
        LinearLayout btnLocationReboot = (LinearLayout)contentView.findViewById(R.id.ll_pop_window_more_location_reboot);
        btnLocationReboot.setOnClickListener(v -> {callback.onLocation();dismiss();});
        // 设置区域清扫的点击事件
        LinearLayout llAreaClean = (LinearLayout)contentView.findViewById(R.id.ll_area_clean);
        llAreaClean.setOnClickListener(v -> {callback.onAreaClean();dismiss();});
        // 设置预约清扫的点击事件
        LinearLayout llAppointClean = (LinearLayout)contentView.findViewById(R.id.ll_appoint_clean);
        llAppointClean.setOnClickListener(v -> {callback.onAppointClean();dismiss();});
        LinearLayout llMoreAreaClean = contentView.findViewById(R.id.ll_more_areaclean);
        llMoreAreaClean.setOnClickListener(v -> {callback.moreAreaclean();dismiss();});
        LinearLayout llDepthTotalClean = contentView.findViewById(R.id.ll_depthTotalClean);
        llDepthTotalClean.setOnClickListener(v -> {
            callback.depthTotalClean();dismiss();
        });

        LinearLayout llYword = contentView.findViewById(R.id.ll_y_word_2);
        llYword.setOnClickListener(v -> {callback.YMop2();dismiss();});

        LinearLayout llStartDustCenter = (LinearLayout)contentView.findViewById(R.id.ll_startDustCenter);
        // INVISIBLE rather than GONE, so the hidden row still takes up its place and the popup
        // keeps the same height.
        llStartDustCenter.setVisibility(isDustCenter?View.VISIBLE:View.INVISIBLE);
        llStartDustCenter.setOnClickListener(v -> {callback.startDustCenter();dismiss();});

        // Measuring with UNSPECIFIED specs fills in getMeasuredHeight(), which show() reads,
        // before the window has ever been laid out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置弹出窗口的内容和焦点
        setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        // 设置弹出窗口的宽高和背景
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出窗口的显示动画
        setAnimationStyle(R.style.timepopwindow_anim_style);
    }

    //show方法用于在指定的View上显示弹出窗口
    public  void show(Context context, View parent){
        // 获取弹出窗口的高度
        int popupHeight = getContentView().getMeasuredHeight();
        // 获取要显示弹出窗口的View的高度
        int height = parent.getHeight();
        // Gravity.BOTTOM with a y offset of 80 dp, converted to pixels, positions the popup that
        // far above the bottom of the parent's window.
        showAtLocation(parent, Gravity.BOTTOM,0,SizeUtils.dp2px(80));
    }

    //获取屏幕高度的方法
    public  int getScreenHeight(Context context){
        // Pixels from the context's current display metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    //获取屏幕宽度的方法
    public int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    
}
