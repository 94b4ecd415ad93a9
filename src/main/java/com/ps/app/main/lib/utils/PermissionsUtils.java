/*
 * Checks whether a context is missing any permission in a given list.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;

import androidx.core.content.PermissionChecker;

public class PermissionsUtils {

    // 判断是否缺少任一权限
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first missing permission; an empty array returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        // Any result other than granted counts as missing, including a denial through app ops.
        return PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED;
    }
}
