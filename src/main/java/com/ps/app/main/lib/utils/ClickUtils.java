/*
 * Throttles clicks with one app-wide timestamp: a call is accepted when at least 1000 ms have
 * passed since the last accepted call, and only accepted calls move the timestamp.
 */
package com.ps.app.main.lib.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次有效点击不足 1 秒时返回 true（应忽略本次点击）
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
