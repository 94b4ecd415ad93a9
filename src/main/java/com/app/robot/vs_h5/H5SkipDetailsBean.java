/*
 * Carries a home's id and name plus a list of its devices from one screen to the next. The class
 * and its nested H5SkipBean are Serializable, so an instance can go into an intent or bundle. That
 * works only if every value in each device's dpsValue map is also serializable.
 */
package com.app.robot.vs_h5;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The home and its devices handed from the H5 home to the recipe detail page.
 */
public class H5SkipDetailsBean implements Serializable {
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long homeId;
    private String homeName;
    private List<H5SkipBean> list;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public List<H5SkipBean> getList() {
        return list;
    }

    public void setList(List<H5SkipBean> list) {
        this.list = list;
    }

    public static class H5SkipBean implements Serializable {
        private String deviceId;
        private String pid;
        private String deviceName;
        /**
         * A primitive, so a flag that was never set reads as offline.
         */
        private boolean online;
        /**
         * Data-point values keyed by id. The setter keeps the given map itself, and serialising
         * throws NotSerializableException if any value is not Serializable.
         */
        private Map<String, Object> dpsValue;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public Map<String, Object> getDpsValue() {
            return dpsValue;
        }

        public void setDpsValue(Map<String, Object> dpsValue) {
            this.dpsValue = dpsValue;
        }
    }
}
