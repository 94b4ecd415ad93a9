/*
 * Builds a drop-down that lists the given homes, one inflated row per HomeBean, inside
 * home_list_container. It marks the row whose homeId equals currentHome's id as selected. Tapping
 * a row or the footer dismisses the window and then calls the matching listener method. The list
 * is built once in the constructor, so a changed home list needs a new window.
 */
package com.ps.app.lib.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ps.app.lib.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * 首页标题下的家庭列表：点击家庭切换，底部进入家庭管理；当前家庭处于选中状态
 */
public class HomeListPopWindow extends PopupWindow {
    private OnPopClickListener listener;

    /**
     * currentHome may be null, in which case no row is selected. An empty homeList leaves only the
     * footer.
     */
    public HomeListPopWindow(Activity context, List<HomeBean> homeList, HomeBean currentHome) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_home_list, null);
        LinearLayout container = view.findViewById(R.id.home_list_container);
        for (int i = 0; i < homeList.size(); i++) {
            HomeBean bean = homeList.get(i);
            // Inflating with the container and false takes the container's layout params without
            // attaching the row twice; the row is added explicitly below.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_home_list_pop, container, false);
            item.setText(bean.getName());
            // Selection compares ids rather than objects, so a different HomeBean instance for the
            // same home still marks the row.
            item.setSelected(currentHome != null && currentHome.getHomeId() == bean.getHomeId());
            // Copies the loop index into a final local so each click lambda reports its own row
            // position. Positions match indices in homeList.
            final int position = i;
            item.setOnClickListener(v -> {
                // Dismiss comes before the callback, so switching homes in itemClick happens with
                // the list already closed.
                dismiss();
                if (listener != null) {
                    listener.itemClick(position, bean);
                }
            });
            container.addView(item);
        }
        view.findViewById(R.id.home_list_footer).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.footerClick();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable makes the window take key events and back presses, so back closes the list
        // instead of the screen behind it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A zero-alpha colour keeps the window background invisible.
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
