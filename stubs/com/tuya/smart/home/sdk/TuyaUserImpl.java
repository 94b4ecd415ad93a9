// Stand-in for the Tuya cloud SDK (not served): accounts.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;

class TuyaUserImpl implements ITuyaUser {
    private final CloudState s = CloudState.get();

    @Override
    public void getValidateCode(String countryCode, String phone, IValidateCallback callback) {
        s.sendCode(phone);
        s.post(callback::onSuccess);
    }

    @Override
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        s.sendCode(userName);
        s.post(callback::onSuccess);
    }

    @Override
    public void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback callback) {
        if (s.accounts.containsKey(email)) {
            s.post(() -> callback.onError(Errors.EXISTS, Errors.EXISTS_MSG));
            return;
        }
        s.sendCode(email);
        s.post(callback::onSuccess);
    }

    @Override
    public void getEmailValidateCode(String countryCode, String email, IValidateCallback callback) {
        s.sendCode(email);
        s.post(callback::onSuccess);
    }

    @Override
    public void registerAccountWithPhone(String countryCode, String phone, String password, String code, IRegisterCallback callback) {
        register(countryCode, phone, password, code, callback);
    }

    @Override
    public void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback callback) {
        register(countryCode, email, password, code, callback);
    }

    private void register(String countryCode, String userName, String password, String code, IRegisterCallback callback) {
        if (s.accounts.containsKey(userName)) {
            s.post(() -> callback.onError(Errors.EXISTS, Errors.EXISTS_MSG));
        } else if (!s.takeCode(userName, code)) {
            s.post(() -> callback.onError(Errors.CODE, Errors.CODE_MSG));
        } else {
            s.ensureAccount(countryCode, userName, password);
            User user = s.signIn(userName, password);
            s.post(() -> callback.onSuccess(user));
        }
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        login(phone, password, callback);
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        login(email, password, callback);
    }

    private void login(String userName, String password, ILoginCallback callback) {
        if (!s.accounts.containsKey(userName)) {
            s.post(() -> callback.onError(Errors.NO_USER, Errors.NO_USER_MSG));
            return;
        }
        User user = s.signIn(userName, password);
        if (user == null) {
            s.post(() -> callback.onError(Errors.PASSWORD, Errors.PASSWORD_MSG));
        } else {
            s.post(() -> callback.onSuccess(user));
        }
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        resetPassword(phone, code, newPassword, callback);
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
        resetPassword(email, code, newPassword, callback);
    }

    private void resetPassword(String userName, String code, String newPassword, IResetPasswordCallback callback) {
        CloudState.Account account = s.accounts.get(userName);
        if (account == null) {
            s.post(() -> callback.onError(Errors.NO_USER, Errors.NO_USER_MSG));
        } else if (!s.takeCode(userName, code)) {
            s.post(() -> callback.onError(Errors.CODE, Errors.CODE_MSG));
        } else {
            account.password = newPassword;
            s.post(callback::onSuccess);
        }
    }

    /**
     * Unlike the Tuya SDK, which uploads the image file to the cloud, this stub sends nothing
     * anywhere and only stores the local file's URI as the signed-in account's head picture.
     */
    @Override
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else if (file == null || !file.isFile()) {
            s.post(() -> callback.onError(Errors.PARAM, Errors.PARAM_MSG));
        } else {
            account.headPic = file.toURI().toString();
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void reRickName(String nickName, IReNickNameCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
        } else {
            account.nickName = nickName;
            s.post(callback::onSuccess);
        }
    }

    @Override
    public void logout(ILogoutCallback callback) {
        if (s.current == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        s.current = null;
        s.post(callback::onSuccess);
    }

    @Override
    public void cancelAccount(IResultCallback callback) {
        CloudState.Account account = TuyaHomeSdk.signedIn();
        if (account == null) {
            s.post(() -> callback.onError(Errors.SESSION, Errors.SESSION_MSG));
            return;
        }
        s.forgetAccount(account);
        s.current = null;
        s.post(callback::onSuccess);
    }

    @Override
    public boolean isLogin() {
        return s.current != null;
    }

    @Override
    public User getUser() {
        return s.current == null ? null : s.user(s.current);
    }

    @Override
    public void onDestroy() {
    }
}
