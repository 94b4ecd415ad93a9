/*
 * Shows a message popup with one acknowledge button that dismisses it. show dims the host activity
 * window to alpha 0.5 with FLAG_DIM_BEHIND, then centres the popup. The overridden dismiss
 * restores alpha 1.0. Both the button and an outside tap go through dismiss, so the dimming is
 * undone either way.
 */
package com.ps.lib_lds_sweeper.v100.ui;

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

import com.ps.lib_lds_sweeper.R;

public class OtaErrorTipPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;
    private String describe;

    public OtaErrorTipPopWindow(Activity context,String describe) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // size is set in initPopWindow instead.
        view = inflater.inflate(R.layout.popup_ota_error_tip_v100, null);
        this.context = context;
        this.describe = describe;
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView pop_app_describe = view.findViewById(R.id.pop_app_describe);
        TextView pop_app_know = view.findViewById(R.id.pop_app_know);
        pop_app_describe.setText(describe);
        pop_app_know.setOnClickListener(v -> dismiss());
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is needed for outside touches to dismiss the popup on older
        // Android releases. This colour is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

    }

    /**
     * This changes the whole activity window, not only the popup, so every call that dims must be
     * matched by one that restores 1.0.
     */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    public void show(View view) {
        backgroundAlpha(context, 0.5f);
        // With Gravity.CENTER and zero offsets, the popup is centred in the anchor view's window.
        // The anchor only supplies that window.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1.0f);
    }
}
