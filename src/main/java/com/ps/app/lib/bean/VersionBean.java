/*
 * Describes an available upgrade through plain accessors and a toString that prints all five
 * fields: an upgrade type flag, the latest version as an integer and as a display name, a
 * description and a download URL.
 */
package com.ps.app.lib.bean;

public class VersionBean {
    /**
     * 升级标识
     */
    private int upgradeType;
    /**
     * latest version
     */
    private int latestVersion;
    /**
     * latest version name
     */
    private String latestVersionName;
    /**
     * upgrade description
     */
    private String upgradeDescription;
    /**
     * upgrade url
     */
    private String downloadUrl;

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset, while the two
        // ints print as bare numbers, for example latestVersion=0.
        return "VersionBean{" +
                "upgradeType=" + upgradeType +
                ", latestVersion=" + latestVersion +
                ", latestVersionName='" + latestVersionName + '\'' +
                ", upgradeDescription='" + upgradeDescription + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
