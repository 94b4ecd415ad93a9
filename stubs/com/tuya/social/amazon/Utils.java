// Stand-in for the Tuya cloud SDK (not served): list <-> string helpers of the Alexa bundle.
package com.tuya.social.amazon;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {
    public static String ArrayListToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static List<String> stringToList(String text) {
        return TextUtils.isEmpty(text) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(",", -1)));
    }
}
