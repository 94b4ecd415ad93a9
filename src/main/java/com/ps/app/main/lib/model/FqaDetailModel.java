/*
 * Fetches FAQ lists and single FAQ entries for a product id through Api2Server, with the base URL
 * from ApiInterface's default. Results reach the observer on the main thread until the injected
 * lifecycle reaches DESTROY.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.api2.Api2Server;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.bind.FqaListBean;

import java.util.List;

public class FqaDetailModel extends BaseModel<Api2Server> implements ApiInterface {
    public FqaDetailModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiInterface.super.getBaseUrl();
    }

    /**
     * Paging values go straight to the service. injectLifecycle must have been called, or
     * subscribeAsk fails on the null lifecycle.
     */
    public void getFqaList(int pageIndex, long pid, int pageSize, Api2Observer<List<FqaListBean>> api2Observer){
        subscribeAsk(commonService.getFqaList(pageIndex,pid,pageSize),api2Observer);
    }

    public void getFqaDetail(String qid, long pid, Api2Observer<List<FqaListBean>> api2Observer){
        subscribeAsk(commonService.getFqaDetail(qid,pid),api2Observer);
    }
}
