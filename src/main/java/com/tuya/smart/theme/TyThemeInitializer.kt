/*
 * Sets up the app theme at startup by copying the bundled theme config from assets into app
 * storage, reading it back and falling back to an internal light template when nothing was read.
 * It then loads that config as light or dark according to the app's night mode setting, and only
 * when dark mode is supported it registers listeners for activity creation, system configuration
 * changes and theme callbacks, so later mode changes reapply the theme. The size config is read
 * from assets and handed to a background task.
 */
package com.tuya.smart.theme

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.api.MicroContext
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.theme.api.AbsThemeService
import com.tuya.smart.theme.api.ThemeCallback
import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.core.TyThemeTool
import com.tuya.smart.theme.util.AppUtil
import com.tuya.smart.theme.util.NightModeUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object TyThemeInitializer {

    /**
     * Looked up once when the object is first used; every use goes through a safe call, so without
     * a registered service the callbacks do nothing.
     */
    val themeService: AbsThemeService? =
        MicroContext.findServiceByInterface(AbsThemeService::class.java.name) as AbsThemeService?

    fun init(context: Context?) {
        // A null context returns before any theme is loaded or any listener is registered.
        if (context == null) return
        //获取配置文件
        var realConf: String? = null
        //生成初始深色模式全局配置
        NightModeUtil.initialGlobalConf()
        try {
            val confF = File(TyThemeTool.getThemeConfigPath(context))
            // Makes sure filesDir/tyTheme/ui_theme_config.json exists, creating the directory and
            // an empty file when absent.
            createConfigFile(context)
            val assetsConfig =
                context.assets.open("tyTheme/ui_theme_config.json").readBytes()
            // On every init the asset bytes overwrite the stored file and are read back; if the
            // path is not a regular file, or any IOException occurs, realConf stays null.
            if (confF.isFile) {
                confF.writeBytes(assetsConfig)
                val bytes = confF.readBytes()
                realConf = String(bytes, Charset.forName("UTF-8"))
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Covers both null and "" so that loadTheme always receives some config.
        if (TextUtils.isEmpty(realConf)) {
            realConf = JSON.toJSONString(ThemeConfig.getInternalTemplateLightTheme())
        }

        // The flag passed to loadTheme is the negation of dark: forced night passes false and
        // stores 1, follow-system passes the inverse of the system night state and stores 3, and
        // any other mode passes true and stores 2.
        if (TyTheme.isSupportDarkMode()) {
            if (NightModeUtil.isAppNightYesMode()) {
                ThemeConfig.loadTheme(realConf, false)
                NightModeUtil.setAppNightMode(1)
            } else if (NightModeUtil.isAppFollowSystemMode()) {
                ThemeConfig.loadTheme(realConf, !NightModeUtil.isSystemNightYesMode())
                NightModeUtil.setAppNightMode(3)
            } else {
                ThemeConfig.loadTheme(realConf, true)
                NightModeUtil.setAppNightMode(2)
            }
            //注册监听
            registerActivityLifecycleCallbacks()
            registerComponentCallbacks()
            registerThemeCallback()
        } else {
            ThemeConfig.loadTheme(realConf, true)
            NightModeUtil.setAppNightMode(2)
        }
        // Any failure while opening or reading the size config yields null, which is still passed
        // to the runnable.
        var sizeConf: String? = context.assets.runCatching {
            open("tyTheme/size_config.json").use { input ->
                String(input.readBytes(), StandardCharsets.UTF_8)
            }
        }.getOrNull()
        //获取Pad or Phone
        ThemeConfig.setPad(AppUtil.isPad())
        // Runs on an IO thread, so init returns before this work finishes.
        ThreadEnv.io().execute(TyThemeInitRunnable(sizeConf))
    }

    private fun registerActivityLifecycleCallbacks() {
        MicroContext.getApplication()
            .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Only follow-system mode notifies, first all global callbacks and then the
                    // one keyed by this activity's class name, each with the current system night
                    // state.
                    if (!NightModeUtil.isAppFollowSystemMode()) return
                    val callbacks = themeService?.themeCallbacks
                    val isDarkMode = NightModeUtil.isSystemNightYesMode()
                    callbacks?.forEach {
                        it.beforeViewUpdated(activity, isDarkMode)
                    }

                    themeService?.activityThemeCallbacks?.get(activity.javaClass.name)?.beforeViewUpdated(
                        activity,
                        isDarkMode,
                    )
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {}
            })
    }

    private fun registerThemeCallback() {
        themeService?.registerThemeCallback(object : ThemeCallback {
            override fun onUiModeChanged(isDarkMode: Boolean) {
                // The night mode state is updated first, then the theme is chosen with the same
                // branch rules as init.
                NightModeUtil.updateNightMode(isDarkMode)
                if (NightModeUtil.isAppNightYesMode()) {
                    ThemeConfig.setTheme(false)
                } else if (NightModeUtil.isAppFollowSystemMode()) {
                    ThemeConfig.setTheme(!isDarkMode)
                } else {
                    ThemeConfig.setTheme(true)
                }
            }
        })
    }

    /**
     * 监听系统深色模式设置变化
     */
    private fun registerComponentCallbacks() {
        MicroContext.getApplication().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Only changes reported as relevant by NightModeUtil reach the callbacks, and only
                // in follow-system mode.
                if (NightModeUtil.onConfigurationChanged(newConfig)) {
                    if (NightModeUtil.isAppFollowSystemMode()) {
                        callUiModeChanged()
                    }
                }
            }

            override fun onLowMemory() {
            }
        })
    }

    internal fun callUiModeChanged() {
        val callbacks = themeService?.themeCallbacks
        if (!callbacks.isNullOrEmpty()) {
            // The system night state is read once, and that same value is passed to every
            // callback; a null or empty list does nothing.
            val isDarkMode = NightModeUtil.isSystemNightYesMode()
            callbacks.forEach { it.onUiModeChanged(isDarkMode) }
        }
    }

    private fun createConfigFile(context: Context): File {
        val directory = File(context.filesDir, "tyTheme")
        // The result of mkdirs is not checked; a failure shows up later as an IOException from
        // createNewFile.
        if (!directory.exists()) directory.mkdirs()

        val file = File(directory, "ui_theme_config.json")
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
        } catch (e: IOException) {
            // The file is returned even when creation failed, so callers cannot rely on it
            // existing.
            e.printStackTrace()
        }

        return file
    }
}
