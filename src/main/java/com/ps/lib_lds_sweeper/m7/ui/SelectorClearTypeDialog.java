/*
 * Offers a bottom-sheet dialog with three buttons. The auto option reports index 0, the manual
 * option reports index 1, and the sure button only closes the dialog. Each button dismisses first,
 * and the listener set through setOnClickListener is optional and may be set at any time before a
 * tap.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ps.lib_lds_sweeper.R;

public class SelectorClearTypeDialog extends Dialog {
    protected Context mContext;

    public SelectorClearTypeDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;

        // The view is inflated and attached in the constructor, so the click handlers are wired
        // before show is ever called.
        View view = View.inflate(context, R.layout.dialog_m7_selector_clear_type, null);
        setContentView(view);

        view.findViewById(R.id.tv_auto).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(0);
            }
        });

        view.findViewById(R.id.tv_manual).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(1);
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void show() {
        // Gravity and size are applied after super.show() on every show, which places the dialog
        // at the screen bottom at full width and as tall as its content.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int index);
    }

}
