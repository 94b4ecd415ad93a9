/*
 * Holds one page of device log reports and decodes each report's fixed-width value string only
 * when a getter is called. Parsing stores the raw string, so a malformed value fails at the
 * getter, not at parse time.
 */
package com.ps.app.lib.vs.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ps.app.lib.vs.utils.VsUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the device's own cooking records: the reports of its record data point ("102", "109"
 * on T21) in the cloud's device log.
 */
public class VsCookingRecordsBean implements Serializable {
    /**
     * fastjson fills total from whichever of the two keys the response carries, so both response
     * shapes map to one field.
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
     * One report. Its value is the date (8 digits), the temperature (3), the time in minutes (3),
     * the mode's index in the model's mode list (2) and the unit (1 for Celsius).
     */
    public static class DpsBean implements Serializable {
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
         * The value must hold at least 17 characters, and a shorter or null value throws. Example:
         * if characters 8 to 16 read 180, 015, 03, 1, the getters give temperature 180, time 15,
         * mode index 3 and Celsius.
         */
        public int getTemperature() {
            return Integer.parseInt(value.substring(8, 11));
        }

        public int getTime() {
            return Integer.parseInt(value.substring(11, 14));
        }

        public String getMode() {
            return VsUtils.getFryerMode(Integer.parseInt(value.substring(14, 16)));
        }

        public int getModeName() {
            return VsUtils.getFryerModeName(getMode());
        }

        public boolean isTemperatureC() {
            // Only the last character is checked, so any other unit digit counts as not Celsius.
            return value.endsWith("1");
        }
    }
}
