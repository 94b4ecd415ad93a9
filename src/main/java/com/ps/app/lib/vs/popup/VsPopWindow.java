/*
 * Centred two-choice confirmation popup with a message and left and right buttons whose labels
 * come from the caller. Construction stores the three strings, binds them into the inflated views
 * and configures the window. show centres the popup in the anchor's window and dims the host
 * activity. Each button dismisses, which restores the activity's alpha, and then tells the
 * optional listener which side was pressed; closing by an outside touch reports nothing.
 */
package com.ps.app.lib.vs.popup;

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

import com.ps.app.lib.vs.R;

public class VsPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;

    private OnPopClickListener listener;
    /**
     * Bound to the views once during construction; later changes are not shown.
     */
    private String content, leftText, rightText;

    public VsPopWindow(Activity context, String content, String leftText, String rightText) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_vs, null);

        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;

        initView();

        initPopWindow();
    }

    private void initView() {
        TextView contentTv = view.findViewById(R.id.pop_content);
        TextView leftTv = view.findViewById(R.id.pop_left);
        TextView rightTv = view.findViewById(R.id.pop_right);

        contentTv.setText(this.content);
        leftTv.setText(this.leftText);
        rightTv.setText(this.rightText);

        // Both buttons dismiss before calling back, so the listener runs with the popup closed and
        // the activity undimmed; without a listener a press only closes it.
        leftTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onLeftClick();
        });

        rightTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRightClick();
        });
    }

    /**
     * 初始化popWindow
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The colour int has a zero alpha byte, so the popup's own background is transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));//设置背景
    }

    /**
     * 给界面添加黑色阴影
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Changes the host activity's window alpha: show sets 0.5 and dismiss sets 1.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 在view所在窗口居中展示
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dimming follows showAtLocation, so the activity is dimmed only once the popup is
        // displayed.
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close, including outside touches, returns the activity's alpha to 1.
        backgroundAlpha(context, 1f);
    }


    /**
     * set monitor
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * popWindow点击事件回调
     */
    public interface OnPopClickListener {
        void onLeftClick();
        void onRightClick();
    }

}
