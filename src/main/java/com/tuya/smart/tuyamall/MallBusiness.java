/*
 * Sends a session-bound request to the mall site-access API, posting the user's phone code as the
 * site inside an input object, and hands the Boolean reply to the listener asynchronously.
 */
package com.tuya.smart.tuyamall;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

final class MallBusiness extends Business {

    void showEntrance(String phoneCode, ResultListener<Boolean> resultListener) {
        JSONObject object = new JSONObject();
        object.put("site", phoneCode);

        ApiParams apiParams = new ApiParams("tuya.mall.app.site.app.access", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("input", object);

        asyncRequest(apiParams, Boolean.class, resultListener);
    }

}
