package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ps.app.lib.R;

/**
 * Confirms deleting the account; only the confirm button tells the listener.
 */
public class AccountCancelPopWindow extends PopupWindow {
    private OnPopClickListener listener;

    public AccountCancelPopWindow(Activity context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_account_cancel, null);
        view.findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pop_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onSure();
    }
}
