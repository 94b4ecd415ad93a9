/*
 * Reports a device bind outcome: success text, an exception, or a coded failure.
 */
package com.zalrerix.control.device;

public interface OnBindDeviceCompletedListener {
    void onSuccess(String result);
    void onFailed(Exception e);
    void onFailed(int code, String isvCode, String msg);

}
