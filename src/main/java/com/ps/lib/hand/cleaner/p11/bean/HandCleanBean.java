/*
 * Holds summary totals and a list of per-record counts, with getters and setters only. Each
 * RecordsBean also carries an isVisible UI flag that HandCleanerMainAdapter changes as it binds
 * rows, so these beans act as both data and view state.
 */
package com.ps.lib.hand.cleaner.p11.bean;

import java.util.List;

public class HandCleanBean {
    private int allTotal;
    private int allTotalNum;
    private int allTotalTime;
    private int allAutoTotal;
    private int allEcoTotal;
    private int allMaxTotal;
    /**
     * The same list instance can be handed to HandCleanerMainAdapter, which keeps it and reads
     * from it on every bind.
     */
    private List<RecordsBean> records;

    public int getAllTotalNum() {
        return allTotalNum;
    }

    public void setAllTotalNum(int allTotalNum) {
        this.allTotalNum = allTotalNum;
    }

    public int getAllTotalTime() {
        return allTotalTime;
    }

    public void setAllTotalTime(int allTotalTime) {
        this.allTotalTime = allTotalTime;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getAllAutoTotal() {
        return allAutoTotal;
    }

    public void setAllAutoTotal(int allAutoTotal) {
        this.allAutoTotal = allAutoTotal;
    }

    public int getAllEcoTotal() {
        return allEcoTotal;
    }

    public void setAllEcoTotal(int allEcoTotal) {
        this.allEcoTotal = allEcoTotal;
    }

    public int getAllMaxTotal() {
        return allMaxTotal;
    }

    public void setAllMaxTotal(int allMaxTotal) {
        this.allMaxTotal = allMaxTotal;
    }

    public int getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    /**
     * One entry per bar in the main list. Its index plus one is the shown label.
     */
    public static class RecordsBean {
        /**
         * The main adapter draws this value on a bar with a max of 3600, so anything larger shows
         * as full.
         */
        private int all;
        private int auto;
        private int eco;
        private int max;
        /**
         * Defaults to false, and the main adapter sets it to true after animating. A fresh bean
         * object therefore animates again, while a reused one does not.
         */
        private boolean isVisible;

        public int getAuto() {
            return auto;
        }

        public void setAuto(int auto) {
            this.auto = auto;
        }

        public int getEco() {
            return eco;
        }

        public void setEco(int eco) {
            this.eco = eco;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public boolean isVisible() {
            return isVisible;
        }

        /**
         * Changing this back to false makes the next bind of this record animate again.
         */
        public void setVisible(boolean visible) {
            isVisible = visible;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }
}
