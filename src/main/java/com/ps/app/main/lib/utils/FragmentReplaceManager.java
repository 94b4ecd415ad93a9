/*
 * Lets a fragment class be swapped for another at creation time: put records the replacement, and
 * get builds an instance of the mapped class, or of the requested class when none is mapped.
 */
package com.ps.app.main.lib.utils;

import com.ps.app.main.lib.base.BaseFragment;

import java.util.HashMap;

public class FragmentReplaceManager {
    public static final HashMap<Class<? extends BaseFragment>, Class<? extends BaseFragment>> sMap = new HashMap<>();

    /**
     * Lookup is a single step, so A to B and B to C still yields B for A; it returns null when the
     * class has no accessible no-arg constructor.
     */
    public static BaseFragment get(Class<? extends BaseFragment> fClass) {
        Class<? extends BaseFragment> fragmentClass = fClass;
        if (sMap.containsKey(fragmentClass)) {
            fragmentClass = sMap.get(fragmentClass);
        }
        try {
            return fragmentClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A second put for the same source replaces the earlier target.
     */
    public static void put(Class<? extends BaseFragment> src, Class<? extends BaseFragment> dest) {
        sMap.put(src, dest);
    }


}
