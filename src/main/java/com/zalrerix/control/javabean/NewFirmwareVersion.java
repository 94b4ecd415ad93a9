/*
 * Plain holder for a progress value, an int that reads 0 until set or parsed.
 */
package com.zalrerix.control.javabean;

/**
 * The robot's firmware download/flash progress report.
 */
public class NewFirmwareVersion {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
