/*
 * Lists and deletes the current user's custom cookbooks, always using CheckDevice.USER_ID as the
 * owner.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.MyBookBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;

import java.util.HashMap;
import java.util.Map;

public class T31MyCookbookModel extends FryerModel {
    public T31MyCookbookModel(Context context) {
        super(context);
    }

    public void getMyBookList(int page, int size, ApiObserver<MyBookBean> observer) {
        subscribeAsk(commonService.getCustomList(page, size, CheckDevice.USER_ID), observer);
    }

    /**
     * Sends the cookbook id under the key operationId rather than id as the update call does, so
     * the two request bodies are not interchangeable.
     */
    public void deleteMyBookList(long id, ApiObserver<Result> observer) {
        Map<String,Object> map = new HashMap<>(7);
        map.put("userId", CheckDevice.USER_ID);
        map.put("operationId",id);
        subscribeAsk(commonService.deleteMyBook(map), observer);
    }
}
