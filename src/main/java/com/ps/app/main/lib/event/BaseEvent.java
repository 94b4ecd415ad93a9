/*
 * Immutable event pairing an int code with optional data; the one-argument constructor leaves data
 * null, so getData needs a null check.
 */
package com.ps.app.main.lib.event;

/**
 * EventBus 事件：code 区分事件，data 为携带的数据
 */
public class BaseEvent<T> {
    private int code;
    private T data;

    public BaseEvent(int code) {
        this.code = code;
    }

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
