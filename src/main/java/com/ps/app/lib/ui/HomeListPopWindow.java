package com.ps.app.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * The home switcher under the home tab's title: one row per home (the current one marked) and a
 * footer that opens home management.
 */
public class HomeListPopWindow extends PopupWindow {
    private OnPopClickListener listener;

    public HomeListPopWindow(Activity context, List<HomeBean> homes, HomeBean current) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_home_list, null);
        LinearLayout list = view.findViewById(R.id.pop_home_list);
        for (int i = 0; i < homes.size(); i++) {
            HomeBean bean = homes.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.item_pop_home, list, false);
            row.setText(bean.getName());
            row.setSelected(current != null && current.getHomeId() == bean.getHomeId());
            int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.itemClick(position, bean);
                }
            });
            list.addView(row);
        }
        view.findViewById(R.id.pop_home_footer).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.footerClick();
            }
        });
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void footerClick();

        void itemClick(int position, HomeBean bean);
    }
}
