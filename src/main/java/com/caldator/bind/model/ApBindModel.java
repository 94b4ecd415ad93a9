/*
 * Fetches the bind-flow configuration from the server and requests a Tuya activator token for a
 * home. The base URL given to the constructor is stored and returned by getBaseUrl, so the
 * Retrofit service is built against it. Results come back asynchronously through the given
 * observer or listener.
 */
package com.caldator.bind.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;
import com.ps.app.main.lib.model.BaseModel;
import com.ps.app.main.lib.utils.DataUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class ApBindModel extends BaseModel<ApiBindServer> {
    private String url;

    public ApBindModel(Context context, String url) {
        super(context, url);
        this.url = url;
    }

    /**
     * 获取绑定信息配置信息的字段
     **/
    public void getBindSmartconfig(Map<String, Object> param, ApiObserver<SmartConfigBean> observer) {
        Observable<Result<SmartConfigBean>> intents = commonService.getBindSmartconfig(param);
        // The first argument is DataUtils.isTokenExpite applied to the stored "expireTime" long.
        // SPStaticUtils.getLong reads it and yields -1 when the key is absent.
        httpsAsk(DataUtils.isTokenExpite(SPStaticUtils.getLong("expireTime")), intents, observer);
    }

    /**
     * 获取token
     */
    public void getToken(long homeId,
                         ITuyaActivatorGetToken getActivatorTokenListener) {
        // Returns at once; the token or error arrives through the listener.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, getActivatorTokenListener);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }
}
