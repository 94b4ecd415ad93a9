/*
 * Sends and checks captcha codes through InputCodeModel's backend calls, reports results to
 * InputCodeView and hides the loading overlay in every outcome. The five-argument updateRetrofit
 * points the model at the server's base URL and also stores the country, region and user name.
 * Those fields are read only when a failure is recorded, so they should be set before a request
 * can fail. Each failed request becomes a one-entry ErrorTipsBean that is handed to ErrorTipsUtils
 * as a temporary error.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.model.InputCodeModel;
import com.ps.app.lib.view.InputCodeView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsConstant;
import com.ps.app.main.lib.utils.ErrorTipsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class InputCodePresenter extends BasePresenter<InputCodeModel, InputCodeView> {
    /**
     * These four fields are used only in error records and stay null until the five-argument
     * updateRetrofit has run.
     */
    private String countryAbbr;
    private String countryCode;
    private String server;
    private String userName;

    public InputCodePresenter(Context context) {
        super(context);
    }

    @Override
    public InputCodeModel initModel() {
        return new InputCodeModel(mContext);
    }

    public void sendCaptcha(Map<String, Object> param) {
        // The caller's map is changed in place: provider takes the current value of the shared
        // static AppMainActivity.APP_PROVIDER.
        param.put("provider", AppMainActivity.APP_PROVIDER);
        mView.showTransLoadingView();
        mModel.sendCaptcha(param, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                // After any successful send, the static provider is 1 for every later request.
                // This runs before the view check, so it happens even when no view is attached.
                AppMainActivity.APP_PROVIDER = 1;
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.sendCaptchaSuccess();
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.sendCaptchaFailed(msg);
                mView.hideTransLoadingView();
                // Records the failure. Input joins the captcha value from the map and the server
                // message, so a captcha of 1234 with message expired gives "1234,expired". The
                // captcha and type values must be Strings or absent, or the casts throw.
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        (String) param.get("captcha") + "," + msg, (String) param.get("type"));
            }

            // Hides the overlay once the request ends. onSuccess and onError have already hidden
            // it, so the view's hide method can run more than once per request.
            @Override
            public void onFinish() {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
            }
        }));
    }

    /**
     * Same flow as sendCaptcha, except that provider is not added, so the map is sent as given.
     */
    public void verifyCaptcha(Map<String, Object> param) {
        mView.showTransLoadingView();
        mModel.verifyCaptcha(param, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.verifyCaptchaSuccess();
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.verifyCaptchaFailed(msg);
                mView.hideTransLoadingView();
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        (String) param.get("captcha") + "," + msg, (String) param.get("type"));
            }

            @Override
            public void onFinish() {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
            }
        }));
    }

    /**
     * 通过 server 重新设置URL
     *
     * @param interceptor
     * @param countryCode
     */
    public void updateRetrofit(Interceptor interceptor, String countryCode, String countryAbbr, String server, String userName) {
        // The base URL is switched first, then the fields that addTempError reads are stored.
        updateRetrofit(server, interceptor);
        this.countryCode = countryCode;
        this.countryAbbr = countryAbbr;
        this.server = server;
        this.userName = userName;
    }

    public void updateRetrofit(String server, Interceptor interceptor) {
        // OpenApp.getUrlWithServer turns the server value into a URL, which the model gets
        // together with the interceptor.
        mModel.updateBaseUrl(OpenApp.getUrlWithServer(server), interceptor);
    }

    private void addTempError(String code, String msg, String input, String type) {
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        // Only a type of exactly "1" is logged as register. Any other value, including null, is
        // logged as login.
        errorTipsBean.setLogType("1".equals(type) ? "register" : "login");
        errorTipsBean.setAppName(AppUtils.getAppName());
        errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(countryCode);
        errorTipsBean.setCountryAbbr(countryAbbr);
        errorTipsBean.setRegion(server);
        errorTipsBean.setUsername(userName);
        // On this screen the uid and product name are always sent empty.
        errorTipsBean.setUid("");
        errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> logsList = new ArrayList<>();
        ErrorTipsBean.LogsBean logs = new ErrorTipsBean.LogsBean();
        logs.setCode(code);
        logs.setMsg(msg);
        // The timestamp is epoch milliseconds written as a decimal string.
        logs.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logs.setInput(input);
        logsList.add(logs);
        errorTipsBean.setLogs(logsList);

        // Each failure adds a single temporary record. This class never calls the persist or
        // upload steps that LoginPresenter calls afterwards.
        ErrorTipsUtils.addTempError(errorTipsBean);
    }
}
