/*
 * Turns Retrofit's Callback into two hooks for subclasses. A successful response goes to onSuccess
 * with its body, and anything else reaches onFail as text: the error body or the throwable's
 * string.
 */
package com.jalnoren.plugin.parentcenter.network;

import com.jalnoren.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    /**
     * Any exception, including one thrown by onSuccess or onFail, is logged here and then passed
     * to onFail through onFailure.
     */
    @Override
    public void onResponse( Call call , Response response ) {
        try {
            if (response.isSuccessful()) {
                // Retrofit yields a null body for 204 and 205 replies, so onSuccess may receive
                // null.
                onSuccess((T) response.body());
            } else {
                onFail(response.errorBody()
                        .string());
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure( Call call , Throwable t ) {
        try {
            // An exception from onFail here is only logged and does not re-enter onFailure.
            onFail(t.toString());
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    protected abstract void onSuccess( T bean );

    protected abstract void onFail( String msg );
}
