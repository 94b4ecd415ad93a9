/*
 * Persists display settings for distance unit and 12 or 24 hour clock in shared preferences as the
 * ints 0, 1 and 2, and checks token expiry.
 */
package com.ps.app.main.lib.utils;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.Serializable;

public class DataUtils {
    public static boolean isTokenExpite(long expireTime) {
        // A token counts as expired once fewer than ten minutes (600000 ms) remain; e.g. one
        // expiring in five minutes returns true.
        return (expireTime - System.currentTimeMillis()) < 10 * 60 * 1000;
    }

    public static void setFt(FootSet footSet) {
        // A null argument matches no branch and leaves the stored value unchanged.
        if (footSet == FootSet.NULL) {
            SPStaticUtils.put("set_fts", 0);
        } else if (footSet == FootSet.FOOT) {
            SPStaticUtils.put("set_fts", 1);
        } else if (footSet == FootSet.METER) {
            SPStaticUtils.put("set_fts", 2);
        }
    }

    public static FootSet getFt() {
        int i = SPStaticUtils.getInt("set_fts", 0);
        if (i == 0) {
            return FootSet.NULL;
        } else if (i == 1) {
            return FootSet.FOOT;
        } else {
            // Any stored value other than 0 or 1 reads back as METER; an unset key defaults to 0
            // and gives NULL.
            return FootSet.METER;
        }
    }

    public static void set12Hour(HourSet set) {
        if (set == HourSet.NULL) {
            SPStaticUtils.put("set_12_hour", 0);
        } else if (set == HourSet.HOUR12) {
            SPStaticUtils.put("set_12_hour", 1);
        } else if (set == HourSet.HOUR24) {
            SPStaticUtils.put("set_12_hour", 2);
        }
    }

    public static HourSet get12Hour() {
        int i = SPStaticUtils.getInt("set_12_hour", 0);
        if (i == 0) {
            return HourSet.NULL;
        } else if (i == 1) {
            return HourSet.HOUR12;
        } else {
            return HourSet.HOUR24;
        }
    }

    public enum FootSet implements Serializable {
        NULL, FOOT, METER;
    }

    public enum HourSet {
        NULL, HOUR12, HOUR24;
    }
}
