/*
 * A click listener that drops clicks arriving less than 500 ms after the last accepted one and
 * passes the rest to onFastClick.
 */
package com.ps.app.lib.utils;

import android.view.View;

public abstract class NoFastClickListener implements View.OnClickListener {

    /**
     * 最近一次点击的时间
     */
    private static long lastClickTime;

    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    public abstract void onFastClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime is static, so the gate is shared by every instance. For example, a click
        // at 1000 ms fires, a click at 1300 ms is dropped and not recorded, and a click at 1500 ms
        // fires.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onFastClick(v);
        }
    }
}
