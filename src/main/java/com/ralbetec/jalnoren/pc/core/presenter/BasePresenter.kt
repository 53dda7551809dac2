/*
 * Base for presenters that post JSON and get typed results. The reified postRequest overloads
 * capture T as a Gson Type with TypeToken and wrap the BaseObserver in a RequestInfo. They then
 * call the non-inline overload, which sends the request through RequestManager. Every subscription
 * is added to one CompositeDisposable, and detached disposes them all. After that, RxJava disposes
 * any disposable added to the container at once.
 */
package com.ralbetec.jalnoren.pc.core.presenter

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.pc.core.network.BaseObserver
import com.ralbetec.jalnoren.pc.core.network.RequestInfo
import com.ralbetec.jalnoren.pc.core.network.RequestManager
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.Response

abstract class BasePresenter {
    private val mCompositeDisposable = CompositeDisposable()

    fun detached() {
        dispose()
    }

    inline fun <reified T> postRequest(
        url: String,
        json: JSONObject?,
        observer: BaseObserver<T>?
    ) {
        // reified keeps the real T here. For example, calling with List<String> gives Gson that
        // full generic type.
        val dataType = object : TypeToken<T>() {}.type
        val request = RequestInfo<T>(dataType, observer)
        // A null json turns into the text "null" through Kotlin's nullable toString, and that text
        // is sent as the body.
        postRequest(url, json.toString(), request)
    }

    inline fun <reified T> postRequest(
        url: String,
        json: String,
        observer: BaseObserver<T>?
    ) {
        val dataType = object : TypeToken<T>() {}.type
        val request = RequestInfo<T>(dataType, observer)
        postRequest(url, json.toString(), request)
    }


    fun <T> postRequest(
        url: String,
        json: String,
        request: RequestInfo<T>
    ) {
        // An empty url returns without calling any observer callback.
        if (TextUtils.isEmpty(url) ) {
            return
        }
        RequestManager.postRequest(
            url,
            json,
            object : Observer<Response<String>> {
                override fun onSubscribe(d: Disposable) {
                    // Added before forwarding, so detached can cancel requests that are still
                    // pending.
                    addDisposable(d)
                    request.onSubscribe(d)
                }

                override fun onComplete() {
                    request.onComplete()
                }
                override fun onNext(response: Response<String>) {
                    // A non-2xx status or an empty body is turned into an error carrying the HTTP
                    // message. Only a successful response with a body reaches onSuccess.
                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        request.onSuccess(response.body()!!)
                    } else {
                        onError(Throwable(response.message()))
                    }
                }

                override fun onError(e: Throwable) {
                    request.onFail(e)
                }
            })
    }

    private fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    private fun dispose() {
        // Guards against disposing a second time when detached is called more than once.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }
}
