/*
 * Drives registration. It sends captcha requests, points the model's network client at a chosen
 * server, and records failed captcha attempts for error reporting. The four-argument
 * updateRetrofit stores the country code, country abbreviation and server. sendCaptcha's error
 * path later passes these fields to addTempError, so that call should come before sendCaptcha, or
 * the error record carries nulls. addTempError packs one failure into an ErrorTipsBean and hands
 * it to ErrorTipsUtils.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.model.RegisterModel;
import com.ps.app.lib.view.RegisterView;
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

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {

    /**
     * Set only by the four-argument updateRetrofit and read only when a captcha error is recorded.
     */
    private String countryCode;
    private String countryAbbr;
    private String server;

    public RegisterPresenter(Context context) {
        super(context);
    }

    @Override
    public RegisterModel initModel() {
        return new RegisterModel(mContext);
    }

    public void sendCaptcha(Map<String, Object> parameters) {
        // The caller's map is mutated to include the shared provider value. A successful send then
        // resets that value to 1.
        parameters.put("provider", AppMainActivity.APP_PROVIDER);
        mView.showTransLoadingView();
        mModel.sendCaptcha(parameters, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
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
                // The numeric code becomes a string and is also used to look up a message through
                // ErrorTipsConstant.getMsg. The username entry is cast to String, so it must be a
                // String or absent.
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        (String) parameters.get("username"), msg, countryCode, countryAbbr, server);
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
     * Switches the base URL first, then records the country and server that later error records
     * will carry.
     */
    public void updateRetrofit(Interceptor interceptor, String code, String abbr, String server) {
        updateRetrofit(server, interceptor);
        countryCode = code;
        countryAbbr = abbr;
        this.server = server;
    }

    /**
     * Changes only the base URL. The stored country and server fields stay as they were.
     */
    public void updateRetrofit(String server, Interceptor interceptor) {
        mModel.updateBaseUrl(OpenApp.getUrlWithServer(server), interceptor);
    }

    public void addTempError(String errorCode, String errorMsg, String username, String input,
                             String countryCode, String countryAbbr, String region) {
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        errorTipsBean.setLogType("register");
        errorTipsBean.setAppName(AppUtils.getAppName());
        errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(countryCode);
        errorTipsBean.setCountryAbbr(countryAbbr);//国家简码
        errorTipsBean.setRegion(region);
        errorTipsBean.setUsername(username);
        errorTipsBean.setUid("");
        errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> list = new ArrayList<>();
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(errorCode);
        logsBean.setMsg(errorMsg);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logsBean.setInput(username + input);
        list.add(logsBean);
        errorTipsBean.setLogs(list);
        ErrorTipsUtils.addTempError(errorTipsBean);
    }
}
