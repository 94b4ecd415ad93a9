/*
 * Keeps the app's night-mode choice in NightModeUtil and reports which modes the device supports.
 * Choosing follow-system, light or dark writes the mode and relaunches the app after 100 ms.
 * Support comes from a boolean resource, and follow-system also needs API level Q.
 */
package com.tuya.smart.theme.core.extension

import android.app.Application
import android.os.Build
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.R
import com.tuya.smart.theme.util.AppUtil
import com.tuya.smart.theme.util.NightModeUtil

class AppUiMode : IAppUiMode {

    override fun enableFollowSystem() {
        NightModeUtil.appNightMode = MODE_FOLLOW_SYSTEM
        // Relaunch the app
        AppUtil.relaunchAppWithDelay(true, 100)
    }

    /**
     * Fixes the mode to whatever the system shows now, either MODE_DARK or MODE_LIGHT, and returns
     * it; unlike the other setters it does not relaunch.
     */
    override fun disableFollowSystem(): Int {
        val isNightMode = if (NightModeUtil.isSystemNightYesMode()) {
            MODE_DARK
        } else {
            MODE_LIGHT
        }

        NightModeUtil.appNightMode = isNightMode
        return isNightMode
    }

    override fun enableNormalMode() {
        NightModeUtil.appNightMode = MODE_LIGHT
        // Relaunch the app
        AppUtil.relaunchAppWithDelay(true, 100)
    }

    override fun enableDarkMode() {
        NightModeUtil.appNightMode = MODE_DARK
        // Relaunch the app
        AppUtil.relaunchAppWithDelay(true, 100)
    }

    override fun getAppUiMode(): Int {
        return NightModeUtil.appNightMode
    }

    override fun isSupportFollowSystemMode(): Boolean {
        return isSupportDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    override fun isSupportDarkMode(): Boolean {
        val application: Application = MicroContext.getApplication()
        return application.resources.getBoolean(R.bool.is_darkMode_support)
    }

    /**
     * These codes are what appNightMode holds: 1 dark, 2 light, 3 follow system.
     */
    companion object {
        /**
         * Not a dark mode
         */
        const val MODE_LIGHT = 2

        /**
         * dark mode
         */
        const val MODE_DARK = 1

        /**
         * Follows the system's theme mode
         */
        const val MODE_FOLLOW_SYSTEM = 3
    }
}
