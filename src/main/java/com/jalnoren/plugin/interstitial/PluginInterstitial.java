/*
 * Plugin that sets up NativeAdManager in onCreate, loads its ads in initAll and shows one in
 * showNative. onCreate initialises the manager and its advertisers, ahead of loading and showing.
 * showNative shows an ad only when AdUtils allows it.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAdInit;
import com.jalnoren.plugins.interfaces.INativeAd;
import com.jalnoren.utils.AdUtils;
import com.jalnoren.utils.Logger;

/**
 * Describe: 本地插件
 */
public class PluginInterstitial extends BasePlugin implements INativeAd, IAdInit {

    /**
     * 初始化广告
     */
    @Override
    public void onCreate() {
        NativeAdManager.init();
        //初始化本地广告发布者
        NativeAdManager.getInstance().initAdvertisers();
    }

    /**
     * 显示本地广告UI
     */
    @Override
    public boolean showNative() {
        if (AdUtils.canShowNative()) {
            Logger.d("Interstitial showNative");
            //展示本地广告
            NativeAdManager.getInstance().showAd();
            // True means a show was requested, not that an ad actually appeared.
            return true;
        }
        return false;
    }

    /**
     * 加载本地广告
     */
    @Override
    public void initAll() {
        NativeAdManager.getInstance().loadAds();
    }
}
