/*
 * Lazily builds two Retrofit instances with the same base URL, one with a Gson converter and one
 * with a scalars converter. Both share one OkHttpClient. Each getter uses a null check, then a
 * lock on the class, then a second check, so concurrent first calls create each instance once. The
 * shared client adds the package-and-channel User-Agent header to every request, caches responses
 * on disk, retries on connection failure and uses an 8 second connect timeout.
 */
package com.jalnoren.download;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.jalnoren.app.App;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHolder {

    private RetrofitHolder() {
    }

    private static Retrofit apiRetrofit;
    private static Retrofit scalarRetrofit;
    private static OkHttpClient httpClient;

    public static Retrofit getRetrofit() {
        if (apiRetrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (apiRetrofit == null) {
                    initHttpClient();
                    apiRetrofit = new Retrofit.Builder()
                            .baseUrl("http://api.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient)
                            .build();
                }
            }
        }
        return apiRetrofit;
    }

    public static Retrofit getScalarRetrofit() {
        if (scalarRetrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (scalarRetrofit == null) {
                    // Both getters create the client under the same class lock, and initHttpClient
                    // returns early if the client exists. Both Retrofit instances therefore use
                    // one client and one cache directory.
                    if (httpClient == null) {
                        initHttpClient();
                    }
                    scalarRetrofit = new Retrofit.Builder()
                            .baseUrl("http://api.example")
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .client(httpClient)
                            .build();
                }
            }
        }
        return scalarRetrofit;
    }

    private static void initHttpClient() {
        if (httpClient != null) {
            return;
        }
        // The cache lives in the "HttpCache" folder under the app's cache directory and is limited
        // to 100 MiB.
        File cacheDir = new File(App.getInstance().getCacheDir(), "HttpCache");
        long cacheSize = 100 * 1024 * 1024; // 100 MiB
        Cache cache = new Cache(cacheDir, cacheSize);

        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // Every request through this client gets the same User-Agent that
                        // DownloadTask sets by hand.
                        Request build = request.newBuilder().header("User-Agent", App.getInstance().getPackageName() + "_" + App.getInstance().defaultChannel + "_AND").build();
                        return chain.proceed(build);
                    }
                })
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(8, TimeUnit.SECONDS)
                .build();
    }

}
