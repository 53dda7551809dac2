/*
 * Creates the NotifyApi Retrofit service once, under a class lock, and returns that same instance
 * on every later call.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.download.RetrofitHolder;

/**
 * 保存NotifyApi对象
 *
 */
public class NotifyApiHolder {
    private static NotifyApi service;
    public static NotifyApi getService() {
        if (service == null) {
            synchronized (NotifyApiHolder.class) {
                if (service == null) {
                    service = RetrofitHolder.getRetrofit().create(NotifyApi.class);
                }
            }
        }
        return service;
    }
}
