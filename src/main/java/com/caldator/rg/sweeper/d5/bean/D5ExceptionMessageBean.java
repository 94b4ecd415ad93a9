/*
 * Holds one page of fault reports read from the cloud's log. hasNext comes from the same reply and
 * tells the caller whether another page can be asked for.
 */
package com.caldator.rg.sweeper.d5.bean;

import java.util.List;

/**
 * A page of the fault dp's report log (tuya.m.smart.operate.all.log), newest first.
 */
public class D5ExceptionMessageBean {
    private List<DpsBean> dps;
    /**
     * False on the last page, and also when the reply lacks the key, since a boolean field starts
     * false.
     */
    private boolean hasNext;

    public List<DpsBean> getDps() {
        return dps;
    }

    public void setDps(List<DpsBean> dps) {
        this.dps = dps;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * One report of the fault dp: its value ("0" is no fault) and the report time as text.
     */
    public static class DpsBean {
        private String value;
        private String timeStr;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }
}
