package wmr.internal.sdk.core.engine.net.task;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 静默下载请求的应答（超时后到达的不再处理）
 */
public class SilentDownloadCallback implements Callback<String> {
    private final SilentDownloadState state;
    private final IRequestSilentDownloadCallback callback;

    public SilentDownloadCallback(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!state.finish()) {
            return;
        }
        if (response.isSuccessful()) {
            callback.success(response.body());
        } else {
            callback.fail("http " + response.code());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (state.finish()) {
            callback.fail(String.valueOf(t.getMessage()));
        }
    }
}
