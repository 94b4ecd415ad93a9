/*
 * Retrofit endpoints for sharing, each returning an RxJava Observable of a Result: a multipart
 * upload that yields an image result, and a share creation from a JSON body.
 */
package com.ps.lib_lds_sweeper.v100.model;

import com.ps.app.main.lib.api.Result;
import com.ps.lib_lds_sweeper.v100.bean.ImageResultBean;
import com.ps.lib_lds_sweeper.v100.bean.ShareBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiServer {
    /**
     * V100CleanMapFileModel.uploadFile builds both parts: a plain-text description holding the
     * file name and a form part named file.
     */
    @POST("/api/v1/clean/share/upload")
    @Multipart
    Observable<Result<ImageResultBean>> uploadFile(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file);

    @POST("/api/v1/clean/share/create")
    Observable<Result<ShareBean>> startShare(@Body Map<String, Object> requestMap);
}
