/*
 * Loads the product list from /api/v1/product/all and passes the Observable to
 * verifyTokenSubscribe, whose observer receives a List<CoodsBeans>.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.main.lib.api.ApiObserver;

import java.util.List;

public class HandsFragModel extends ApiModel {
    public HandsFragModel(Context context) {
        super(context);
    }

    public void getProductList(ApiObserver<List<CoodsBeans>> observer) {
        verifyTokenSubscribe(commonService.getProductList(), observer);
    }
}
