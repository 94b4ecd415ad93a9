/*
 * Once the base model is built, the constructor switches its base URL to the ApiInterface default
 * and adds an Api2AddHeadersInterceptor. getNotReadNum then passes the inherited commonService
 * request for the given tid to subscribeAsk, which reports back to the caller's observer.
 */
package com.ps.lib_lds_sweeper.a900.model;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.api2.Api2Server;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.bean.TrigLogNotReadBean;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class A900MainModel extends BaseLdsModel<Api2Server> implements ApiInterface {
    public A900MainModel(Context mContext) {
        super(mContext);
        updateBaseUrl(getBaseUrl(), new Api2AddHeadersInterceptor());
    }

    /**
     * Only forwards to the ApiInterface default; the constructor reads the URL through this
     * method.
     */
    @Override
    public String getBaseUrl() {
        return ApiInterface.super.getBaseUrl();
    }

    // 获取未读 通知数量
    public void getNotReadNum(String tid, Api2Observer<TrigLogNotReadBean> observer) {
        subscribeAsk(commonService.getNotReadNum(tid), observer);
    }
}
