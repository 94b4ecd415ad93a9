/*
 * Adapts an RxJava stream of Result values to an ApiResultListener. onNext routes each Result to
 * onSuccess or onError by its success flag or code 200, and onError maps transport throwables
 * through ExceptionHandle. Each path ends with the listener's onFinish.
 */
package com.ps.app.main.lib.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ExceptionHandle;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Rxjava 观察者
 */
public class ApiObserver<T> implements Observer<Result<T>> {

    private static final String TAG = "ApiObserver";

    private ApiResultListener<T> apiResultListener;
    private Context context;

    public ApiObserver(Context context, @NonNull ApiResultListener<T> apiResultListener) {
        this.apiResultListener = apiResultListener;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Result<T> result) {
        // Either test is enough: a Result flagged as success with another code counts, and so does
        // code 200 with the flag unset. data is passed on as is, null included.
        if (result.isSuccess() || result.getCode() == 200) {
            final T data = result.getData();
            if (data == null) {
                this.apiResultListener.onSuccess(result.getCode(), result.getMsg(), null);
            } else {
                this.apiResultListener.onSuccess(result.getCode(), result.getMsg(), data);
            }
        } else {
            int code = result.getCode();
            // Example: msg "fail" with code 40003 becomes "fail(40003)".
            String messageOther = String.format(Locale.getDefault(), "%s(%d)", result.getMsg(), code);
            this.apiResultListener.onError(code, messageOther);
            // The listener gets onError first. Codes 40100, 40003 and 40001 then also post a
            // BaseEvent carrying 4101 or 280 on the default EventBus.
            if (code == 40100) {
                EventBus.getDefault().post(new BaseEvent<>(4101));
            } else if (code == 40003 || code == 40001) {
                EventBus.getDefault().post(new BaseEvent<>(280));
            }
        }
        this.apiResultListener.onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtils.e(TAG, "onError: ", throwable);
        // Transport failures go through ExceptionHandle to get a code and message. This path calls
        // onError and then onFinish.
        ExceptionHandle.ResponeThrowable e = ExceptionHandle.handleException(context, throwable);
        apiResultListener.onError(e.code, e.message);
        apiResultListener.onFinish();
    }

    @Override
    public void onComplete() {
        // onNext has already called onFinish, so a stream that emits one Result and then completes
        // reaches onFinish twice.
        apiResultListener.onFinish();
    }
}
