/*
 * Sends a JSON POST through a RequestService that is created on first use. The call is subscribed
 * on the io scheduler, and the retrofit Response reaches the given observer on the Android main
 * thread.
 */
package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

object RequestManager {
    private var instance: RequestService? = null
    fun postRequest(
        url: String,
        params: String,
        observer: Observer<Response<String>>
    ) {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params)
        val service = this.get()
        service.postRequest(url, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Checks instance again inside the lock, because another thread may have created it while this
     * one waited.
     */
    private fun get(): RequestService {
        if (instance == null) {
            synchronized(RequestService::class.java) {
                if (instance == null) {
                    instance = BBNetwork.getInstance().create(RequestService::class.java)
                }
            }
        }
        return instance!!
    }
}
