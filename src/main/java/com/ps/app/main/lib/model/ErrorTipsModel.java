/*
 * Uploads a list of error tips to the server picked by the stored "server" value, using
 * TokenServer as the service.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.TokenServer;
import com.ps.app.main.lib.bean.ErrorTipsBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ErrorTipsModel extends BaseModel<TokenServer> {
    public ErrorTipsModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        LogUtils.d("uploadErrorList no =" + SPStaticUtils.getString("server", ""));
        // A missing stored value is passed on as an empty string. If the resulting URL is empty,
        // commonService stays null.
        return BaseApplication.getInstance().getUrlWithServer(SPStaticUtils.getString("server", ""));
    }

    /**
     * Unlike the base, there is no main-thread hop and no lifecycle binding: the observer runs on
     * an io thread, and injectLifecycle is not needed.
     */
    @Override
    public void subscribeAsk(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void uploadErrorList(List<ErrorTipsBean> errorTipsBeans, Observer observer) {
        // Without a service the method returns and the observer is never notified.
        if (commonService == null) {
            LogUtils.d("uploadErrorList no");
            return;
        }
        subscribeAsk(commonService.uploadErrorList(errorTipsBeans), observer);
    }
}
