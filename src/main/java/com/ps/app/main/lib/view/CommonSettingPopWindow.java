/*
 * Centred two-button confirm popup that uses its own layout. Unlike CommonPopWindow, it dims the
 * host activity in show rather than at construction, so creating one changes nothing on screen
 * until it is shown. Both buttons call the listener and then dismiss, so a listener must be set
 * before either is tapped, and dismiss restores full opacity.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ps.app.main.lib.R;

public class CommonSettingPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private String tips;
    private String describe;
    private OnPopClickListener listener;

    public CommonSettingPopWindow(Activity context, String tips, String describe) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.popup_setting_common, null);
        this.context = context;
        this.tips = tips;
        this.describe = describe;
        initView();
        initPopWindow();
    }


    /**
     * Views come from popup_setting_common. The title and description are set only once, and the
     * button labels keep the layout's text.
     */
    private void initView() {
        TextView tips = view.findViewById(R.id.t31_pop_tv1);
        TextView describe = view.findViewById(R.id.t31_pop_tv2);
        TextView cancel = view.findViewById(R.id.t31_pop_tv3);
        TextView sure = view.findViewById(R.id.t31_pop_tv4);
        tips.setText(this.tips);
        describe.setText(this.describe);
        //取消
        cancel.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });
        //确定
        sure.setOnClickListener(v -> {
            listener.onSure();
            dismiss();
        });
    }

    private void initPopWindow() {

        this.setContentView(view);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Zero alpha byte, so the window background is transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootview) {
        // Dims first, so the popup appears over an already darkened activity. Every show applies
        // 0.5 again.
        backgroundAlpha(context, 0.5f);
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置pop弹窗的监听事件
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * 定义pop弹窗的监听事件
     */
    public interface OnPopClickListener {
        void onSure();

        void onCancel();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        //关闭时恢复背景的透明度
        backgroundAlpha(context, 1f);
    }
}
