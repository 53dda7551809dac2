package wmr.internal.sdk.core.engine.net;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐请求的结果：2xx 且有正文为成功
 */
public class RequestCallback implements Callback<String> {
    private final IRequestCallback callback;

    public RequestCallback(RequestState state, IRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (callback == null) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            callback.success(response.body());
        } else {
            callback.fail("http " + response.code());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (callback != null) {
            callback.fail(String.valueOf(t.getMessage()));
        }
    }
}
