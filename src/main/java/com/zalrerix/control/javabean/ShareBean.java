/*
 * Holds the list of share records; the entry class declares no fields, so entries carry no data.
 */
package com.zalrerix.control.javabean;

import java.util.List;

/**
 * The share records of a device: one entry per share sent or received.
 */
public class ShareBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
