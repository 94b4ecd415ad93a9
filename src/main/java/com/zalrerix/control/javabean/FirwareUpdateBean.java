/*
 * Serializable holder of an offered firmware update (version, description and a new-version flag),
 * so it can be placed in an Intent extra.
 */
package com.zalrerix.control.javabean;

import java.io.Serializable;

/**
 * A firmware update offered for the device, passed to the update screen as an extra.
 */
public class FirwareUpdateBean implements Serializable {
    private String version;
    private String desc;
    /**
     * A primitive boolean, so it reads false until set; its getter and setter keep the field's
     * spelling.
     */
    private boolean hseNewVersion;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isHseNewVersion() {
        return hseNewVersion;
    }

    public void setHseNewVersion(boolean hseNewVersion) {
        this.hseNewVersion = hseNewVersion;
    }

}
