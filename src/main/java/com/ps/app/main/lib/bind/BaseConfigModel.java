/*
 * Serializable holder for shared setup values, so the whole object can travel as a single Intent
 * extra or Bundle value. Each field is read and written only through its getter and setter.
 */
package com.ps.app.main.lib.bind;

import java.io.Serializable;

/**
 * 配网的共同数据：接口地址、配网方式、产品 id、家庭 id、设备名称（经 Intent 传给配网页面）
 */
public class BaseConfigModel implements Serializable {
    private String url;
    /**
     * Default Java serialization writes this field too, so ConfigMode must itself be serializable
     * for the object to pass through an Intent.
     */
    private ConfigMode mode;
    private String product;
    /**
     * A long, 0 until set.
     */
    private long homeId;
    private String deviceName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ConfigMode getMode() {
        return mode;
    }

    public void setMode(ConfigMode mode) {
        this.mode = mode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

}
