/*
 * Static entry point that stores the host's callback before opening WelcomeActivity. It also
 * resolves the API base URL for a server name through BaseApplication and logs the result.
 */
package com.ps.app.lib;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.activity.WelcomeActivity;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.main.lib.BaseApplication;

public class OpenApp {
    public static AppCallback callback;
    public static void OpenAppActivity(Context context,AppBean appBean,AppCallback iCallback) {
        // A null callback leaves any previously stored wrapper in place rather than clearing it.
        if (iCallback!=null)
        callback = new AppCallbackImpl(iCallback);
        WelcomeActivity.skip(context);
    }
    public static String getUrlWithServer() {
        String oldServer = SPStaticUtils.getString("server","");
        // A saved "server" preference takes priority; only when it is missing or empty does the
        // current country bean supply the server.
        if (TextUtils.isEmpty(oldServer)){
            oldServer = AppUtils.getCountryBean().getServer();
        }
        return getUrlWithServer(oldServer);
    }

    public static String getUrlWithServer(String newServer) {
        String apiUrl = BaseApplication.getInstance().getUrlWithServer(newServer);
        LogUtils.i("API_URL:" + apiUrl + ",server:" + newServer);
        return apiUrl;
    }
}
