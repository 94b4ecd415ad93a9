/*
 * Gives implementers a default base URL, looked up by the saved server name prefixed with "hk_".
 */
package com.ps.app.main.lib.api2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;

public interface ApiInterface {

    default String getBaseUrl() {
        return BaseApplication.getInstance().getUrlWithServer("hk_" + SPStaticUtils.getString("server", ""));
    }
}
