/*
 * Shows a two-button prompt from the dialog_common layout whose buttons only forward clicks to an
 * OnDialogClickListener as onConfirmClick or onCancleClick; neither click dismisses the dialog, so
 * the listener must. An outside touch does not close it, but the back key still can, and that
 * reaches no listener. Views are found in onCreate, and show widens the window to the screen
 * width, with the height following the content.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.DensityUtil;

public class MyPopUpDialog extends Dialog {

    public TextView titleTv;
    public TextView confirmTv, cancleTv;
    /**
     * Read at click time, so it may be set before or after the dialog is shown; with none set,
     * clicks do nothing.
     */
    public OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public MyPopUpDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        cancleTv = (TextView) findViewById(R.id.cancleTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmClick();
                }
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancleClick();
                }
            }
        });
    }

    /**
     * Needs onCreate to have run, since titleTv is null before that.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    /**
     * Like the title setters, these two need the dialog created first.
     */
    public void setConfirmTv(String confirm) {
        confirmTv.setText(confirm);
    }

    public void setCancelTv(String cancel) {
        cancleTv.setText(cancel);
    }

    public interface OnDialogClickListener {

        void onConfirmClick();

        void onCancleClick();
    }

    @Override
    public void show() {
        super.show();
        int width = DensityUtil.getScreenWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
