/*
 * Wraps two remote trigger-log calls: fetching a list of TrigLogBean for a parameter map, and
 * clearing the log for a group id. The constructor hands this class's base URL and an
 * Api2AddHeadersInterceptor to updateBaseUrl, and each call then goes through commonService and
 * subscribeAsk to the caller's observer.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.api2.Api2Server;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.bean.TrigLogBean;

import java.util.List;
import java.util.Map;

public class TrigLogModel extends BaseModel<Api2Server> implements ApiInterface {
    public TrigLogModel(Context context) {
        super(context);
        updateBaseUrl(getBaseUrl(), new Api2AddHeadersInterceptor());
    }

    @Override
    public String getBaseUrl() {
        // Returns the default URL from ApiInterface, which the constructor reads before any
        // request is made.
        return ApiInterface.super.getBaseUrl();
    }

    public void getTrigLog(Map<String, Object> hashMap, Api2Observer<List<TrigLogBean>> observer) {
        subscribeAsk(commonService.getTrigLog(hashMap), observer);
    }

    public void cleanTrigLog(String groupId, Api2Observer<String> observer) {
        subscribeAsk(commonService.cleanTrigLog(groupId), observer);
    }
}
