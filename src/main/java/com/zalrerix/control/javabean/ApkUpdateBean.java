/*
 * Plain holder for an offered app update: its version name and the des text, both null until set.
 */
package com.zalrerix.control.javabean;

/**
 * An app update offered to the user.
 */
public class ApkUpdateBean {
    private String versionName;
    private String des;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

}
