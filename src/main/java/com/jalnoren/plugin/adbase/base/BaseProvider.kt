/*
 * Owns one ad object, bAd, for a placement and drives loading with a stepped retry schedule. load
 * resets the schedule and calls the subclass's request. Each startDelayLoad schedules request
 * after retryIntervals[retryIntervalIndex] and advances the index, until all ten intervals are
 * used. retryLoad does nothing while a request or a delay is pending, and restarts the schedule
 * through load once it is exhausted. Lifecycle calls forward to bAd.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.plugin.adbase.AdBaseManager
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

abstract class BaseProvider<T : IBaseAd>(val mPlacementId: Int) {
    /**
     * True from scheduling a delayed request until it fires, stops or is cleared.
     */
    var isDelayLoad: Boolean = false
    var bAd: T? = null
    /**
     * Index of the next interval to use. It equals retryIntervals.size once the schedule is
     * exhausted.
     */
    var retryIntervalIndex: Int = 0
    // Delay in milliseconds before each successive retry after a failed load
    protected open val retryIntervals: List<Long> = arrayListOf(15000L, 30000L, 60000L, 90000L, 120000L, 120000L, 120000L, 120000L, 120000L, 120000L)
    /**
     * Kept so a pending delayed request can be cancelled.
     */
    private var loadRun: Runnable? = null

    abstract fun log(msg: String)
    abstract fun request()

    private fun FRlog(): String {
        return "失败重试$retryIntervalIndex:"
    }

    open fun isCanLoad() = AdBaseManager.isAdCanLoad(mPlacementId)
    open fun isLoaded() = bAd?.isLoaded() ?: false
    open fun isShowing() = bAd?.isShowing() ?: false
    open fun isCanShow() = true
    open fun isLoading() = bAd?.isLoading() ?: false
    open fun otherRetryLogic() = false

    open fun onDestroy(activity: Activity?) {
        cleanDelayLoad()
        // Pending retries are cleared even when no activity is given.
        activity ?: return
        bAd?.destroy(activity)
    }

    open fun onResume(activity: Activity?) {
        activity ?: return
        bAd?.resume(activity)
    }

    open fun onPause(activity: Activity?) {
        activity ?: return
        bAd?.pause(activity)
    }

    fun retryLoad() {
        if (isLoading()) {
            log("重试加载:广告正在请求中")
            return
        }
        if (isDelayLoad) {
            log("重试加载:正在失败重试间隔中")
            return
        }
        // After ten startDelayLoad calls the index is 10, which equals the size, so the schedule
        // restarts from index 0.
        if (retryIntervalIndex >= retryIntervals.size) {
            log("重试加载:失败重试已达上限 重新开始请求")
            load()
        } else {
            log("重试加载:请求广告")
            request()
        }
    }

    fun startDelayLoad() {
        // Cancels any earlier pending run so that only one delayed request is queued.
        loadRun?.run {
            HandlerUtil.cancel(this)
            loadRun = null
        }
        if (retryIntervalIndex >= retryIntervals.size) {
            log("${FRlog()}失败重试已达上限")
            return
        }
        isDelayLoad = true
        // At index 0 this waits 15000 ms and sets the index to 1. The fourth call waits 90000 ms.
        val mills = retryIntervals[retryIntervalIndex]
        retryIntervalIndex++
        loadRun = Runnable {
            isDelayLoad = false
            loadRun = null
            log("${FRlog()}到达时间点触发请求")
            request()
        }
        log("${FRlog()}延迟${mills} 秒后发起请求")
        HandlerUtil.postTaskDelay(loadRun, mills)
    }

    /**
     * Unlike cleanDelayLoad, this keeps retryIntervalIndex, so the next startDelayLoad continues
     * the schedule.
     */
    fun stopDelayLoad() {
        isDelayLoad = false
        loadRun?.run {
            log("${FRlog()}中止延迟请求")
            HandlerUtil.cancel(this)
            loadRun = null
        }
    }

    fun cleanDelayLoad() {
        isDelayLoad = false
        retryIntervalIndex = 0
        loadRun?.run {
            log("${FRlog()}清除延迟请求")
            HandlerUtil.cancel(this)
            loadRun = null
        }
    }

    fun load() {
        cleanDelayLoad()
        request()
    }
}
