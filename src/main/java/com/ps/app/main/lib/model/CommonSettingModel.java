/*
 * Fetches the FAQ configuration for a product id through Api2Server. The base URL comes from
 * ApiInterface's default.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.ps.app.main.lib.api2.Api2Observer;
import com.ps.app.main.lib.api2.Api2Server;
import com.ps.app.main.lib.api2.ApiInterface;
import com.ps.app.main.lib.base.FqaConfigBean;

public class CommonSettingModel extends TuyaDeviceModel<Api2Server> implements ApiInterface {
    public CommonSettingModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiInterface.super.getBaseUrl();
    }

    public void getFqaConfig(long pid, Api2Observer<FqaConfigBean> api2Observer){
        // commonService is set only when that base URL is non-empty. The result reaches the
        // observer through subscribeAsk.
        subscribeAsk(commonService.getFqaConfig(pid), api2Observer);
    }

}
