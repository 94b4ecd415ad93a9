/*
 * Shows a single-button notice from the dialog_confirm layout that neither an outside touch nor
 * the back key can close, so it stays until code dismisses it. The confirm click only notifies the
 * OnDialogClickListener and does not dismiss, leaving that to the listener. Views are found in
 * onCreate, which runs when the dialog is first created or shown, and show then stretches the
 * window to the full screen width.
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

public class MyPopUpConfirmDialog extends Dialog {

    public TextView titleTv;
    public TextView confirmTv;
    public OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public MyPopUpConfirmDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleTv = (TextView) findViewById(R.id.titleTv);
        // Lets a long title scroll inside its own bounds.
        titleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * titleTv is assigned in onCreate, so this and the other text setters need the dialog to have
     * been created first.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(String title, int gravity) {
        titleTv.setText(title);
        titleTv.setGravity(gravity);
    }

    @Override
    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setConfirmTextView(int resId) {
        confirmTv.setText(resId);
    }

    public void setConfirmTextView(String text) {
        confirmTv.setText(text);

    }

    public interface OnDialogClickListener {

        void onConfirmClick();

    }

    @Override
    public void show() {
        // The layout is set after super.show so it takes the place of the size the theme gave the
        // window; the height follows the content.
        super.show();
        int width = DensityUtil.getScreenWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
