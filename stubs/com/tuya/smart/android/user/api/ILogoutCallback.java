// Stand-in for the Tuya cloud SDK (not served): result of a sign-out.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
