package com.ralbetec.jalnoren.network;

import okhttp3.OkHttpClient;

/**
 * 网络请求：按接口创建 Retrofit 服务
 */
public interface IBBNetwork {
    <T> T create(Class<T> service);

    /**
     * @param client 为 null 时使用默认的 OkHttpClient
     */
    <T> T create(Class<T> service, OkHttpClient client);
}
