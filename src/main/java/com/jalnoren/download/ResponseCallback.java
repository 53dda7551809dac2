/*
 * Adapts the Retrofit Callback interface to two abstract hooks. onSuccess receives responses with
 * a success status. onError receives a string that starts with a code: the HTTP status plus
 * "_resopnse error", "-995_" plus the exception when onSuccess throws, or "-999_" plus the
 * failure. Exceptions thrown by onError itself are caught and only printed or logged.
 */
package com.jalnoren.download;

import com.jalnoren.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                onError(response.code() + "_resopnse error");
            }
        } catch (Exception e) {
            try {
                onError("-995_" + e.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            onError("-999_" + t.toString());
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

    }

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onError(String msg) throws Exception;


}
