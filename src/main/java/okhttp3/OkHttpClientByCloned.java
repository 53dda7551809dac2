package okhttp3;

/**
 * 沙加请求使用的 OkHttp 构建器：每个实例一个新的 Builder
 */
public class OkHttpClientByCloned {
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }
}
