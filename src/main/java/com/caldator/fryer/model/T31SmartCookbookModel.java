/*
 * Fetches cookbook categories and paged cookbook lists, and sets or clears favorites for the smart
 * cookbook listing.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.bean.CategoryBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T31SmartCookbookModel extends FryerModel {

    public T31SmartCookbookModel(Context context) {
        super(context);
    }

    public void getCategory(ApiObserver<List<CategoryBean>> observer) {
        subscribeAsk(commonService.getCategory(), observer);
    }

    /**
     * Forwards every filter as a query parameter. Here userId comes from the caller, while
     * setFavorite reads CheckDevice.USER_ID.
     */
    public void getBookList(int page, int size, long categoryId, String userId,
                            String productModel, ApiObserver<BookBean> observer) {
        subscribeAsk(commonService.getBookList(page, size, categoryId, userId, productModel), observer);

    }

    /**
     * Builds the same three-key body as T31CookbookDetailsModel.setFavorite and posts it to the
     * same endpoint.
     */
    public void setFavorite(long cookbookId, boolean status, ApiObserver<Result> observer) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("userId", CheckDevice.USER_ID);
        map.put("cookbookId", cookbookId);
        map.put("status", status);
        subscribeAsk(commonService.setFavorite(map), observer);
    }

}
