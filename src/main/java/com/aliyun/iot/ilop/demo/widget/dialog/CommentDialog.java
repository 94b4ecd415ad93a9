/*
 * Builds title, message and two buttons in code; setters work before or after show, and the
 * listener, if set, learns which button closed the dialog. The title row stays hidden and takes no
 * space until setTitle is called.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with an optional title, the message and cancel / confirm buttons; each
 * button closes it and tells the listener.
 */
public class CommentDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final Button mCancel;
    private final Button mConfirm;
    private OnDialogListener mListener;

    public CommentDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setVisibility(TextView.GONE);
        mContent = new TextView(context);
        // Centred unless setContentGravity changes it.
        mContent.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(context);
        mCancel = new Button(context);
        // Button labels default to the platform's cancel and OK strings until setCancelText or
        // setConfirmText replaces them.
        mCancel.setText(android.R.string.cancel);
        mConfirm = new Button(context);
        mConfirm.setText(android.R.string.ok);
        buttons.addView(mCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mTitle);
        root.addView(mContent);
        root.addView(buttons);
        setContentView(root);
        mCancel.setOnClickListener(v -> {
            // Both buttons dismiss first and then call back, so a dialog without a listener still
            // closes.
            dismiss();
            if (mListener != null) {
                mListener.cancel();
            }
        });
        mConfirm.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.confirm();
            }
        });
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument picks this
     * method and fills the title inside the layout, while a CharSequence or resource id goes to
     * Dialog's own window title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextView.VISIBLE);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setContentGravity(int gravity) {
        mContent.setGravity(gravity);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    public interface OnDialogListener {
        void cancel();

        void confirm();
    }
}
