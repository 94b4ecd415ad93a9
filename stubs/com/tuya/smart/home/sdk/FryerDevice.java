// Stand-in for a fryer on the network (T1/T2 and T21 models, products "pid_lib_fryer_*"): what it reports after a command.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A fryer echoes the DPs it is sent and follows them with its state: power "1" and start "2"
 * set the work state, and a start logs a cooking record. A T1/T2 start with a delay leaves the state as
 * it was and reports the delay alone (its screens read a pending delay from "8"); a T21 start with the
 * delay flag "106" or with a delay "6" above 0 reports state "appointment". T1/T2: state "5", mode "3", temperature
 * "6", unit "14", delay "8" (minutes), time "9" (minutes), remaining "10" (minutes of a delay, seconds
 * of cooking), record "102".
 * T21 (tags *_t3): state "5", mode "3", delay flag "106" with delay "6", time "7", remaining "8"
 * (seconds), Fahrenheit "103", record "109". A record is the date (8 digits), the temperature (3),
 * the time (3), the mode's index in the model's list (2) and the unit (1 for Celsius).
 */
final class FryerDevice {
    private static final List<String> T1_MODES = Arrays.asList("fries", "wings", "steak", "shrimp", "fish",
            "onionrings", "pizza", "bacon", "cake", "toast", "vegetable", "diy", "cloud", "default");
    private static final List<String> T2_MODES = Arrays.asList("airfry", "fries", "wings", "steak", "vegetable",
            "fish", "chicken", "pizza", "bacon", "cake", "toast", "dehydrate", "diy", "cloud", "default", "warm",
            "preheat");
    private static final List<String> T21_MODES = Arrays.asList("dbf1", "dfb2", "dfb3", "dfb4", "dfb5",
            "dfb6", "dfb7", "dfb8", "dfb9", "dfb10", "dfb11");

    private FryerDevice() {
    }

    /** The DPs a device of the product reports after it is sent dpsJson; its current DPs are state. */
    static String report(String productId, Map<String, Object> state, String dpsJson) {
        if (productId == null || !productId.startsWith("pid_lib_fryer")) {
            return dpsJson;
        }
        boolean t21 = productId.endsWith("_t3");
        Map<String, Object> sent = JSON.parseObject(dpsJson);
        Map<String, Object> now = new LinkedHashMap<>(state);
        now.putAll(sent);
        Map<String, Object> out = new LinkedHashMap<>(sent);
        if (Boolean.FALSE.equals(sent.get("1"))) {
            out.put("5", "off");
        } else if (Boolean.TRUE.equals(sent.get("1"))) {
            out.put("5", "standby");
        }
        if (Boolean.TRUE.equals(sent.get("2"))) {
            String timeDp = t21 ? "7" : "9";
            boolean delayed = t21 ? Boolean.TRUE.equals(now.get("106")) || number(sent.get("6")) > 0 : number(now.get("8")) > 0;
            if (t21 || !delayed) {
                out.put("5", delayed ? "appointment" : "cooking");
            }
            out.put(t21 ? "8" : "10", delayed && !t21 ? number(now.get("8")) : number(now.get(timeDp)) * 60);
            int temperature = number(now.get(t21 ? "103" : "6"));
            boolean celsius = !t21 && "c".equals(now.get("14"));
            List<String> modes = t21 ? T21_MODES : productId.endsWith("_t2") ? T2_MODES : T1_MODES;
            out.put(t21 ? "109" : "102", String.format(Locale.US, "%s%03d%03d%02d%d",
                    new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis()),
                    temperature, number(now.get(timeDp)), Math.max(modes.indexOf(String.valueOf(now.get("3"))), 0),
                    celsius ? 1 : 0));
        } else if (Boolean.FALSE.equals(sent.get("2"))) {
            out.put("5", t21 ? "end" : "standby");
            out.put(t21 ? "8" : "10", 0);
            if (!t21) {
                out.put("8", 0);
            }
        }
        return JSON.toJSONString(out);
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
