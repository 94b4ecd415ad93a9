/*
 * Runs two login flows, each combining the app's backend login (the model's loginApi) with the
 * Tuya SDK login (the model's loginTuYa). In goLogin the backend login runs first; its token and
 * expiry are saved with SPStaticUtils, and only then does the SDK login start. iHomeCustomLogin
 * reverses the order: it logs into the SDK first and passes the returned uid to a backend login.
 * The entry methods copy the login data into fields that the callbacks and addTempError read
 * later. In the goLogin path, failures are recorded, persisted and uploaded through
 * ErrorTipsUtils, and an SDK success clears the temporary error list.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.bean.LoginBean;
import com.ps.app.lib.model.LoginModel;
import com.ps.app.lib.view.LoginView;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsConstant;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.utils.TuyaSdkInitUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    private String phone;
    private String password;
    private String countryCode;
    private String countryAbbr;
    /**
     * Set only by the five-argument goLogin. Otherwise it keeps its earlier value, possibly null,
     * and error records report that value as the region.
     */
    private String server;


    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public LoginModel initModel() {
        return new LoginModel(mContext);
    }


    public void goLogin(String countryCode, String phone, String password, String countryAbbr, String server) {
        // server is stored before delegating because the callbacks read it when they record
        // errors.
        this.server = server;
        goLogin(countryCode, phone, password, countryAbbr);
    }

    public void goLogin(String countryCode, String phone, String password, String countryAbbr) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.password = password;
        this.countryAbbr = countryAbbr;
        LogUtils.d("countryCode = " + countryCode + ", phone = " + phone);
        loginApi();
    }

    private void loginApi() {
        // The overlay stays visible across both steps. After a backend success it is hidden only
        // when the SDK login callback runs.
        mView.showTransLoadingView();
        Map<String, Object> params = new HashMap<>(4);
        params.put("username", phone);
        params.put("password", password);
        params.put("countryCode", countryCode);
        params.put("countryAbbr", countryAbbr);

        mModel.loginApi(params, new ApiObserver<>(mContext, new ApiResultListener<LoginBean>() {

            @Override
            public void onSuccess(int code, String msg, LoginBean mLoginBean) {
                // There is no mView check here: the token and expiry are saved and the SDK login
                // starts even when the view is gone.
                String token = mLoginBean.getToken();
                long expireTime = mLoginBean.getExpireTime();
                SPStaticUtils.put("token", token);
                SPStaticUtils.put("expireTime", expireTime);

                LogUtils.d("expireTime = " + expireTime);
                // Starts the second step, which reads the fields set by goLogin.
                loginTuYa();
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.loginFailed(msg);
                mView.hideTransLoadingView();
                // The last argument is empty, so the record's input becomes the phone followed by
                // a comma, for example "555," for phone 555.
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        countryCode, countryAbbr, server, phone, "");
                // Once the record exists, addErrorToSp and then uploadErrorList are called, in
                // that order.
                ErrorTipsUtils.addErrorToSp();
                ErrorTipsUtils.uploadErrorList();
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    private void loginTuYa() {
        // The SDK is initialised with the application context before every SDK login call.
        TuyaSdkInitUtil.init(PsApp.getContext());
        mModel.loginTuYa(countryCode, phone, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                SPStaticUtils.put("uid", user.getUid());
                LogUtils.d("tuya_uid = " + JSON.toJSONString(user));
                if (mView != null) {
                    mView.loginSuccess();
                    mView.hideTransLoadingView();
                }
                // This runs outside the view check, so temporary errors are cleared after any SDK
                // success.
                ErrorTipsUtils.clearTempErrorList();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.d("code = " + code + ", error = " + error);
                if (mView != null) {
                    // The SDK message gets the fixed suffix (11002), so "timeout" is shown as
                    // "timeout(11002)".
                    String errorMsg = error + "(11002)";
                    mView.tuYaLoginFailed(errorMsg);
                    mView.hideTransLoadingView();
                }

                // Recorded with code 11002. The SDK code and message are joined with no separator
                // as the password argument, so phone 555, code E1 and error timeout give the input
                // "555,E1timeout".
                addTempError("11002", "调用登录接口失败", countryCode,
                        countryAbbr, server, phone, code + error);
                ErrorTipsUtils.addErrorToSp();
                ErrorTipsUtils.uploadErrorList();
            }
        });
    }

    /**
     * ihome 第三方登录实现
     *
     * @param phone
     * @param pwd
     */
    public void iHomeCustomLogin(String countryCode, String countryAbbr, String phone, String pwd) {
        // The overlay is shown before SDK init so that it covers the whole two-step login.
        mView.showTransLoadingView();
        TuyaSdkInitUtil.init(PsApp.getContext());
        // Stored in the fields as well, although this flow passes the values to loginApi directly.
        this.countryCode = countryCode;
        this.countryAbbr = countryAbbr;
        this.phone = phone;
        this.password = pwd;
        mModel.loginTuYa(countryCode, phone, pwd, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The SDK uid goes to the backend as an extra parameter. This path never calls
                // loginTuYa and never records error tips.
                loginApi(phone, pwd, user.getUid(), countryCode, countryAbbr);
                LogUtils.d("ILoginCallback = " + JSON.toJSONString(user));
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.d("code = " + code + ", error = " + error);
                if (mView == null) {
                    return;
                }
                String errorMsg = error + "(11002)";
                mView.tuYaLoginFailed(errorMsg);
                mView.hideTransLoadingView();
            }
        });

    }

    /**
     * 涂鸦登录成功后调用后台登录接口
     *
     * @param phone
     * @param pwd
     * @param uid
     */
    private void loginApi(String phone, String pwd, String uid, String countryCode, String countryAbbr) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("countryCode", countryCode);
        params.put("countryAbbr", countryAbbr);
        params.put("username", phone);
        params.put("password", pwd);
        params.put("uid", uid);

        mModel.loginApi(params, new ApiObserver<>(mContext, new ApiResultListener<LoginBean>() {

            @Override
            public void onSuccess(int code, String msg, LoginBean mLoginBean) {
                // Returns before anything is saved, so uid, token and expiry are stored only while
                // the view exists.
                if (mView == null) {
                    return;
                }
                String token = mLoginBean.getToken();
                long expireTime = mLoginBean.getExpireTime();
                // Here the uid comes from the argument, which is the uid of the SDK user returned
                // earlier.
                SPStaticUtils.put("uid", uid);
                SPStaticUtils.put("token", token);
                SPStaticUtils.put("expireTime", expireTime);
                mView.loginSuccess();
                mView.hideTransLoadingView();
                LogUtils.d("expireTime = " + expireTime + ",uid = " + uid);
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.loginFailed(msg);
                mView.hideTransLoadingView();
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    /**
     * 更新Retrofit的BaseUrl
     *
     * @param interceptor
     * @param server
     */
    public void updateRetrofit(String server, Interceptor interceptor) {
        // OpenApp.getUrlWithServer turns the server value into a URL, which the model gets
        // together with the interceptor.
        mModel.updateBaseUrl(OpenApp.getUrlWithServer(server), interceptor);
    }

    /**
     * Always logged as a login record. The password parameter is only appended to the username to
     * form the input, so the caller decides what goes there.
     */
    public void addTempError(String code, String msg, String countryCode, String countryAbbr,
                             String region, String username, String password) {
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        errorTipsBean.setLogType("login");
        errorTipsBean.setAppName(AppUtils.getAppName());
        errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(countryCode);
        errorTipsBean.setCountryAbbr(countryAbbr);
        errorTipsBean.setRegion(region);
        errorTipsBean.setUsername(username);
        errorTipsBean.setUid("");
        errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> logsList = new ArrayList<>();
        ErrorTipsBean.LogsBean logs = new ErrorTipsBean.LogsBean();
        logs.setCode(code);
        logs.setMsg(msg);
        logs.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logs.setInput(username + "," + password);
        logsList.add(logs);
        errorTipsBean.setLogs(logsList);

        ErrorTipsUtils.addTempError(errorTipsBean);
    }
}
