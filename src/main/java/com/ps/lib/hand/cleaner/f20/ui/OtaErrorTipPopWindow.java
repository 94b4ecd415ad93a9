/*
 * Popup that shows an update error message with a single button that closes it. show dims the host
 * activity's window and then centres the popup over the given parent. The dismiss override
 * restores full opacity, so the dim is lifted on every path that goes through dismiss, including
 * the button.
 */
package com.ps.lib.hand.cleaner.f20.ui;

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

import com.ps.lib.hand.cleaner.R;

public class OtaErrorTipPopWindow extends PopupWindow {
    private final View view;
    private final Activity context;
    private String describe;

    public OtaErrorTipPopWindow(Activity context, String describe) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_ota_error_tip_f20, null);
        this.context = context;
        this.describe = describe;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView tv_describe = view.findViewById(R.id.pop_app_describe);
        TextView tv_Know = view.findViewById(R.id.pop_app_know);
        tv_describe.setText(describe);
        tv_Know.setOnClickListener(view -> dismiss());
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key input such as back presses.
        setFocusable(true);
        //如果该OutsideTouchable为false，则点击非PopupWindow外部不会消失，但点击非PopupWindow外部，会把事件分发下去
        setOutsideTouchable(true);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // A transparent drawable is set as the background, which together with setOutsideTouchable
        // lets taps outside the popup dismiss it.
        setBackgroundDrawable(dw);
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // The alpha applies to the whole activity window: 0.5 while the popup is shown and 1 after
        // dismiss.
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }
}
