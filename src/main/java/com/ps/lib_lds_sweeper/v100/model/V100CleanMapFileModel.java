/*
 * Sends share calls to the ApiServer endpoints: it uploads a file as multipart data and creates a
 * share from a request map. The base URL is rebuilt from the stored server setting, and each
 * Observable is passed with its observer to subscribeAsk from BaseLdsModel.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.ps.lib_lds_sweeper.v100.bean.ImageResultBean;
import com.ps.lib_lds_sweeper.v100.bean.ShareBean;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class V100CleanMapFileModel extends BaseLdsModel<ApiServer> {
    public V100CleanMapFileModel(Context context) {
        super(context);
    }

    /**
     * Reads the saved "server" preference, or an empty string if it is absent, and lets the
     * application turn it into the full URL.
     */
    @Override public String getBaseUrl() {
        String server = SPStaticUtils.getString("server", "");
        return BaseApplication.getInstance().getUrlWithServer(server);

    }

    public void uploadFile(File file, ApiObserver<ImageResultBean> observer) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named "file" and carries the file's own name as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        subscribeAsk(commonService.uploadFile(description, body), observer);
    }

    public void startShare(Map<String, Object> requestMap, ApiObserver<ShareBean> observer) {

        // The map is sent unchanged as the request body, so its keys must match what the server
        // expects.
        subscribeAsk(commonService.startShare(requestMap), observer);
    }

}
