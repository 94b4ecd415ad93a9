/*
 * Retrofit interface with one GET for the smart-config bind settings, where every map entry is
 * sent as a query parameter.
 */
package com.caldator.bind.model;

import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.api.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiBindServer {
    @GET("/api/v1/app/smartconfig")
    Observable<Result<SmartConfigBean>> getBindSmartconfig(@QueryMap Map<String, Object> map);
}
