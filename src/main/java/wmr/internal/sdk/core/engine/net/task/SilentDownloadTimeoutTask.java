package wmr.internal.sdk.core.engine.net.task;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * 静默下载请求 5 秒没有应答：取消并失败
 */
public class SilentDownloadTimeoutTask implements Runnable {
    private final SilentDownloadState state;
    private final IRequestSilentDownloadCallback callback;

    public SilentDownloadTimeoutTask(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (state.finish()) {
            if (state.call != null) {
                state.call.cancel();
            }
            callback.fail("timeout");
        }
    }
}
