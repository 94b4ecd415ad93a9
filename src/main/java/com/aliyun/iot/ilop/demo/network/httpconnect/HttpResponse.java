/*
 * Gson fills the reply fields by reflection. Callers check getCode before reading data.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect;

/**
 * The app server's reply envelope: code ("0" on success), message and data.
 */
public class HttpResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
