/*
 * Specialises SimplePopWindow with the account-cancel tip and button texts. It narrows the
 * two-button listener to a single confirm callback, so the cancel button only closes the window.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.view.View;

import com.ps.app.lib.R;
import com.ps.app.main.lib.view.SimplePopWindow;

/**
 * 注销账号的确认弹窗，确认后回调
 */
public class AccountCancelPopWindow extends SimplePopWindow {

    public AccountCancelPopWindow(Activity context) {
        super(context, context.getString(R.string.lib_app_cancel_account_tips), context.getString(R.string.lib_app_cancel_account));
    }

    /**
     * Wraps the caller's listener. The listener must be non-null, because onSure calls it without
     * a check.
     */
    public void setPopClickListener(OnPopClickListener listener) {
        super.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                listener.onSure();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface OnPopClickListener {
        void onSure();
    }
}
