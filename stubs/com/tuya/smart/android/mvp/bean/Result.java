// Stand-in for the Tuya cloud SDK (not served): a model's result as its presenter receives it.
package com.tuya.smart.android.mvp.bean;

public class Result {
    private final Object obj;
    private final String errorCode;
    private final String error;

    public Result(Object obj, String errorCode, String error) {
        this.obj = obj;
        this.errorCode = errorCode;
        this.error = error;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
