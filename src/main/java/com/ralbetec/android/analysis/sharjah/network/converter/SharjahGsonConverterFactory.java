package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 请求体转换：声明了 "Content-Encoding:gzip" 的请求，其请求体为 gzip 压缩的 JSON；其它请求交给后面的转换器
 */
public class SharjahGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static SharjahGsonConverterFactory create() {
        return new SharjahGsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isGzip(methodAnnotations)) {
            return null;
        }
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                try (OutputStreamWriter writer = new OutputStreamWriter(new GZIPOutputStream(buffer.outputStream()), StandardCharsets.UTF_8)) {
                    gson.toJson(value, type, writer);
                }
                return RequestBody.create(JSON, buffer.readByteString());
            }
        };
    }

    private static boolean isGzip(Annotation[] methodAnnotations) {
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    if (header.replace(" ", "").equalsIgnoreCase("Content-Encoding:gzip")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
