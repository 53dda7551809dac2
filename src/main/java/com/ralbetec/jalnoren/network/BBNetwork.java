package com.ralbetec.jalnoren.network;

import com.jalnoren.util.UrlConfig;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求：Retrofit 服务的基础地址为 UrlConfig.getBaseUrl()。请求头 "dynamic-header" 指定的
 * IDynamicParam 在发送前改写请求（加密的 ClientHeaderInfo 与签名参数）。
 */
public class BBNetwork implements IBBNetwork {
    public static final String DYNAMIC_HEADER = "dynamic-header";
    private static final Object DEFAULT_TASK = new Object();
    private static final Map<Object, BBNetwork> TASKS = new ConcurrentHashMap<>();
    private static volatile Object recentsNetworkTask = DEFAULT_TASK;

    private final Object task;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private volatile EncryptTypeEnum encryptTypeEnum = EncryptTypeEnum.NONE;

    public static BBNetwork getInstance() {
        return getInstance(DEFAULT_TASK);
    }

    /**
     * @param task 网络任务的标识，每个任务一个实例
     */
    public static BBNetwork getInstance(Object task) {
        recentsNetworkTask = task;
        return TASKS.computeIfAbsent(task, BBNetwork::new);
    }

    private BBNetwork(Object task) {
        this.task = task;
    }

    /**
     * @return 最近使用的网络任务
     */
    public static Object getRecentsNetworkTask() {
        return recentsNetworkTask;
    }

    /**
     * @return 正在改写请求的动态请求头的加密方式
     */
    public EncryptTypeEnum getEncryptTypeEnum() {
        return encryptTypeEnum;
    }

    /**
     * 自定义的转换器排在默认的字符串与 Gson 转换器之前
     */
    public BBNetwork addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public BBNetwork addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    @Override
    public <T> T create(Class<T> service) {
        return create(service, null);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        OkHttpClient.Builder builder = client == null ? new OkHttpClient.Builder() : client.newBuilder();
        builder.interceptors().addAll(interceptors);
        builder.addInterceptor(this::applyDynamicHeader);
        builder.addInterceptor(NetworkManager.getInstance().getLoggingController());
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.getBaseUrl())
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        for (Converter.Factory factory : converterFactories) {
            retrofit.addConverterFactory(factory);
        }
        retrofit.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        return retrofit.build().create(service);
    }

    private Response applyDynamicHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String className = request.header(DYNAMIC_HEADER);
        if (className == null) {
            return chain.proceed(request);
        }
        request = request.newBuilder().removeHeader(DYNAMIC_HEADER).build();
        IDynamicParam param;
        try {
            param = (IDynamicParam) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("dynamic header " + className, e);
        }
        synchronized (this) {
            encryptTypeEnum = param.getEncryptType();
            recentsNetworkTask = task;
            request = param.getHeaderStr(request);
        }
        return chain.proceed(request);
    }
}
