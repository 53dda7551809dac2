package com.ralbetec.android.analysis.sharjah.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 沙加请求（动态请求头为本模块的 SharjahHeader/SharjahAESHeader）的应答校验：非成功的应答作为失败，数据保留待下次上报
 */
public class DataVerificationInterceptor implements Interceptor {
    private static final String SHARJAH_HEADER_PACKAGE = "com.ralbetec.android.analysis.sharjah.network.head.";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String header = request.header("dynamic-header");
        if (header != null && header.startsWith(SHARJAH_HEADER_PACKAGE) && !response.isSuccessful()) {
            response.close();
            throw new IOException("sharjah upload refused: HTTP " + response.code());
        }
        return response;
    }
}
