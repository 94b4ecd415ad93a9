/*
 * A two-button confirm dialog built in code: show(msgId, type) stores the tip id and displays it,
 * and confirm closes the dialog and passes the same id to the listener; cancel closes it without
 * calling back.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirms a water or suction level change: shows the tip of the chosen level and, on confirm,
 * hands the tip's string id back so the caller knows which level was meant.
 */
public class ChangeLevelDialog extends Dialog {
    private final TextView mTip;
    private OnConfirmListener mListener;
    /**
     * Set by show(msgId, type) before the dialog appears, so confirm hands back the tip that is on
     * screen.
     */
    private int mMsgId;

    public ChangeLevelDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTip = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mTip);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // The dialog is already closing when the listener runs; with no listener set, confirm
            // just closes it.
            dismiss();
            if (mListener != null) {
                mListener.confirm(mMsgId);
            }
        });
    }

    /**
     * Shows the tip msgId; type is 0 for a water level and 1 for a suction level, which the tip
     * text already names.
     */
    public void show(int msgId, int type) {
        mMsgId = msgId;
        // setText(int) treats msgId as a string resource id, so an id that is not one throws
        // Resources.NotFoundException.
        mTip.setText(msgId);
        // The no-argument Dialog.show(), not a recursive call.
        show();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public interface OnConfirmListener {
        void confirm(int msgId);
    }
}
