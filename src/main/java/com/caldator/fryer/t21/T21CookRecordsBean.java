/*
 * Holds one page of T21 cooking records as the JSON parser fills it. Each record keeps its raw
 * value string and derives temperature, time and mode by cutting fixed positions out of it. The
 * mode index then goes through T21FoodListUtils.
 */
package com.caldator.fryer.t21;

import com.alibaba.fastjson.annotation.JSONField;
import com.caldator.fryer.utils.T21FoodListUtils;

import java.util.List;

/**
 * A page of the T21's cooking records: the reports of its record data point "109" from the
 * cloud's device log.
 */
public class T21CookRecordsBean {
    /**
     * fastjson fills this field from either key, so both reply shapes give the same count.
     */
    @JSONField(alternateNames = {"total", "totalCount"})
    private int total;
    private List<DpsBean> dps;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DpsBean> getDps() {
        return dps;
    }

    public void setDps(List<DpsBean> dps) {
        this.dps = dps;
    }

    /**
     * One report. Its value holds, from the 9th character on, the temperature in Fahrenheit (3
     * digits), the time in minutes (3 digits) and the mode's index in T21_MODE (2 digits).
     */
    public static class DpsBean {
        private String timeStr;
        private String value;

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getTemperature() {
            // Take a value whose 9th to 16th characters are 35002004: it gives 350 here, 20 from
            // getTime and mode index 04. A null value, a value shorter than 16 characters, or
            // non-digits in these places makes these getters throw.
            return Integer.parseInt(value.substring(8, 11));
        }

        public int getTime() {
            return Integer.parseInt(value.substring(11, 14));
        }

        public String getMode() {
            return T21FoodListUtils.getT21Mode(Integer.parseInt(value.substring(14, 16)));
        }

        /**
         * Returns whatever int T21FoodListUtils maps the mode string to, not the string itself.
         */
        public int getModeName() {
            return T21FoodListUtils.getT21ModeName(getMode());
        }
    }
}
