/*
 * Base dialog built with one fixed style resource.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.ps.lib.hand.cleaner.R;

/**
 * Dialog that sits at the bottom edge and fills the width; subclasses set its content.
 */
public class F20BottomBaseDialog extends Dialog {

    public F20BottomBaseDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }

    @Override
    public void setContentView(View view) {
        // Size and gravity are applied after the content is set; only this View overload does so,
        // so content set by layout id keeps the style's default window size and position.
        super.setContentView(view);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
