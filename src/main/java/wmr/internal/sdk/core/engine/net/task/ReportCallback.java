package wmr.internal.sdk.core.engine.net.task;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上报的结果：结束时清除上报中的标记，2xx 为成功
 */
public class ReportCallback implements Callback<String> {
    private final ReportState state;
    private final IRequestCallback callback;

    public ReportCallback(ReportState state, IRequestCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        state.isReporting = false;
        if (response.isSuccessful()) {
            callback.success(response.body());
        } else {
            callback.fail("http " + response.code());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        state.isReporting = false;
        callback.fail(String.valueOf(t.getMessage()));
    }
}
