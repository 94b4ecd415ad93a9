/*
 * A popup that shows an OTA error message with one acknowledge button. show dims the host
 * activity's window to alpha 0.5 and centres the popup, and dismiss restores alpha 1, whichever
 * way the popup closes.
 */
package com.caldator.rg.sweeper.d7.ui;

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

import com.caldator.rg.sweeper.R;

public class OtaErrorTipPopWindow extends PopupWindow {
    private final Activity context;
    private final View     view;
    private String describe;
    /**
     * The content view is inflated without a parent, and the activity is kept so show and dismiss
     * can change its window.
     */
    public OtaErrorTipPopWindow(Activity context, String describe) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_ota_error_tip, null);
        this.context=context;
        this.describe=describe;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView pop_app_describe = view.findViewById(R.id.pop_app_describe);
        TextView pop_app_know = view.findViewById(R.id.pop_app_know);

        pop_app_describe.setText(describe);

        // The acknowledge button goes through the overridden dismiss, so the dimming is undone.
        pop_app_know.setOnClickListener(view -> {
            dismiss();
        });
    }


    private void initPopWindow() {
        //设置view
        setContentView(view);
        //设置宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置条目获取焦点
        setFocusable(true);

        // Together with focusable, a touch outside the popup closes it through dismiss.
        setOutsideTouchable(true);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }


    /**
     * Changes the activity window's alpha and adds FLAG_DIM_BEHIND; 0.5f dims it and 1f restores
     * it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }
}
