/*
 * Initializes the Tuya home and optimus SDKs once and runs work that must wait for that. Runnables
 * passed in before init are queued and started once init completes, and those passed in afterwards
 * start at once through ThreadPoolUtils.
 */
package com.ps.app.main.lib.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ps.app.main.lib.BaseApplication;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import java.util.ArrayList;
import java.util.List;

public class TuyaSdkInitUtil {
    /**
     * Filled only while init has not run; init goes through it once.
     */
    private static List<Runnable> mDoOnInitTuyaAfterRunnable = new ArrayList<>();
    private static boolean sIsInit;
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Shares the class lock with doOnInitTuyaAfter, so a runnable is either queued before this
     * loop reads the list or sees sIsInit as true; a second call returns early.
     */
    public static synchronized void init(Application application) {
        if(sIsInit){
            return;
        }
        TuyaHomeSdk.init(application);
        TuyaOptimusSdk.init(application);
        TuyaHomeSdk.setDebugMode(BaseApplication.getInstance().isDebug());
        // Set before the queued work starts, so those runnables can rely on the SDK being set up.
        sIsInit = true;
        for (Runnable runnable : mDoOnInitTuyaAfterRunnable) {
            ThreadPoolUtils.startThread(runnable);
        }
    }

    public static synchronized void doOnInitTuyaAfter(Runnable runnable) {
        if (sIsInit) {
            ThreadPoolUtils.startThread(runnable);
        } else {
            mDoOnInitTuyaAfterRunnable.add(runnable);
        }
    }
}
