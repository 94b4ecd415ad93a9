/*
 * Builds one Retrofit client for the app server, shared by all callers. The base address is read
 * from HttpUrl.URL_HEAD only when the first getInstance call creates it. A later change to that
 * field does not reach the existing instance.
 */
package com.aliyun.iot.ilop.demo.network.httpconnect;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server's Retrofit client (RxJava 1 call adapter, Gson), on the base address
 * HttpUrl.URL_HEAD, which the host sets before the first request; one instance for the SDK.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance;
    private final Retrofit mRetrofit;

    /**
     * Retrofit rejects a base address whose path doesn't end in '/', so URL_HEAD must be well
     * formed before the first call.
     */
    private RetrofitUtil() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.URL_HEAD)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads asking at once can't build two clients.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    /**
     * Each call creates a new proxy for the interface; all of them share the one Retrofit client.
     */
    public <T> T getRetrofitApi(Class<T> api) {
        return mRetrofit.create(api);
    }
}
