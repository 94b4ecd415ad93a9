/*
 * Defines a Retrofit GET that streams the body from any full URL given per call, sending the range
 * argument as a range header so that only part of the file can be requested.
 */
package com.ps.app.lib.download;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> download(@Header("range") String range, @Url String url);

}
