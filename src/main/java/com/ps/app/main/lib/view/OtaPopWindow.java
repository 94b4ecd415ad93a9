/*
 * Upgrade progress popup inflated from popup_ota. show centres it in the anchor's window,
 * setProgressBar updates the bar and the percent label together, and dismissOtaPop closes it.
 */
package com.ps.app.main.lib.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ps.app.main.lib.R;

/**
 * 固件升级进度窗：升级过程中不可关闭，由升级结果调用 dismissOtaPop 关闭
 */
public class OtaPopWindow extends PopupWindow {
    private final ProgressBar mProgressBar;
    private final TextView mTvProgress;

    public OtaPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_ota, null);
        mProgressBar = view.findViewById(R.id.ota_progress_bar);
        mTvProgress = view.findViewById(R.id.ota_progress_tv);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor outside-touchable, so taps outside it do not dismiss
        // it.
        setFocusable(false);
        setOutsideTouchable(false);
        // The background drawable has zero alpha, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void setProgressBar(int progress) {
        mProgressBar.setProgress(progress);
        // The value is shown as given with a percent sign, e.g. 42 shows 42%. The bar's own
        // maximum decides how full it looks.
        mTvProgress.setText(progress + "%");
    }

    public void dismissOtaPop() {
        dismiss();
    }
}
