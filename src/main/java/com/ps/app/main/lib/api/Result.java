/*
 * It has getters only, so the JSON parser fills the fields directly. data is null when absent, so
 * check success before reading it.
 */
package com.ps.app.main.lib.api;

/**
 * 接口返回的统一格式
 */
public class Result<T> {
    private int code;
    private String msg;
    private boolean success;
    private T data;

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
}
