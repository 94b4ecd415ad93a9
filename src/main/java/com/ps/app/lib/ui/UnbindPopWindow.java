/*
 * Shows a centred confirmation popup with a title, a message, a cancel button and a confirm
 * button. The constructor inflates the layout, fills in the four texts, wires the buttons and
 * configures the window. It also sets the host activity window to half alpha right away, at
 * construction rather than in show. dismiss returns the window to full alpha, and the confirm
 * button closes the popup before notifying the listener set through setPopClickListener.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;

/**
 * @desc unbind
 */

public class UnbindPopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private OnPopClickListener listener;
    private String title;
    private String content;
    private String cancel;
    private String sure;

    public UnbindPopWindow(Activity context, String title, String content, String cancel, String sure) {
        super(context);
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_unbind, null);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.sure = sure;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView popTitle = view.findViewById(R.id.pop_title);
        TextView popContent = view.findViewById(R.id.pop_content);
        TextView popCancel = view.findViewById(R.id.pop_cancel);
        TextView popSure = view.findViewById(R.id.pop_sure);

        popTitle.setText(title);
        popContent.setText(content);
        popCancel.setText(cancel);
        popSure.setText(sure);

        popCancel.setOnClickListener(v -> dismiss());
        // dismiss runs before onSure, so the host window is back at full alpha when the listener
        // runs; with no listener set, confirm just closes like cancel.
        popSure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
    }

    private void initPopWindow() {
        // 设置布局View
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置外部可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 预淡色
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        backgroundAlpha(context, 0.5f);
    }

    /**
     * lp.alpha changes the opacity of the whole activity window: 0.5 while the popup is up, 1
     * after dismiss.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    @Override
    public void dismiss() {
        // The window is closed first and only then is the host activity's alpha restored.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    /**
     * 监听点击
     */
    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * @desc 点击监听接口
     */
    public interface OnPopClickListener {

        /**
         * 确定按钮点击
         */
        void onSure();
    }
}
