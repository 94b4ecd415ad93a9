/*
 * Shows a borderless hint below an anchor view. Tapping the hint closes the window first and then
 * notifies the listener, so the listener may open other UI without this window still showing.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;

/**
 * 创建家庭时输入框下方的提示，点击后关闭并回调
 */
public class CreateHomePopWindow extends PopupWindow {
    private OnPopClickListener listener;

    public CreateHomePopWindow(Activity context) {
        super(context);
        // The layout's root must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_create_home, null);
        view.setOnClickListener(v -> {
            dismiss();
            // The listener is optional. Without one, a tap just dismisses the hint.
            if (listener != null) {
                listener.onClick();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is not made focusable, so touches outside it still reach the screen beneath
        // while it closes.
        setOutsideTouchable(true);
        // A colour with zero alpha draws nothing, so only the inflated hint is visible.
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
