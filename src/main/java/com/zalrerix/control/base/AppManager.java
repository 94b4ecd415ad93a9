/*
 * Tracks the app's live activities in one singleton that is built eagerly. Activities are appended
 * to a stack as they arrive and swept out once they report finishing or destroyed. A sweep also
 * clears the front activity if it was among those dropped. The stack, the front activity and the
 * two static maps are shared by every caller.
 */
package com.zalrerix.control.base;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Keeps the activities that are alive (fed by MyApplication's lifecycle callbacks) and the one in
 * front, so the SDK can reach the current screen and close its own screens.
 */
public class AppManager {
    /**
     * Built when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AppManager INSTANCE = new AppManager();
    private static final Map<Integer, Integer> ECODE_MAP = new HashMap<>();
    private static final Map<Integer, Integer> MSG_MAP = new HashMap<>();

    /**
     * Appended in arrival order; an activity added twice is held twice until a sweep removes both
     * copies.
     */
    private final Stack<Activity> activityStack = new Stack<>();
    /**
     * Written under the instance lock but read without it in getCurrentActivity; null before the
     * first setCurrentActivity or after a sweep drops it.
     */
    private Activity currentActivity;
    private Application application;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fault-state data points to their names (none are known here, so empty).
     */
    public static Map<Integer, Integer> getEcodeMap() {
        return ECODE_MAP;
    }

    public static Map<Integer, Integer> getMsgMap() {
        return MSG_MAP;
    }

    public void init(Application app) {
        application = app;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Drops the activities that have finished or been destroyed; called whenever one is destroyed.
     */
    public synchronized void finishActivity() {
        // Removing through the iterator rather than the stack keeps the walk valid; calling
        // activityStack.remove inside this loop would throw ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
                // Compares by identity, so the front activity is cleared only when this exact
                // instance was dropped.
                if (a == currentActivity) {
                    currentActivity = null;
                }
            }
        }
    }

    /**
     * Closes every screen of the SDK (the host's own screens stay).
     */
    public synchronized void finishAllActivity() {
        for (Activity a : activityStack) {
            // finish() only asks the activity to close, so entries stay in the stack until a later
            // finishActivity sweep sees them finishing. The isFinishing check skips activities
            // that are already closing, so a second call does not finish them again.
            if (a instanceof BaseActivity && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
