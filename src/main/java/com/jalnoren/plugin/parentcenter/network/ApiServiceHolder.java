/*
 * Lazily creates one shared ApiService proxy from RetrofitClient's Retrofit, rechecking under a
 * class lock so concurrent first callers build it once.
 */
package com.jalnoren.plugin.parentcenter.network;

/**
 * Api Service统一持有对象
 */
public class ApiServiceHolder {

    private static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            synchronized (ApiServiceHolder.class) {
                if (service == null) {
                    service = RetrofitClient.getRetrofit()
                            .create(ApiService.class);
                }
            }
        }
        return service;
    }
}
