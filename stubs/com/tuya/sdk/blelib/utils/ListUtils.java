// Stand-in for the Tuya cloud SDK (not served): list helpers of the BLE library.
package com.tuya.sdk.blelib.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
