package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ps.app.lib.R;

/**
 * The hint under the home-name field of the create-home screen; its button closes it and tells
 * the screen to go on.
 */
public class CreateHomePopWindow extends PopupWindow {
    private OnPopClickListener listener;

    public CreateHomePopWindow(Activity context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_create_home, null);
        view.findViewById(R.id.pop_sure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onClick();
    }
}
