/*
 * Logs the user in twice: against the app's own server through login, and against Tuya through the
 * SDK. The Tuya login chooses phone or email sign-in from the shape of the account string.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.blankj.utilcode.util.RegexUtils;
import com.ps.app.lib.bean.LoginBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Map;

public class LoginModel extends ApiModel {
    public LoginModel(Context context) {
        super(context);
    }

    public void loginApi(Map<String, Object> map, ApiObserver<LoginBean> observer) {
        subscribeAsk(commonService.login(map), observer);
    }

    public void loginTuYa(String countryCode, String account, String password, ILoginCallback callback) {
        if (RegexUtils.isMobileSimple(account)) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, callback);
        }
    }

}
