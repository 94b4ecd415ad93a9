package com.ps.app.main.lib.api;

/**
 * API 接口数据返回接口，统一处理API结果
 */

public interface ApiResultListener<T> {

    /**
     * 请求成功后回调
     */
    void onSuccess(int code, String msg, T data);


    /**
     * 接口请求失败后回调
     */
    void onError(int code, String msg);

    /**
     * 不管接口请求成功与失败，都会调用
     */
    void onFinish();

}
