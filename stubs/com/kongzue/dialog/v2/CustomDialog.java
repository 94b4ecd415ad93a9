// Stand-in for Kongzue Dialog v2 (not served by Maven Central): a framework Dialog that shows a given layout or view and hands it to OnBindView.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.kongzue.dialog.listener.DialogLifeCycleListener;

public class CustomDialog {

    public interface OnBindView {
        void onBind(View rootView);
    }

    public boolean isDialogShown = false;

    private final Dialog dialog;
    private DialogLifeCycleListener lifeCycleListener;

    private CustomDialog(Context context, View rootView) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (DialogSettings.use_blur) {
                // Only dims the window behind; Kongzue's use_blur draws a blurred backdrop behind
                // the dialog.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(Math.max(0, Math.min(255, DialogSettings.blur_alpha)) / 255f);
            }
        }
        setCanCancel(false);
        dialog.setOnShowListener(d -> {
            isDialogShown = true;
            if (lifeCycleListener != null) lifeCycleListener.onShow(dialog);
        });
        dialog.setOnDismissListener(d -> {
            isDialogShown = false;
            if (lifeCycleListener != null) lifeCycleListener.onDismiss();
        });
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        return show(context, LayoutInflater.from(context).inflate(layoutResId, null), onBindView);
    }

    public static CustomDialog show(Context context, View rootView, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(context, rootView);
        if (onBindView != null) onBindView.onBind(rootView);
        customDialog.dialog.show();
        customDialog.isDialogShown = customDialog.dialog.isShowing();
        return customDialog;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }

    /**
     * This stub never calls the listener's onCreate, which Kongzue's dialogs call as the dialog is
     * built.
     */
    public CustomDialog setDialogLifeCycleListener(DialogLifeCycleListener listener) {
        lifeCycleListener = listener;
        return this;
    }

    public void doDismiss() {
        if (dialog.isShowing()) dialog.dismiss();
        isDialogShown = false;
    }
}
