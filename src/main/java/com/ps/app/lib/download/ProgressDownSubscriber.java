/*
 * Observes a stream and keeps only the latest item in the public downinfo field; each onNext
 * overwrites the previous value, while errors and completion are ignored.
 */
package com.ps.app.lib.download;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class ProgressDownSubscriber<T> extends DisposableObserver<T> {

    public T downinfo;

    @Override
    public void onNext(T downinfo) {

        this.downinfo = downinfo;

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
