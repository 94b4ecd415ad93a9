/*
 * Flat, mutable record of one device. Its fields cover identifiers, a name and icons, network
 * addresses, location strings, status flags, timing values, a map of keyed values and a local key.
 * Each field has one getter and one setter. No accessor validates, converts or copies, so every
 * value comes back exactly as it was set. Fields never set keep Java defaults: null, 0 or false.
 */
package com.ps.app.main.lib.bean;

import java.util.Map;

/**
 * 涂鸦设备bean
 */
public class TuyaDevice {

    private String appRnVersion;
    private String pv;
    private String icon;
    private String verSw;
    /**
     * Kept as a String, like lat, so no numeric parsing or range check happens here.
     */
    private String lon;
    private boolean isOnline;
    private boolean isActive;
    private String uuid;
    private String mac;
    /**
     * Raw int; like ability, no allowed set of values is enforced here.
     */
    private int accessType;
    private String ui;
    private String bv;
    private int ability;
    private String iconUrl;
    private String lat;
    private String runtimeEnv;
    private String devId;
    private boolean rnFind;
    private String productId;
    /**
     * Keys are strings and values are untyped Objects, so readers must cast each value themselves
     * and handle a missing key returning null.
     */
    private Map<String, Object> dps;
    private String ip;
    /**
     * Stored as an int, while i18nTime is a long; time is an int too.
     */
    private int activeTime;
    private boolean supportGroup;
    private String gwType;
    private String uiType;
    private boolean isShare;
    private String name;
    private long i18nTime;
    private String uiPhase;
    private int time;
    /**
     * Stored and returned unchanged, with no transformation in this class.
     */
    private String localKey;

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Under JavaBeans naming, isIsOnline maps to a property named isOnline, matching the field. A
     * plain isOnline getter would map to online instead. isIsActive and isIsShare follow the same
     * pattern.
     */
    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isRnFind() {
        return rnFind;
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the same map instance that setDps stored, so edits made through the returned map
     * change this bean's state.
     */
    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public boolean isIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}
