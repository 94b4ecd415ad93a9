// Stand-in for the Tuya cloud SDK (not served): result of a registration, which signs the new account in.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
