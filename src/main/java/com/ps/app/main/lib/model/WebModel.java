/*
 * Requests an access token from TokenServer. The base URL comes from BaseApplication for the
 * server name stored under "server", falling back to an empty name. initToken sends the stored
 * username and password through subscribeAsk.
 */
package com.ps.app.main.lib.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.TokenServer;

import io.reactivex.rxjava3.core.Observer;

import java.util.HashMap;

public class WebModel extends BaseModel<TokenServer> {
    public WebModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return BaseApplication.getInstance().getUrlWithServer(SPStaticUtils.getString("server", ""));
    }

    public void initToken(Observer observer) {
        // The capacity of 2 matches the two credential entries put below.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("username", SPStaticUtils.getString("username"));
        map.put("password", SPStaticUtils.getString("password"));
        subscribeAsk(commonService.getToken(map), observer);
    }
}
