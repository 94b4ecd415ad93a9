/*
 * Requests a password-reset code. getCode adds the app provider to the parameters, shows the
 * loading view and sends the captcha through the model, then reports success or the message to the
 * view. The four-argument getCode first stores the phone, country code, country abbreviation and
 * server, so that addTempError can log a failure with them. updateRetrofit switches the model's
 * base URL to the one OpenApp derives from a server name, together with an interceptor.
 */
package com.ps.app.lib.presenter;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.activity.AppMainActivity;
import com.ps.app.lib.model.ForgetPasswordModel;
import com.ps.app.lib.view.ForgetPasswordView;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.ApiResultListener;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.app.main.lib.utils.ErrorTipsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordModel, ForgetPasswordView> {
    /**
     * These four fields are set only by the four-argument getCode and read only by addTempError.
     * If only the one-argument overload is called, they stay null or keep the values of an earlier
     * call.
     */
    private String phone;
    private String countryCode;
    private String countryAbbr;
    private String server;

    public ForgetPasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public ForgetPasswordModel initModel() {
        return new ForgetPasswordModel(mContext);
    }

    public void getCode(Map<String, Object> params,
                        String countryCode,
                        String countryAbbr,
                        String server) {
        this.countryCode = countryCode;
        this.countryAbbr = countryAbbr;
        this.server = server;
        // The phone is the map's "username" entry cast to String, so a non-string value there
        // throws ClassCastException.
        phone = (String) params.get("username");
        getCode(params);
    }

    public void getCode(Map<String, Object> params) {
        // This writes into the caller's map, so the same map sent again carries whatever provider
        // value is current at that moment.
        params.put("provider", AppMainActivity.APP_PROVIDER);
        mView.showTransLoadingView();
        mModel.sendCaptcha(params, new ApiObserver<>(mContext, new ApiResultListener() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                // APP_PROVIDER is set to 1 on every success, before the view check, so later
                // requests send 1 even if the view has gone.
                AppMainActivity.APP_PROVIDER = 1;
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.getCodeSuccess();
                mView.hideTransLoadingView();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("code = " + code + ",msg = " + msg);
                if (mView == null) {
                    return;
                }
                mView.getCodeFailed(msg);
                mView.hideTransLoadingView();
                // The failure is recorded only while the view is still attached, because the early
                // return above skips this line otherwise.
                addTempError(String.valueOf(code), msg);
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

    public void updateRetrofit(String server, Interceptor interceptor) {
        mModel.updateBaseUrl(OpenApp.getUrlWithServer(server), interceptor);
    }

    private void addTempError(String errorCode, String error) {
        ErrorTipsBean _errorTipsBean = new ErrorTipsBean();
        _errorTipsBean.setLogType("login");
        _errorTipsBean.setAppName(AppUtils.getAppName());
        _errorTipsBean.setAppVersion(AppUtils.getAppVersionName());
        _errorTipsBean.setCountryCode(countryCode);
        _errorTipsBean.setCountryAbbr(countryAbbr);
        _errorTipsBean.setRegion(server);
        _errorTipsBean.setUsername(phone);
        _errorTipsBean.setUid("");
        _errorTipsBean.setProductName("");
        List<ErrorTipsBean.LogsBean> _logList = new ArrayList<>();
        ErrorTipsBean.LogsBean _logsBean = new ErrorTipsBean.LogsBean();
        _logsBean.setCode(errorCode);
        _logsBean.setMsg(error);
        _logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        _logsBean.setInput(phone);
        _logList.add(_logsBean);
        _errorTipsBean.setLogs(_logList);
        ErrorTipsUtils.addTempError(_errorTipsBean);
    }
}
