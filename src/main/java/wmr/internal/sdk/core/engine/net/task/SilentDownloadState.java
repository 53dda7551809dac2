package wmr.internal.sdk.core.engine.net.task;

import retrofit2.Call;

/**
 * 静默下载请求：status 1 为请求中
 */
public class SilentDownloadState {
    public static final SilentDownloadState INSTANCE = new SilentDownloadState();

    public volatile int status;
    public volatile Call<String> call;

    /**
     * 结束请求；只有第一个结束的（应答或超时）得到 true
     */
    synchronized boolean finish() {
        if (status != 1) {
            return false;
        }
        status = 0;
        return true;
    }
}
