/*
 * Global, static lookup that swaps one Activity class for another: put registers a substitute,
 * remove drops it, and get returns the substitute or, when none is registered, the class passed
 * in.
 */
package com.ps.app.main.lib.utils;

import android.app.Activity;

import java.util.HashMap;

public class ActivityReplaceManager {
    public static final HashMap<Class<? extends Activity>, Class<? extends Activity>> sMap = new HashMap<>();

    public static Class<? extends Activity> get(Class<? extends Activity> clazz) {
        if (sMap.containsKey(clazz)) {
            return sMap.get(clazz);
        }
        return clazz;
    }

    public static void put(Class<? extends Activity> origin, Class<? extends Activity> replace) {
        sMap.put(origin, replace);
    }

    public static void remove(Class<? extends Activity> origin) {
        sMap.remove(origin);
    }
}
