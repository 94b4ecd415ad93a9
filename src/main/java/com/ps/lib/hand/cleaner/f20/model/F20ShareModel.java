/*
 * Sends share photos and share-link requests to the server chosen at runtime. uploadFile turns a
 * local File into a two-part multipart request, and startShare posts a parameter map. Both pass
 * the Observable to subscribeAsk, which reports to the given ApiObserver.
 */
package com.ps.lib.hand.cleaner.f20.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.lib.hand.cleaner.f20.bean.ImageResultBean;
import com.ps.lib.hand.cleaner.f20.bean.ShareBean;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class F20ShareModel extends TuyaDeviceModel<ApiServer> {
    public F20ShareModel(Context context) {
        super(context);
    }


    /**
     * Uses the same server lookup as F20MainModel, so both models target the host stored under
     * "server".
     */
    @Override
    public String getBaseUrl() {
        String sever = SPStaticUtils.getString("server", "");
        return BaseApplication.getInstance().getUrlWithServer(sever);
    }

    public void uploadFile(File file, ApiObserver<ImageResultBean> apiObserver) {
        // The "description" part carries the file name as text, and only the file part carries the
        // file content.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        // The form field is named "file" and carries the file's own name, so the server sees the
        // same name in both parts.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        subscribeAsk(commonService.uploadFile(description,body), apiObserver);
    }


    /**
     * The map is sent unchanged as the request body, so callers must put every share field in it.
     */
    public void startShare(Map<String, Object> param, ApiObserver<ShareBean> apiObserver) {
        subscribeAsk(commonService.startShare(param), apiObserver);
    }

}
