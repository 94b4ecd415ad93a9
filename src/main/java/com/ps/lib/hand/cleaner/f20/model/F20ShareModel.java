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

/**
 * Network model for image upload and share link creation, using the same server selection as
 * F20MainModel.
 */
public class F20ShareModel extends TuyaDeviceModel<ApiServer> {
    public F20ShareModel(Context context) {
        super(context);
    }


    @Override
    public String getBaseUrl() {
        String sever = SPStaticUtils.getString("server", "");
        return BaseApplication.getInstance().getUrlWithServer(sever);
    }

    public void uploadFile(File file, ApiObserver<ImageResultBean> apiObserver) {
        // The same RequestBody is used both as the "description" part and inside the file part, so
        // the file content is sent twice in one request.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file" and the server sees the local file name as the upload
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        subscribeAsk(commonService.uploadFile(requestFile,body), apiObserver);
    }


    public void startShare(Map<String, Object> param, ApiObserver<ShareBean> apiObserver) {
        subscribeAsk(commonService.startShare(param), apiObserver);
    }

}
