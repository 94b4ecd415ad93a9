/*
 * Serializable device snapshot for an Intent extra. Java serialization needs every object
 * reachable from it to be serializable. The values put in dps must therefore be serializable too,
 * or writing the extra fails.
 */
package com.zalrerix.control.javabean;

import java.io.Serializable;
import java.util.Map;

/**
 * The device handed to the home page as an intent extra (SdkHelper.changeBean).
 */
public class MyDeviceBean implements Serializable {
    private String devId;
    /**
     * Data points keyed by string id; the values are typed Object so each one can hold whatever
     * type that point uses.
     */
    private Map<String, Object> dps;
    private String name;
    /**
     * Boxed Boolean, so online and share can be null; unboxing a null straight into a boolean
     * throws NullPointerException.
     */
    private Boolean online;
    private Boolean share;
    private String uuid;
    private String productId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Boolean getShare() {
        return share;
    }

    public void setShare(Boolean share) {
        this.share = share;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
