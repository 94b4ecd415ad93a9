/*
 * Reads the user's favorite cookbooks and removes a single cookbook from those favorites.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.BookBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;

import java.util.HashMap;
import java.util.Map;

public class T31MyCollectionModel extends FryerModel {
    public T31MyCollectionModel(Context context) {
        super(context);
    }

    /**
     * Unlike the other calls here, takes the user id from the caller rather than from
     * CheckDevice.USER_ID.
     */
    public void getMyFavorite(String userId, ApiObserver<BookBean> observer) {
        subscribeAsk(commonService.getMyFavorite(userId),observer);
    }

    /**
     * Removal reuses the favorite endpoint, with status fixed to false and the user taken from
     * CheckDevice.USER_ID.
     */
    public void deleteFavorite(long cookbookId, ApiObserver<Result> observer) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("userId", CheckDevice.USER_ID);
        map.put("cookbookId", cookbookId);
        map.put("status", false);
        subscribeAsk(commonService.setFavorite(map), observer);
    }
}
