/*
 * Points ApiServer at the server chosen at runtime and forwards the statistics report and ranking
 * requests to it. The presenter supplies the parameters and an ApiObserver, and the parent's
 * subscribeAsk runs each Observable and delivers its outcome to that observer.
 */
package com.ps.lib.hand.cleaner.f20.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;

import java.util.Map;

public class F20MainModel extends TuyaDeviceModel<ApiServer> {
    public F20MainModel(Context context) {
        super(context);
    }


    /**
     * The stored "server" preference picks the host each time this is called; with nothing stored,
     * an empty string is passed on.
     */
    @Override
    public String getBaseUrl() {
        String sever = SPStaticUtils.getString("server", "");
        return BaseApplication.getInstance().getUrlWithServer(sever);
    }

    public void report(Map<String, Object> param, ApiObserver<String> apiObserver) {
        subscribeAsk(commonService.report(param), apiObserver);
    }


    public void getTranKing(long productId, String UUID,ApiObserver<TranKingBean> apiObserver) {
        subscribeAsk(commonService.getTranKing(productId,UUID), apiObserver);
    }
}
