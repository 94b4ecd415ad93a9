/*
 * Holds one record from a paged list. Next to cookbookId and cookbookName, it repeats the cooked
 * settings: temperature id, both scales, time and preheat. A record therefore carries its values
 * itself rather than only a reference to the cookbook.
 */
package com.ps.app.lib.vs.bean;

import java.io.Serializable;

/**
 * A cooking record kept by the recipe service.
 */
public class VsRecordInternetBean implements Serializable {
    private String cookbookId;
    private String cookbookName;
    /**
     * These match the same-named fields of VsFoodBookBean, and both scales are stored, so nothing
     * is converted here.
     */
    private int temperatureId;
    private int temperatureC;
    private int temperatureF;
    private int time;
    private boolean preheat;
    /**
     * Kept as the string the service sends. Nothing here parses it or handles time zones, so
     * callers format it.
     */
    private String createTime;

    public String getCookbookId() {
        return cookbookId;
    }

    public void setCookbookId(String cookbookId) {
        this.cookbookId = cookbookId;
    }

    public String getCookbookName() {
        return cookbookName;
    }

    public void setCookbookName(String cookbookName) {
        this.cookbookName = cookbookName;
    }

    public int getTemperatureId() {
        return temperatureId;
    }

    public void setTemperatureId(int temperatureId) {
        this.temperatureId = temperatureId;
    }

    public int getTemperatureC() {
        return temperatureC;
    }

    public void setTemperatureC(int temperatureC) {
        this.temperatureC = temperatureC;
    }

    public int getTemperatureF() {
        return temperatureF;
    }

    public void setTemperatureF(int temperatureF) {
        this.temperatureF = temperatureF;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isPreheat() {
        return preheat;
    }

    public void setPreheat(boolean preheat) {
        this.preheat = preheat;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
