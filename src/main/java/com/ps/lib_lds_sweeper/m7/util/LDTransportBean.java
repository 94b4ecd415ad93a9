/*
 * Envelope for a transported message: infoType tells what data holds, and dInfo carries a user id
 * and a timestamp.
 */
package com.ps.lib_lds_sweeper.m7.util;

import com.ps.lib_lds_sweeper.CheckDevice;

/**
 * 传输的json格式的JavaBean，使用泛型包裹数据
 */
public class LDTransportBean<T> {
    private int infoType;
    private T data;
    private DInfoBean dInfo;

    /**
     * Fills dInfo at construction, so ts is the creation time in milliseconds as a string, and
     * userId is CheckDevice.USER_ID as it stood at that moment. A bean that is reused later keeps
     * those old values.
     */
    public LDTransportBean() {
        DInfoBean mDInfoBean = new DInfoBean();
        mDInfoBean.setUserId(CheckDevice.USER_ID);
        mDInfoBean.setTs(String.valueOf(System.currentTimeMillis()));
        setdInfo(mDInfoBean);
    }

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

    public DInfoBean getdInfo() {
        return dInfo;
    }

    public void setdInfo(DInfoBean dInfo) {
        this.dInfo = dInfo;
    }

    public static class DInfoBean {
        private String userId;
        private String ts;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }
}
