/*
 * Sends a favorite or unfavorite request for one cookbook on behalf of the current user.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.caldator.fryer.CheckDevice;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;

import java.util.HashMap;
import java.util.Map;

public class T31CookbookDetailsModel extends FryerModel {

    public T31CookbookDetailsModel(Context context) {
        super(context);
    }

    /**
     * Builds the request body from CheckDevice.USER_ID, read at call time, plus the cookbook id
     * and status, then hands the Observable and the observer to subscribeAsk.
     */
    public void setFavorite(long cookbookId, boolean status, ApiObserver<Result> observer) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("userId", CheckDevice.USER_ID);
        map.put("cookbookId", cookbookId);
        map.put("status", status);
        subscribeAsk(commonService.setFavorite(map), observer);
    }

}
