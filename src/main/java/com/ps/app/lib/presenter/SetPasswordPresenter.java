/*
 * Sends set-password and register requests and turns their results into view callbacks and queued
 * error reports. The five-argument updateRetrofit should be called before a request: it points the
 * model at the server's base URL and stores the country, server and user name that go into error
 * reports. Register failures are also saved and uploaded, and a successful register clears the
 * pending list. Set-password failures are only queued.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.model.SetPasswordModel;
import com.ps.app.lib.view.SetPasswordView;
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

public class SetPasswordPresenter extends BasePresenter<SetPasswordModel, SetPasswordView> {

    /**
     * These four fields are filled only by the five-argument updateRetrofit and stay null until
     * then; addTempError copies them into each report.
     */
    private String countryCode;
    private String countryAbbr;
    private String server;
    private String userName;

    public SetPasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public SetPasswordModel initModel() {
        return new SetPasswordModel(mContext);
    }

    public void setPassword(Map<String, Object> param) {
        mView.showTransLoadingView();
        mModel.setPassword(param, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                LogUtils.d("code = "+code+",msg = "+msg);
                if (mView != null) {
                    mView.onSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = "+code+",msg = "+msg);
                if (mView != null) {
                    mView.setPasswordFailed(msg);
                    mView.hideTransLoadingView();
                }
                // the password itself is kept out of the error log
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        "", "2");
            }

            // The loading view may already be hidden by onSuccess or onError; this hides it again.
            @Override
            public void onFinish() {
                if (mView == null) {
                    return;
                }
                mView.hideTransLoadingView();
            }
        }));
    }

    public void register(Map<String, Object> param) {
        mView.showTransLoadingView();
        mModel.register(param, new ApiObserver<>(mContext, new ApiResultListener() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.onSuccess();
                mView.hideTransLoadingView();
                //成功后清除错误表
                ErrorTipsUtils.clearTempErrorList();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.registerFailed(msg);
                mView.hideTransLoadingView();

                //失败后存缓存并尝试上传
                addTempError(String.valueOf(code), ErrorTipsConstant.getMsg(String.valueOf(code)),
                        "", "1");
                ErrorTipsUtils.addErrorToSp();
                ErrorTipsUtils.uploadErrorList();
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

    public void updateRetrofit(Interceptor customInterceptor, String countryCode, String countryAbbr, String server, String userName) {
        // The base URL is switched first, through the two-argument overload; the stored fields
        // only affect later error reports.
        updateRetrofit(server, customInterceptor);
        this.countryCode = countryCode;
        this.countryAbbr = countryAbbr;
        this.server = server;
        this.userName = userName;
    }

    /**
     * Maps the region to a base URL through OpenApp.getUrlWithServer and rebuilds the model's
     * client with the given interceptor.
     */
    public void updateRetrofit(String region, Interceptor customInterceptor) {
        mModel.updateBaseUrl(OpenApp.getUrlWithServer(region), customInterceptor);
    }

    /**
     * A type of "1" gives the log type "register"; any other value gives "login". Each call queues
     * a report holding a single log entry stamped with the current time in milliseconds.
     */
    private void addTempError(String code, String msg, String input, String type) {
        ErrorTipsBean errorTipsBean = new ErrorTipsBean();
        errorTipsBean.setLogType("1".equals(type) ? "register" : "login");
        errorTipsBean.setAppName(AppUtils.getAppName());
        errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        errorTipsBean.setCountryCode(countryCode);
        errorTipsBean.setCountryAbbr(countryAbbr);
        errorTipsBean.setRegion(server);
        errorTipsBean.setUsername(userName);
        errorTipsBean.setUid("");
        errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> logs = new ArrayList<>();
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode(code);
        logsBean.setMsg(msg);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        logsBean.setInput(input);
        logs.add(logsBean);
        errorTipsBean.setLogs(logs);
        ErrorTipsUtils.addTempError(errorTipsBean);
    }

}
