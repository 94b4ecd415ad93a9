/*
 * A fixed warning, R.string.reset_robot_tips, with cancel and OK buttons built in code; cancel
 * only closes it, while OK closes it and then calls the listener. Nothing happens to the robot
 * here: the reset is left to the listener.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

/**
 * Asks before the robot is reset to factory settings; confirm tells the listener.
 */
public class ResetRobotDialog extends Dialog {
    /**
     * Null until setConfirmListener is called; OK then simply closes the dialog.
     */
    private OnConfirmListener mListener;

    public ResetRobotDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.reset_robot_tips);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // Dismissed before calling back; the listener is read only on click, so
            // setConfirmListener may come after the dialog is shown.
            dismiss();
            if (mListener != null) {
                mListener.confirm();
            }
        });
    }

    public void setConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
