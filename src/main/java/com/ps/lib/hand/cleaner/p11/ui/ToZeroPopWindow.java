/*
 * A popup centred on the screen with two buttons. simple_tv2 only closes it, and simple_tv3 calls
 * the OnPopClickListener and then closes it. show dims the whole activity window to half alpha,
 * and the overridden dismiss sets it back to 1. Every close path, buttons or an outside tap, goes
 * through dismiss, so the window alpha is restored.
 */
package com.ps.lib.hand.cleaner.p11.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ps.lib.hand.cleaner.R;

public class ToZeroPopWindow extends PopupWindow {
    private final View view;
    private final Activity context;
    private OnPopClickListener listener;

    public ToZeroPopWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_to_zero, null);
        this.context = context;
        initView();
        initPopWindow();
    }

    private void initView() {
        view.findViewById(R.id.simple_tv2).setOnClickListener(view -> dismiss());
        // setPopClickListener must be called before this button is tapped, because listener is
        // called here without a null check.
        view.findViewById(R.id.simple_tv3).setOnClickListener(view -> {
            listener.onClick();
            dismiss();
        });
    }

    private void initPopWindow() {
        setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent drawable gives the popup a background, which outside-touch dismissal
        // relies on, without any visible colour.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * 设置添加屏幕的背景透明度
     * bgAlpha            屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // This alpha applies to the whole activity window, not only to the popup.
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootView) {
        backgroundAlpha(context, 0.5F);
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // The alpha is restored after super.dismiss(). Because every way of closing the popup
        // calls this method, the window is never left at 0.5.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onClick();
    }
}
