package com.jalnoren.plugin.parentcenter.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 家长中心页面的请求逻辑：mView 为页面，请求的订阅在页面销毁时取消
 */
public abstract class BasePresenter<V> {
    protected V mView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
