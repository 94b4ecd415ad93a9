/*
 * Wraps a single int icon value in a mutable holder; the constructor and setter store it without
 * checks.
 */
package com.caldator.filter.bean;

public class A9MainUiImageModel {

    private int deviceIco;

    public int getDeviceIco() {
        return deviceIco;
    }

    public void setDeviceIco(int deviceIco) {
        this.deviceIco = deviceIco;
    }

    public A9MainUiImageModel(int deviceIco) {
        this.deviceIco = deviceIco;
    }
}
