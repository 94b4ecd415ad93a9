/*
 * Holds one page of cleaning records parsed from the reply. totalCount is read, not counted from
 * datas, and each record exposes its uuid twice, as getUuid and getRecordId.
 */
package com.caldator.rg.sweeper.d7.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of cleaning records (tuya.m.sweeper.cleaning.history.get).
 */
public class D7ClearRecordBean {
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
     * One cleaning record: start time in ms, cleaning time (min), cleaned area (m²), the id of its saved map and the cloud's record uuid.
     */
    public static class DatasBean implements Serializable {
        /**
         * Kept as long, because a time in milliseconds overflows int.
         */
        private long dateTime;
        private int cleanTime;
        private int cleanArea;
        /**
         * A reply without this key leaves 0 here, since int fields default to 0.
         */
        private int mapId;
        /**
         * getRecordId returns this same field, so setting one changes what both return.
         */
        private String uuid;

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public int getCleanTime() {
            return cleanTime;
        }

        public void setCleanTime(int cleanTime) {
            this.cleanTime = cleanTime;
        }

        public int getCleanArea() {
            return cleanArea;
        }

        public void setCleanArea(int cleanArea) {
            this.cleanArea = cleanArea;
        }

        public int getMapId() {
            return mapId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * The cloud names a record by its uuid; deleting the record sends it back as "uuid".
         */
        public String getRecordId() {
            return uuid;
        }
    }
}
