/*
 * Declares a Retrofit streamed GET to a full URL, sending the first argument as the range header
 * for partial downloads.
 */
package com.ps.app.main.lib.download;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("range") String start, @Url String url);

}
