package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调：onNext → onSuccess，onError → onFail
 */
public abstract class BBResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T result) {
    }

    public void onFail(Throwable e) {
    }
}
