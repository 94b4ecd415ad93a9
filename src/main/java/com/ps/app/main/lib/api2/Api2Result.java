/*
 * The same envelope as Result, plus total. total defaults to 0 when a response omits it, so 0
 * alone does not tell an empty page from a reply with no paging.
 */
package com.ps.app.main.lib.api2;

/**
 * 第二套接口返回的统一格式，分页接口带 total
 */
public class Api2Result<T> {
    private int code;
    private String msg;
    private boolean success;
    private T data;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
