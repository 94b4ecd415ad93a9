/*
 * RxJava observer that keeps only the latest item from onNext in the public downinfo field;
 * completion and errors do nothing.
 */
package com.ps.app.main.lib.download;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class ProgressDownSubscriber<T> extends DisposableObserver<T> {
    public T downinfo;

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T downinfo) {
        this.downinfo = downinfo;

    }
}
