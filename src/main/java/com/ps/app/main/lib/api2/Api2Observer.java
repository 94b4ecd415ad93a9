/*
 * Base RxJava observer for Api2Result streams. Subclasses implement onSuccess, onError and
 * onFinish, and this class routes each result or failure to them.
 */
package com.ps.app.main.lib.api2;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.main.lib.utils.ExceptionHandle;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

/**
 * Rxjava 观察者
 */
public abstract class Api2Observer<T> implements Observer<Api2Result<T>> {

    private static final String TAG = "Api2Observer";
    private Context context;

    public Api2Observer(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(int code, String msg, int total, T data);

    public abstract void onError(int code, String msg);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Api2Result<T> api2Result) {
        // A result counts as success if its flag is set or its code is 200. total is passed along
        // with data, and null data passes through as null.
        if (api2Result.isSuccess() || api2Result.getCode() == 200) {
            final T data = api2Result.getData();
            int total = api2Result.getTotal();
            if (data == null) {
                this.onSuccess(api2Result.getCode(), api2Result.getMsg(), total, null);
            } else {
                this.onSuccess(api2Result.getCode(), api2Result.getMsg(), total, data);
            }
        } else {
            int code = api2Result.getCode();
            // Example: msg "busy" with code 500 becomes "busy(500)". No EventBus events are posted
            // on this path.
            String messageOther = String.format(Locale.getDefault(), "%s(%d)", api2Result.getMsg(), code);
            this.onError(code, messageOther);
        }
        this.onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtils.e(TAG, "onError: ", throwable);
        // Transport errors call onError, then onFinish.
        ExceptionHandle.ResponeThrowable e = ExceptionHandle.handleException(context, throwable);
        onError(e.code, e.message);
        onFinish();
    }

    @Override
    public void onComplete() {
        // onNext has already called onFinish, so a stream that emits once and then completes calls
        // it twice.
        onFinish();
    }
}
