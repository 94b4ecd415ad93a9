/*
 * Maps resource ids to replacement ids so callers can swap resources at runtime.
 */
package com.ps.app.main.lib.utils;

import java.util.HashMap;

public class ResourcesReplaceManager {

    public static final HashMap<Integer, Integer> sMap = new HashMap<>();

    /**
     * An id with no mapping, or one mapped to null, is returned unchanged.
     */
    public static int get(int src) {
        int dest = src;
        if (sMap.containsKey(src)) {
            Integer object = sMap.get(src);
            if (object != null) {
                dest = object;
            }
        }
        return dest;
    }

    public static void put(int src, int dest) {
        sMap.put(src, dest);
    }
}
