/*
 * Builds, on first use, the single Retrofit instance behind ApiServiceHolder. It combines the base
 * URL from UrlUtil, the RxJava adapter that lets methods return Observable, the Gson converter and
 * a shared OkHttpClient. That client adds two headers to every request, caches replies on disk,
 * retries failed connections and waits at most five seconds to connect.
 */
package com.jalnoren.plugin.parentcenter.network;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.ClientInfo;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 保存 {@link Retrofit} 实例
 */
public class RetrofitClient {

    /** {@link Retrofit} 实例 */
    private static Retrofit       retrofit;
    /** 网络请求客户端对象 */
    private static OkHttpClient   okHttpClient;

    /**
     * Private so the class is used only through its static methods.
     */
    private RetrofitClient() {

    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    // The base URL is read once, when first built, so later changes to UrlUtil's
                    // value do not reach this instance.
                    String baseUrl = UrlUtil.INSTANCE.getBaseUrl();
                    // Must run before the builder, because client(okHttpClient) reads the field it
                    // sets.
                    initOkHttpClient();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static void initOkHttpClient() {
        if (okHttpClient != null) {
            return;
        }
        // The cache lives in the app cache directory with a limit of 100 × 1024 × 1024 =
        // 104,857,600 bytes.
        File fileCache = new File(App.get().getCacheDir(), "HttpCache");
        // 最大缓存限制100M
        long sizeOfCache = 100 * 1024 * 1024;
        // 构造一个缓存对象
        Cache cache = new Cache(fileCache, sizeOfCache);
        okHttpClient = new OkHttpClient.Builder()
                // 添加公共请求头参数拦截器
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Defaults to an empty string, so a failure in ClientInfo still lets the
                        // request go ahead with an empty header.
                        String clientHeaderInfo = "";
                        try {
                            clientHeaderInfo = ClientInfo.getClientInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For version code 12 the User-Agent becomes the package name followed by
                        // _12_AND.
                        return chain.proceed(chain.request()
                                .newBuilder()
                                // 添加头
                                .addHeader("ClientHeaderInfo", clientHeaderInfo)
                                .addHeader("User-Agent", App.get().getPackageName() +
                                        "_" + App.get().versionCode
                                        + "_AND")
                                .build());
                    }
                })
                // 设置缓存
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }
}
