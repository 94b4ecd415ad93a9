/*
 * Holds one page of cleaning records as a JSON reply fills it. totalCount is read from the reply,
 * not counted from datas. Unlike the D5 record, each record here also carries a mapId beside its
 * raw dps, area and time strings.
 */
package com.caldator.rg.sweeper.sweeper830.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A page of cleaning records (m.smart.scale.history.get.list, dp 40).
 */
public class Sweeper830ClearRecordBean {
    private int totalCount;
    private List<DatasBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One cleaning record: creation time in ms, the reported dps, cleaned area (m²) and cleaning time (min); date and time are the formatted creation time, filled in by the screens.
     */
    public static class DatasBean implements Serializable {
        /**
         * Only the record type is Serializable, so a single record, not the page, can travel in an
         * Intent or Bundle.
         */
        private long gmtCreate;
        /**
         * Each map is one reported dp entry kept as the parser gave it; no field here is derived
         * from it.
         */
        private List<Map<String, Object>> dps;
        /**
         * area and longTime stay text, so any number formatting is left to whoever shows them.
         */
        private String area;
        private String longTime;
        /**
         * A reply without this key leaves 0 here, since int fields default to 0.
         */
        private int mapId;
        private String date;
        private String time;

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public List<Map<String, Object>> getDps() {
            return dps;
        }

        public void setDps(List<Map<String, Object>> dps) {
            this.dps = dps;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLongTime() {
            return longTime;
        }

        public void setLongTime(String longTime) {
            this.longTime = longTime;
        }

        public int getMapId() {
            return mapId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
