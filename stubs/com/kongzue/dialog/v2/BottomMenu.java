// Stand-in for Kongzue Dialog v2 (not served by Maven Central): a bottom Dialog listing the menu texts; a tap closes it and reports the text and its index.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

public class BottomMenu {

    private final Dialog dialog;

    private BottomMenu(AppCompatActivity activity, List<String> menuTexts, OnMenuItemClickListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < menuTexts.size(); i++) {
            final int index = i;
            final String text = menuTexts.get(i);
            TextView item = new TextView(activity);
            item.setText(text);
            item.setTextColor(Color.BLACK);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClick(text, index);
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows no title or cancel button; Kongzue's v2 BottomMenu adds a cancel button by default.
     */
    public static BottomMenu show(AppCompatActivity activity, List<String> menuTexts, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(activity, menuTexts, listener);
        menu.dialog.show();
        return menu;
    }
}
