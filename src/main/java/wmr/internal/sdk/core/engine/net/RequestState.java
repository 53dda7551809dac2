package wmr.internal.sdk.core.engine.net;

/**
 * 推荐请求（NetworkImpl.request）的状态对象
 */
public class RequestState {
    public static final RequestState INSTANCE = new RequestState();
}
