/*
 * Observer that ignores values and completion and only prints an error's stack trace, so a
 * subscriber need not handle either.
 */
package com.tortemex.tvfm.base.cleanmvp;

import io.reactivex.observers.DisposableObserver;

/**
 * 不关心结果的请求
 */
public class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
