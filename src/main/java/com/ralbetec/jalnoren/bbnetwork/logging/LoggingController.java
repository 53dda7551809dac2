package com.ralbetec.jalnoren.bbnetwork.logging;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求日志：有监听时把每个请求的开始与结束（地址、参数、请求头、结果或异常、耗时）交给监听
 */
public class LoggingController implements Interceptor {
    private final List<ILoggingListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ILoggingListener listener) {
        listeners.add(listener);
    }

    /**
     * 解密日志中的内容；解密方式不在本构建中，原样返回
     */
    public String decryption(int type, String data) {
        return data;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (listeners.isEmpty()) {
            return chain.proceed(request);
        }
        String params = request.url().query() == null ? "" : request.url().query();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            params = buffer.readUtf8();
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : request.headers().names()) {
            headers.put(name, request.header(name));
        }
        NetLogging logging = new NetLogging(System.currentTimeMillis(), request.url().toString(), params, headers);
        for (ILoggingListener listener : listeners) {
            listener.onStart(logging);
        }
        try {
            Response response = chain.proceed(request);
            logging.end(response.isSuccessful() ? 1 : 2, response.peekBody(1024 * 1024).string(),
                    response.isSuccessful() ? null : "HTTP " + response.code());
            return response;
        } catch (IOException e) {
            logging.end(2, null, e.toString());
            throw e;
        } finally {
            for (ILoggingListener listener : listeners) {
                listener.onEnd(logging);
            }
        }
    }
}
