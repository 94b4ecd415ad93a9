/*
 * Builds and caches Retrofit clients so that services for one base URL reuse one OkHttp client and
 * the shared header interceptor. getInstance returns the cached manager for a URL. When a custom
 * interceptor is given, it builds an uncached manager that uses that interceptor instead of the
 * shared one. The private constructor sets timeouts, optional TLS setup and logging, then
 * registers itself in the static map. getCommonService creates service implementations from the
 * stored Retrofit.
 */
package com.ps.app.main.lib.api;

import com.blankj.utilcode.util.LogUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 30;

    private Retrofit mRetrofit;
    private static AddHeadersInterceptor sAddHeadersInterceptor = new AddHeadersInterceptor();
    // 按 url 缓存 RetrofitManager
    private static HashMap<String, RetrofitManager> sRetrofitHashMap = new HashMap<>();

    private RetrofitManager(String url) {
        this(url, null);
    }

    private RetrofitManager(String url, Interceptor interceptor) {
        LogUtils.d("RetrofitManager url:" + url);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        // 测试环境 使用系统默认证书校验
        if (url != null && (url.contains("test") || url.contains("192.168"))) {
            ignoreSecurityCertificate(builder);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // BODY logs full request and response bodies; only the token header's value is masked.
        logging.redactHeader("token");
        if (interceptor != null)
            builder.addInterceptor(interceptor);
        else
            builder.addInterceptor(sAddHeadersInterceptor);
        // OkHttp runs application interceptors in the order they were added, so the logger runs
        // after the header interceptor and records the added headers.
        builder.addInterceptor(logging);

        OkHttpClient okHttpClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Only default-interceptor instances are put in the map, and that is how getInstance finds
        // them later; custom ones are never cached.
        if (interceptor == null) {
            sRetrofitHashMap.put(url, this);
        }
    }

    public static RetrofitManager getInstance(String urlTrueValueFalseDebug) {
        return getInstance(urlTrueValueFalseDebug, null);
    }

    /**
     * 获取RetrofitServiceManager对象
     */
    public static RetrofitManager getInstance(String urlTrueValueFalseDebug, Interceptor interceptor) {
        // The second lookup inside the lock stops two threads that both missed the first lookup
        // from each building a client for the same URL.
        if (interceptor == null) {
            RetrofitManager retrofitManager = sRetrofitHashMap.get(urlTrueValueFalseDebug);
            if (retrofitManager == null) {
                synchronized (RetrofitManager.class) {
                    retrofitManager = sRetrofitHashMap.get(urlTrueValueFalseDebug);
                    if (retrofitManager == null) {
                        retrofitManager = new RetrofitManager(urlTrueValueFalseDebug);
                    }
                }
            }
            return retrofitManager;
        } else {
            // Every call with an interceptor builds a fresh OkHttp client and Retrofit.
            return new RetrofitManager(urlTrueValueFalseDebug, interceptor);
        }
    }

    /**
     * With a null interceptor this returns the cached manager unchanged rather than rebuilding it.
     */
    public static RetrofitManager updateRetrofit(String url, Interceptor interceptor) {
        return getInstance(url, interceptor);
    }

    /**
     * 获取对应的Service
     *
     * @param service Service 的 class
     */
    public <T> T getCommonService(Class<T> service) {
        return mRetrofit.create(service);
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the installed defaults; any
            // exception is swallowed and null is returned.
            sc.init(null, null,
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    /**
     * Uses the platform default trust manager and hostname verifier, so certificates are still
     * checked against the system store. It throws IllegalStateException unless the factory yields
     * exactly one X509TrustManager.
     */
    private void ignoreSecurityCertificate(OkHttpClient.Builder builder) {
        TrustManagerFactory trustManagerFactory = null;
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            trustManagerFactory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
        builder.sslSocketFactory(createSSLSocketFactory(), x509TrustManager);
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
