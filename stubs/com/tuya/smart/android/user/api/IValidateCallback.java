// Stand-in for the Tuya cloud SDK (not served): result of sending a verification code.
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();

    void onError(String code, String error);
}
