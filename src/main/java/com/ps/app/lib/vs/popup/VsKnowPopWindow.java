/*
 * Centred single-button notice popup that shows a caller-supplied message and acknowledgement
 * label. The constructor stores both strings before initView binds them, so the text is fixed for
 * the popup's life. show centres the popup in the anchor's window and then dims the host activity.
 * dismiss, used by every close path, restores full alpha before the optional listener hears about
 * the button press.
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

public class VsKnowPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;

    private OnPopClickListener listener;
    /**
     * Copied into the views only once in initView; assigning them later does not change the shown
     * text.
     */
    private String content, know;

    public VsKnowPopWindow(Activity context, String content, String know) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_vs_know, null);

        this.context = context;
        this.content = content;
        this.know = know;

        initView();

        initPopWindow();
    }

    private void initView() {
        TextView contentTv = view.findViewById(R.id.pop_content);
        TextView knowTv = view.findViewById(R.id.pop_know);

        contentTv.setText(this.content);
        knowTv.setText(this.know);

        // Dismissing first means the activity is back to alpha 1 before onOkClick runs; with no
        // listener the button just closes the popup.
        knowTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onOkClick();
        });
    }

    /**
     * 初始化popWindow
     */
    private void initPopWindow() {
        setContentView(view);
        // Width wraps the content, so the dialog is only as wide as its layout, unlike the
        // full-width bottom sheet.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffff));//设置背景
    }

    /**
     * 给界面添加黑色阴影
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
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
        // Dims only after showAtLocation, which pairs with the restore to 1 in dismiss.
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for button presses, outside touches and back presses alike, so the 0.5 set in show
        // is always undone.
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
        void onOkClick();
    }

}
