/*
 * Keeps one BannerHelper per Activity, keyed by Activity.toString(), and one BannerProvider per
 * placement id that every helper for that placement shares. preLoad prepares a spare helper for
 * the main Activity, which showBanner adopts when that Activity first asks for a banner. Show,
 * hide and preload requests are queued through HandlerUtil.post and run later, while the pause,
 * resume and destroy forwards run inline.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * Description: Banner 管理类，缓存所有 Banner 位置
 *
 */
object BannerManager {

    /**
     * 以 Activity 的信息作为 Key，缓存每个位置
     */
    private val map = HashMap<String, BannerHelper>()
    /**
     * App 启动到游戏，首页预加载的BannerHelper
     */
    private var cacheBannerHelper: BannerHelper? = null
    /**
     * 以 placementId 作为 Key，缓存所有 Provider，保证展示时能够直接使用已有的 Provider
     */
    private val providerMap = HashMap<Int, BannerProvider>()

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    private fun log(msg: String) {
        DebugHelper.logBa(msg)
    }

    /**
     * 获取BannerProvider 对象
     *
     * @param placementId
     * @return
     */
    private fun getBannerProvider(placementId: Int): BannerProvider {
        // The first call for a placement id creates and stores a provider, and later calls return
        // the same object. Helpers for different Activities on one placement therefore share its
        // ad, its stored Activity key and whichever listener was set last.
        val bannerProvider: BannerProvider
        if (providerMap[placementId] == null) {
            bannerProvider = BannerProvider(placementId)
            providerMap[placementId] = bannerProvider
        } else {
            bannerProvider = providerMap[placementId]!!
        }
        return bannerProvider
    }

    /**
     * 销毁对应 Activity 的 Helper
     *
     * @param activity
     */
    fun onDestroy(activity: Activity) {
        val activityName = activity.toString()
        // Removing the entry first means a helper is torn down at most once, and Activities
        // without a helper are ignored.
        val bannerHelper = map.remove(activityName) ?: return
        log(activityName + " 销毁位置")
        bannerHelper.removeBanner(activity)
    }

    /**
     * Activity 的 onPause 中调用
     *
     * @param activity
     */
    fun onPause(activity: Activity) {
        val activityName = activity.toString()
        val bannerHelper = map[activityName]
        // Does nothing for Activities that never showed a banner, including the main Activity
        // while its preloaded helper is still only the spare.
        bannerHelper?.onPause(activity)
    }

    /**
     * Activity 的 onResume 中调用
     *
     * @param activity
     */
    fun onResume(activity: Activity) {
        val activityName = activity.toString()
        val bannerHelper = map[activityName]
        bannerHelper?.onResume(activity)
    }

    /**
     * 预加载Banner数据
     *
     * @param placementId
     */
    fun preLoad(placementId: Int) {
        HandlerUtil.post {
            // Preloading is skipped once any helper is in the map or a spare already exists, and
            // it also needs a main Activity.
            if (map.isNotEmpty()) {
                return@post
            }
            if (cacheBannerHelper != null) {
                return@post
            }
            // 获取当前 Activity
            if (App.get().mainActivity == null) {
                return@post
            }
            val bannerHelper = BannerHelper(getBannerProvider(placementId))
            bannerHelper.preLoad(App.get().mainActivity!!)
            cacheBannerHelper = bannerHelper
        }
    }

    /**
     * 移除全部 Banner
     */
    fun removeAllBanner() {
        HandlerUtil.post {
            log("移除所有Banner")
            for ((key) in map) {
                log("移除 $key")
                // If any helper's Activity can no longer be found, the whole pass ends here and
                // the remaining entries stay as they are. Helpers are only hidden, never removed
                // from the map.
                val activity = map[key]!!.getActivity() ?: return@post
                val activityName = activity.toString()

                val bannerHelper = map[activityName] ?: continue
                bannerHelper.hideBanner()
            }
        }
    }

    /**
     * 移除指定 activityName 的位置
     *
     * @param activityName 对应的 Activity
     */
    fun removeBanner(activityName: String?) {
        HandlerUtil.post {
            log("$activityName 隐藏位置")
            // Only hides; the helper stays mapped, so a later showBanner for the same key reuses
            // it.
            map[activityName]?.hideBanner()
        }
    }

    /**
     * 展示指定位置的 Banner
     *
     * @param placementId
     * @param activityName 对应的 Activity
     */
    fun showBanner(placementId: Int, activityName: String?) {
        HandlerUtil.post {
            if (activityName == null || activityName.isEmpty()) {
                log("showBanner activityName 为空")
                return@post
            }
            val activity = App.get().getActivityByString(activityName)
            if (activity == null) {
                log("showBanner activity 为空")
                return@post
            }
            var helper = map[activityName]
            if (helper == null) {
                // Example: after preLoad on the main Activity, that Activity's first showBanner
                // takes the spare helper. A first showBanner from any other Activity builds a new
                // helper instead, and the spare is dropped just below, though its provider stays
                // in providerMap.
                if (App.get().mainActivity != null && App.get().mainActivity == activity) {
                    helper = cacheBannerHelper
                }
                if (helper == null) {
                    helper = BannerHelper(getBannerProvider(placementId))
                }
                // 将缓存置 null
                cacheBannerHelper = null
                // 将 Helper 加到缓存的 Map 中
                map[activityName] = helper
            } else {
                // An existing helper is reused as is; showBanner below decides whether it reuses a
                // loaded ad or requests one.
                log("$activityName 位置已添加")
            }
            // BannerHelper 展示 Banner
            if (!helper.showBanner(activity)) {
                log("showBanner 展示失败")
            }
        }
    }
}
