/*
 * Full-screen popup that shows one of two fixed messages, chosen by type, anchored at the bottom
 * of the parent. Unlike the other popups here, show does not dim the host activity and dismiss
 * only closes the window.
 */
package com.caldator.fryer.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldator.fryer.R;

public class T31HomePopWindow extends PopupWindow {
    private final View view;
    private final Activity context;
    /**
     * Read once in initView to choose the message; changing it later does not alter the shown
     * text.
     */
    private int type;

    public T31HomePopWindow(Activity context, int type) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_t31_warm, null);
        this.context = context;
        this.type = type;
        initView();
        initPopWindow();
    }


    private void initView() {
        TextView textView = view.findViewById(R.id.t31_home_pop_text1);
        // type 1 selects the first message; any other value selects the second.
        textView.setText(type == 1?context.getString(R.string.lib_fiyer_t0_a_00_17):context.getString(R.string.lib_fiyer_t0_a_00_18));
    }

    /**
     * Fills the screen in both directions, and no background drawable is set here.
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹窗内可点击
        setOutsideTouchable(true);// 设置弹窗外可点击
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
