/*
 * Registers an ad debugging page with DebugSystemManager and offers logging helpers that tag each
 * message by ad format. createDebugSystemPage adds the page first, then one AdGroup each for
 * interstitial, banner and reward video ads. Each group comes from createAdGroup. Its item list is
 * rebuilt from AdBaseManager's placement every time it is read, and its buttons come from a lambda
 * that drives AdManager's injected ad objects. isInterstitialDebugMode is the one piece of mutable
 * state, and only the interstitial group's test button flips it here.
 */
package com.jalnoren.plugin.adbase

import android.view.View.OnClickListener
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.util.ToastUtil
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.base.ad.AdItem

/**
 * 功能描述：广告测试页面<BR>
 */
object DebugHelper {
    /**
     * Starts false and is public, so code outside this object can read the value the test button
     * toggles.
     */
    var isInterstitialDebugMode: Boolean = false
    const val AD_TAG = "JalnoRenAd"
    const val BANNER_TAG = "BANNER_AD"
    const val INTERSTITIAL_TAG = "INTERSTITIAL_AD"
    const val REWARDVIDEO_TAG = "REWARDVIDEO_AD"


    /**
     * Every message carries AD_TAG plus one format tag, so filtering on AD_TAG shows banner,
     * interstitial and reward video logs together.
     */
    fun logBa(msg: String) {
        LogUtil.addTags(AD_TAG, BANNER_TAG).log(msg)
    }

    fun logIn(msg: String) {
        LogUtil.addTags(AD_TAG, INTERSTITIAL_TAG).log(msg)
    }

    fun logRv(msg: String) {
        LogUtil.addTags(AD_TAG, REWARDVIDEO_TAG).log(msg)
    }

    private fun addTestView() {
        DebugSystemManager.getInstance().addPage(AdDebugPageWidgetGroup())
    }

    /**
     * The group title joins name and position, e.g. "Banner广告" with 17 gives "Banner广告:17".
     */
    private fun createAdGroup(
        adPosition: Int,
        name: String,
        des: String,
        funGetButtons: () -> Map<String, OnClickListener>
    ): AdGroup {
        val adGroup: AdGroup = object : AdGroup("$name:$adPosition", des) {
            override val adItems: List<AdItem<*>>
                get() {
                    val list: MutableList<AdItem<*>> = ArrayList()
                    // The lookup runs on each read of adItems, so the list follows placement data
                    // that arrives after registration. A null placement or a null unit list gives
                    // an empty list.
                    val adPlacement = AdBaseManager.getAdPlacement(adPosition)
                    if (adPlacement != null && adPlacement.adUnitList != null) {
                        val adUnitList = adPlacement.adUnitList
                        for (adUnit: AdUnit in adUnitList) {
                            val sb = StringBuffer()
                            // The module is looked up by the provider enum's name. If none is
                            // registered, "插件不存在" is appended to the first line instead of a bare
                            // provider name.
                            if (AppModuleManager.get().getModule(adUnit.adProviderType.name) == null) {
                                sb.append(adUnit.adProviderType.toString() + "插件不存在" + "\n")
                            } else {
                                sb.append(adUnit.adProviderType.toString() + "\n")
                            }
                            // Each item's text has three lines: provider, appId and unitId.
                            sb.append("appId:" + adUnit.appId + "\n")
                                .append("unitId:" + adUnit.unitId)
                            val adItem: AdItem<AdUnit> =
                                object : AdItem<AdUnit>(adUnit, sb.toString()) {}
                            list.add(adItem)
                        }
                    }
                    return list
                }
            override val buttons: Map<String, OnClickListener>
                get() = funGetButtons()
        }
        adGroup.isUnfold = true
        return adGroup
    }

    /**
     * This is a getter, so every access builds a new AdGroup; createDebugSystemPage reads each of
     * these properties once.
     */
    private val bannerDebug: AdGroup
        get() = createAdGroup(
            17,
            "Banner广告",
            "所有Banner广告列表"
        ) {
            // LinkedHashMap keeps the buttons in insertion order.
            val buttons: MutableMap<String, OnClickListener> = LinkedHashMap()
            buttons["展示广告"] = OnClickListener {
                // The current activity's toString is the key for both show and remove, so the two
                // buttons address the same banner.
                AdManager.banner.showBanner(App.get().getCurAct().toString())
            }
            buttons["移除广告"] = OnClickListener {
                AdManager.banner.removeBanner(App.get().getCurAct().toString())
            }
            buttons
        }
    private val interstitialDebug: AdGroup
        get() = createAdGroup(
            21,
            "插屏广告",
            "所有插屏广告列表"
        ) {
            val buttons: MutableMap<String, OnClickListener> = LinkedHashMap()
            buttons["是否加载"] = OnClickListener {
                ToastUtil.showToastShort(if (AdManager.interstitial.isLoaded()) "插屏广告已加载" else "插屏广告未加载")
            }
            buttons["加载"] = OnClickListener { AdManager.interstitial.load() }
            // The flag is isShowLoading, which the interstitial object injected in PluginAdBase
            // passes on to InterstitialHelp.show.
            buttons["展示"] = OnClickListener { AdManager.interstitial.show(false) }
            buttons["展示(L)"] = OnClickListener { AdManager.interstitial.show(true) }
            buttons["测试"] = OnClickListener {
                // The mode is flipped first, so the toast reports the new state.
                isInterstitialDebugMode = !isInterstitialDebugMode
                ToastUtil.showToastShort(if (isInterstitialDebugMode) "插屏广告测试模式开启" else "插屏广告测试模式关闭")
            }
            buttons
        }
    private val rewardVideoDebug: AdGroup
        get() = createAdGroup(
            23,
            "激励视频",
            "所有激励视频广告列表"
        ) {
            val buttons: MutableMap<String, OnClickListener> = LinkedHashMap()
            buttons["是否加载"] = OnClickListener {
                ToastUtil.showToastShort(if (AdManager.rewordVideo.isLoaded()) "激励视频广告已加载" else "激励视频广告未加载")
            }
            // Both arguments are false, so network and traffic validation are off.
            buttons["展示广告"] =
                OnClickListener { AdManager.rewordVideo.show(false, false) }
            buttons["移除广告"] = OnClickListener { AdManager.rewordVideo.load() }
            buttons["加载广告"] = OnClickListener { RewardVideoHelper.load() }
            buttons
        }

    /**
     * The page is added before the ad groups, and the groups are added in the order interstitial,
     * banner, reward video. PluginAdBase calls this only in the main process.
     */
    fun createDebugSystemPage() {
        addTestView()
        DebugSystemManager.getInstance().addAdWidget(interstitialDebug)
        DebugSystemManager.getInstance().addAdWidget(bannerDebug)
        DebugSystemManager.getInstance().addAdWidget(rewardVideoDebug)
    }
}
