package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ps.app.lib.R;

/**
 * Asks how to add a home member: by account or by scanning the member's QR code.
 */
public class AddMembersPopWindow extends PopupWindow {
    private OnPopClickListener listener;

    public AddMembersPopWindow(Activity context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_add_members, null);
        view.findViewById(R.id.pop_account).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.account();
            }
        });
        view.findViewById(R.id.pop_scan).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.scan();
            }
        });
        view.findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void account();

        void scan();
    }
}
