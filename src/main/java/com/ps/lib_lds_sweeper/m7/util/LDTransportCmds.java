/*
 * Pairs an infoType code with its payload; creatCmds3000 sends a list of these inside one 30000
 * message.
 */
package com.ps.lib_lds_sweeper.m7.util;

public class LDTransportCmds<T> {
    private int infoType;
    private T data;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
