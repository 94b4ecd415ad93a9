/*
 * Generic envelope for the passthrough JSON: infoType tells the caller which T to use, and because
 * of erasure a wrong choice fails only where data is used. message and timeStamp are carried along
 * unchanged.
 */
package com.ps.lib_lds_sweeper.a900.util;

/**
 * 透传数据（dp 127/123 上下行的 json）：infoType 区分类型，data 为内容
 */
public class TyTransferData<T> {
    private int infoType;
    private T data;
    private String message;
    private long timeStamp;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
