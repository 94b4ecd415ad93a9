// Stand-in for the Tuya cloud SDK (not served): accounts: codes, registration, sign-in, sign-out.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;

/**
 * Declares only part of the SDK's ITuyaUser calls; sign-in methods that the SDK offers besides
 * phone and email with a password are absent here.
 */
public interface ITuyaUser {
    void getValidateCode(String countryCode, String phone, IValidateCallback callback);

    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);

    void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback callback);

    void getEmailValidateCode(String countryCode, String email, IValidateCallback callback);

    void registerAccountWithPhone(String countryCode, String phone, String password, String code, IRegisterCallback callback);

    void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback callback);

    void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback);

    void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback);

    void uploadUserAvatar(File file, IBooleanCallback callback);

    void reRickName(String nickName, IReNickNameCallback callback);

    void logout(ILogoutCallback callback);

    void cancelAccount(IResultCallback callback);

    boolean isLogin();

    User getUser();

    void onDestroy();
}
