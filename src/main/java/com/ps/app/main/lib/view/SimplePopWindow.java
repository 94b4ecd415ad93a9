/*
 * A centred confirm popup inflated from popup_simple, with content1 as its message. show dims the
 * host window to 0.5 alpha, and the overridden dismiss restores 1. Both buttons call the optional
 * listener and then dismiss.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.main.lib.R;

/**
 * 居中的确认弹窗：一行内容，取消/确定两个按钮；content2 非空时作为确定按钮的文字
 */
public class SimplePopWindow extends PopupWindow {
    private final Activity context;
    private final View view;
    private OnPopClickListener listener;
    private TextView mTvCancel;
    private TextView mTvSure;

    public SimplePopWindow(Activity context, String content1, String content2) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.popup_simple, null);
        this.context = context;
        TextView mTvContent = view.findViewById(R.id.simple_tv1);
        mTvCancel = view.findViewById(R.id.simple_tv2);
        mTvSure = view.findViewById(R.id.simple_tv3);
        mTvContent.setText(content1);
        // TextUtils.isEmpty treats null and empty alike, so either one keeps the layout's default
        // label for the sure button.
        if (!TextUtils.isEmpty(content2)) {
            mTvSure.setText(content2);
        }
        // The listener is read at click time and may be null; the popup closes either way.
        mTvSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
        mTvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so an outside tap closes the popup through dismiss.
        // That restores alpha without calling onCancel.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    /**
     * setCancelStr and setSureStr can replace the labels after construction, including a sure
     * label that came from content2.
     */
    public void setCancelStr(String cancelStr) {
        mTvCancel.setText(cancelStr);
    }

    public void setSureStr(String sureStr) {
        mTvSure.setText(sureStr);
    }

    /**
     * The alpha applies to the whole activity window. FLAG_DIM_BEHIND is added on every call and
     * is never cleared by this class.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(View rootview) {
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        // Undimming runs after super.dismiss on every close path, including outside taps.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onSure();

        void onCancel();
    }
}
