/*
 * Wraps a BaseProvider and gates loading and load-state queries on its isCanLoad check. isLoaded
 * is a query that also has a side effect: it may start a provider retry. Lifecycle calls are
 * logged right away and forwarded to the provider through HandlerUtil.post.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

abstract class BaseHelper<S, T : BaseProvider<S>>(val provider: T) where S : IBaseAd {

    abstract fun log(msg: String)

    open fun isCanLoad() = provider.isCanLoad()

    open fun load() {
        if (!isCanLoad()) {
            return
        }
        log("开始加载广告")
        provider.load()
    }

    open fun isLoaded(): Boolean {
        if (!isCanLoad()) {
            log("isLoaded false")
            return false
        }
        val isLoaded = provider.isLoaded()
        val otherRetryLogic = provider.otherRetryLogic()
        log("provider.otherRetryLogic():$otherRetryLogic")
        // Retries when the ad is not loaded and isNeedReload allows it, which is true by default.
        // Retries regardless of load state whenever otherRetryLogic is true.
        if ((!isLoaded && isNeedReload()) || otherRetryLogic) {
            log("isLoaded $isLoaded 重新加载广告")
            provider.retryLoad()
        } else {
            log("isLoaded $isLoaded")
        }
        // Returns the state from before any retry, so a call that starts a reload still reports
        // false.
        return isLoaded
    }

    open fun onDestroy(activity: Activity?) {
        log("onDestroy:$activity")
        HandlerUtil.post { provider.onDestroy(activity) }
    }

    open fun onResume(activity: Activity?) {
        log("onResume:$activity")
        HandlerUtil.post { provider.onResume(activity) }
    }

    open fun onPause(activity: Activity?) {
        log("onPause:$activity")
        HandlerUtil.post { provider.onPause(activity) }
    }

    open fun isNeedReload(): Boolean = true
}
