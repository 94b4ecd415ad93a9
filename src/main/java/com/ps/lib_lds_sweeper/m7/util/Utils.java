/*
 * Null-and-empty checks for lists, strings and text fields.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

/**
 * 判空工具
 */
public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isStringEmpty(String str) {
        // Only null or zero length counts as empty; a whitespace-only string does not, unlike
        // isViewEmpty, which trims first.
        return TextUtils.isEmpty(str);
    }

    /**
     * 输入框内容去掉首尾空白后为空
     */
    public static boolean isViewEmpty(EditText view) {
        return TextUtils.isEmpty(strFromView(view));
    }

    public static String strFromView(EditText view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}
