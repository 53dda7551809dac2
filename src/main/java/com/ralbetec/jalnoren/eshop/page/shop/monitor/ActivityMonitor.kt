/*
 * Tracks user inactivity as a single shared instance. inject wraps a window's callback in a
 * dynamic proxy and resets the clock. update records the time, broadcasts MONITOR_TOUCH and starts
 * a one-second poll if none is running. The poll broadcasts MONITOR_TIMEOUT once the idle time
 * passes the limit, then stops itself. attach must supply the context before any broadcast goes
 * out, and onDestroy stops the poll and drops the context.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.content.Context
import android.content.Intent
import android.view.Window
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

class ActivityMonitor {

    companion object {
        @JvmStatic
        fun get() = Holder.holder

        const val MONITOR_TIMEOUT = "monitor_timeout"

        const val MONITOR_TOUCH = "monitor_touch"
    }

    object Holder {
        val holder = ActivityMonitor()
    }

    private var disposable: Disposable? = null

    private var recordTime = System.currentTimeMillis()

    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context
    }

    private fun createDisposable(): Disposable = Observable.interval(1, TimeUnit.SECONDS)
        .subscribe {
            // Elapsed time is cut to whole seconds, so the timeout fires on the first tick with
            // 3000 ms or more idle: 2999 ms gives 2 and waits, while 3000 ms gives 3.
            if ((System.currentTimeMillis() - recordTime) / 1000 > 2) {
                //超过2秒没有操作则发送超时广播
                context?.sendBroadcast(Intent(MONITOR_TIMEOUT))
                EshopLogUtil.e("sendBroadcast")
                // Stopping and nulling the timer here lets the next update start a fresh one, so
                // one timeout is sent per idle period.
                disposable?.let {
                    if (!it.isDisposed) it.dispose()
                    disposable = null
                }
            }
        }

    fun inject(window: Window) {
        EshopLogUtil.e("inject")
        val oldCallback = window.callback
        val proxy = Proxy.newProxyInstance(Window.Callback::class.java.classLoader,
            arrayOf(Window.Callback::class.java),
            WindowCallbackInvocation(oldCallback)
        )
        window.callback = proxy as Window.Callback
        update()
    }

    fun update() {
        try {
            recordTime = System.currentTimeMillis()
            context?.sendBroadcast(Intent(MONITOR_TOUCH))

            // Only one poll runs at a time; an update while it runs only moves recordTime forward.
            if (disposable == null) disposable = createDisposable()
            EshopLogUtil.e("update")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancel() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
            disposable = null
        }
    }

    fun onDestroy() {
        cancel()
        context = null
    }
}
