/*
 * Switches the status bar between dark and light icons, choosing a mechanism from the ROM type
 * reported by RomUtils. setLightStatusBar is the entry point and dispatches once to the MIUI,
 * Flyme or stock Android routine. The MIUI and Flyme routines reach vendor-only window flags
 * through reflection and report whether the flag was applied. In each routine, passing true asks
 * for dark icons and text.
 */
package com.ps.lib.hand.cleaner.f20.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Below KitKat nothing happens, and any ROM type other than 1, 2 or 3 is also left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch (RomUtils.getLightStatusBarAvailableRomType()) {
                // 原生 Android
                case 3:
                    setAndroidNativeLightStatusBar(activity, dark);
                    break;

                // MIUI
                case 1:
                    MIUISetStatusBarLightMode(activity, dark);
                    break;
                // Flyme
                case 2:
                    setFlymeLightStatusBar(activity, dark);
                    break;

                default:
                    break;
            }
        }
    }

    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags(value, mask) changes only the bits in the mask, so passing 0 as
                // the value clears the dark flag without touching other extra flags.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // The result is set before the system-UI call, so a failure there still returns
                // true; a failure during the reflection above returns false.
                result = true;
                //MIUI V7 及以上同时使用系统 API 设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (RomUtils.isMiUIV7OrAbove()) {
                        if (darkmode) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, read with a null target, while meizuFlags is an
                // instance field of this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the attributes back is what makes the window apply the changed flags.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // setSystemUiVisibility replaces the whole flag set, so the light branch drops
            // LIGHT_STATUS_BAR just by leaving it out; both branches keep content laid out behind
            // the status bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
