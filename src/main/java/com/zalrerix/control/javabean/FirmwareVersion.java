/*
 * Plain holder for the robot's firmware version string and its update-file flag.
 */
package com.zalrerix.control.javabean;

/**
 * The firmware version the robot reports (getVersion reply).
 */
public class FirmwareVersion {
    private String version;
    /**
     * Kept as an int, not a boolean; it reads 0 when the reply omits it.
     */
    private int hasUpdateFile;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getHasUpdateFile() {
        return hasUpdateFile;
    }

    public void setHasUpdateFile(int hasUpdateFile) {
        this.hasUpdateFile = hasUpdateFile;
    }

}
