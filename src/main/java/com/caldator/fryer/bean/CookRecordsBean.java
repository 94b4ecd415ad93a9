/*
 * Holds a page of record reports and their total. Each DpsBean decodes its value string by fixed
 * positions. getMode and getModeName turn the two-digit index into a mode through FryerUtils.
 */
package com.caldator.fryer.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

/**
 * A page of the fryer's cooking records: the reports of its record data point "102" from the
 * cloud's device log.
 */
public class CookRecordsBean {
    /**
     * fastjson also fills this field from a totalCount key, so either response shape sets it.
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
     * One report. Its value holds, from the 9th character on, the temperature (3 digits), the
     * time in minutes (3 digits), the mode's index in the model's mode list (2 digits), and ends
     * with the unit (1 for Celsius).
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

        /**
         * Reads zero-based characters 8 to 10. Example: if "200015" starts at index 8, this
         * returns 200 and getTime reads "015" as 15. A shorter or non-numeric value throws.
         */
        public int getTemperature() {
            return Integer.parseInt(value.substring(8, 11));
        }

        public int getTime() {
            return Integer.parseInt(value.substring(11, 14));
        }

        public String getMode() {
            // Parses characters 14 and 15, so "03" becomes index 3.
            return FryerUtils.getFryerMode(Integer.parseInt(value.substring(14, 16)));
        }

        public int getModeName() {
            return FryerUtils.getFryerModeName(getMode());
        }

        public boolean isTemperatureC() {
            // Only the last character is checked, whatever the value's length.
            return value.endsWith("1");
        }
    }
}
