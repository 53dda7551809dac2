/*
 * Turns a raw JSON response string into a typed callback. onSuccess reads the envelope. Only when
 * resultCode equals "0" and data is non-empty does it deserialize data with Gson into dataType and
 * pass the result to onNext. Every other case reaches observer.onError through onFail. The
 * remaining methods forward subscribe, complete and failure events, and a null observer drops them
 * all.
 */
package com.ralbetec.jalnoren.pc.core.network

import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import org.json.JSONObject

class RequestInfo<T>(private val dataType: Type, private val observer: BaseObserver<T>?) {
    fun onSubscribe(d: Disposable) {
        observer?.onSubscribe(d)
    }

    fun onComplete() {
        observer?.onComplete()
    }

    fun onSuccess(response: String) {
        try {
            val responseJson = JSONObject(response)
            // getString throws JSONException when a key is missing, and the catch below reports
            // it. resultMessage is therefore required even on success. Example:
            // {"resultCode":"1","resultMessage":"x"} leads to onFail with message "x".
            val resultCode = responseJson.getString(RESPONSE_RESULT_CODE)
            val resultMessage = responseJson.getString(RESPONSE_RESULT_MESSAGE)
            if (TextUtils.equals(
                    resultCode,
                    RESPONSE_RESULT_CODE_SUCCESS
                ) && !TextUtils.isEmpty(responseJson.getString(RESPONSE_DATA))
            ) {
                val gson = Gson()
                val data: String = responseJson.getString(RESPONSE_DATA)
                val info = gson.fromJson<T>(data, dataType)
                observer?.onNext(info)
            } else {
                onFail(Throwable(resultMessage))
            }
        } catch (e: Throwable) {
            // This catch also covers Gson parse errors and any exception thrown inside
            // observer.onNext. All of them are reported through onError.
            onFail(e)
        }
    }

    fun onFail(e: Throwable) {
        observer?.onError(e)
    }

    companion object {
        const val RESPONSE_DATA = "data"
        const val RESPONSE_RESULT_CODE = "resultCode"
        const val RESPONSE_RESULT_MESSAGE = "resultMessage"
        const val RESPONSE_RESULT_CODE_SUCCESS = "0"
    }
}
