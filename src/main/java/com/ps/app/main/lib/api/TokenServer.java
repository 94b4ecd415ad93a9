/*
 * Declares two Retrofit JSON POST endpoints. One sends a Gson-serialized map body and gets a
 * TokenBean result; the other uploads a list of ErrorTipsBean.
 */
package com.ps.app.main.lib.api;

import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bean.TokenBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 获取Token
 */
public interface TokenServer {

    String HEADERS = "Content-Type: application/json";

    @Headers({HEADERS})
    @POST("/api/v1/user/token")
    Observable<Result<TokenBean>> getToken(@Body Map<String, Object> body);

    @Headers({HEADERS})
    @POST("/api/v1/log/error/report")
    Observable<Result> uploadErrorList(@Body List<ErrorTipsBean> errorTipsBeanList);

}
