/*
 * Serializable record of one browsing-history entry: cookbook id, name, picture, language, device
 * name, a long time value and its type.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * One browsed cookbook of the history; type 0 is a cookbook of the service, 1 one of the user's own.
 */
public class BrowsingBean implements Serializable {
    private String id;
    private String name;
    private String picUrl;
    /**
     * Stored as the raw string the history holds; this class doesn't interpret it.
     */
    private String lang;
    private String deviceName;
    /**
     * A long with no unit fixed by this class; callers must agree on the unit when comparing or
     * sorting.
     */
    private long time;
    /**
     * Defaults to 0, the service-cookbook type, when never set.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
