/*
 * Singleton list of activities used as a stack, newest last. The finish methods remove entries
 * from the list before calling finish, so the list is already correct when an activity's own
 * removal runs later. isFinishing checks keep an activity from being finished twice.
 */
package com.ps.app.main.lib.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity 创建时加入，销毁时移除；栈底为主页面
 */
public class ActivityManager {

    private static ActivityManager sActivityManager;
    private final List<Activity> mActivityStack = new ArrayList<>();

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ActivityManager getInstance() {
        if (sActivityManager == null) {
            synchronized (ActivityManager.class) {
                if (sActivityManager == null) {
                    sActivityManager = new ActivityManager();
                }
            }
        }
        return sActivityManager;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**当前（栈顶）Activity，栈为空时返回 null*/
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.get(mActivityStack.size() - 1);
    }

    /**移出栈并关闭*/
    public void finishActivity(Activity activity) {
        // Acts only if the activity was in the list: remove returns false for an activity never
        // added or already removed, so a repeated call does nothing.
        if (activity != null && mActivityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**关闭该类的全部 Activity*/
    public void finishActivity(Class<?> cls) {
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException; only the exact class matches, not its
        // subclasses.
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Exact class match through getClass().equals, so subclasses of cls do not count.
     */
    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**关闭栈底（主页面）之上的全部 Activity*/
    public void returnToMainActivity() {
        // Removes entries from the top until one remains: with 3 entries it finishes the top two
        // and keeps index 0, and on an empty or single-entry list nothing happens.
        while (mActivityStack.size() > 1) {
            Activity activity = mActivityStack.remove(mActivityStack.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Copies the list, then clears it before finishing, so removals the activities trigger
        // later find nothing to remove and cannot disturb this loop.
        List<Activity> list = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
