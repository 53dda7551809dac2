/*
 * Shows and hides the in-game banner. It chooses between a custom self-media banner, a custom
 * banner filled from a third-party ad fetched over HTTP, and one of several SDK banner bridges.
 * showBanner and hideBanner record the wanted state in App.bannerShowing. showBanner passes
 * through resolvePosition and loadBanner to addBanner, which uses the JSON from getADData(17) to
 * choose a path. That path is the custom banner, a third-party fetch, or showThirdPartyBanner,
 * where the stored third_banner_state picks the provider. The last position and the parsed ad data
 * are kept in the singleton, so the fetch callback and resumeBanner can reuse them.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.api.AdApi;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bridge.AdState;
import com.jalnoren.bridge.BaiduMobAdsBridge;
import com.jalnoren.plugin.bridge.BannerController;
import com.jalnoren.plugin.bridge.ChannelBannerBridge;
import com.jalnoren.bridge.CustomBannerBridge;
import com.jalnoren.bridge.DebugReporter;
import com.jalnoren.bridge.GdtBridge;
import com.jalnoren.bridge.GdtNativeBridge;
import com.jalnoren.bridge.JalnorenAdBridge;
import com.jalnoren.plugin.bridge.SdkBannerBridge;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.Environment2;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Banner广告管理器
 * 负责Banner广告的加载、第三方广告调用、刷新、关闭
 */
public class BannerManager {

    /**
     * The last position given to loadBanner, after the phone adjustment; fetchThirdPartyAd's
     * callback and resumeBanner reuse it.
     */
    private int bannerPosition;

    public boolean bannerVisible;

    /**
     * Parsed from getADData(17) in addBanner and rewritten in place by fetchThirdPartyAd; null
     * until the first successful parse.
     */
    private ADMediaBean adMedia;

    /**
     * The third_banner_state value read by the latest showThirdPartyBanner call, taken before its
     * early returns.
     */
    private String thirdBannerState;

    /** 日志序号 */
    private int showCount = 1;

    private BannerManager() {

    }

    private static class Holder {
        private static final BannerManager instance = new BannerManager();
    }

    /**
     * 游戏内展示广告
     *
     * @param position banner广告在屏幕上的位置
     */
    public void showBanner(int position) {
        // The position is adjusted before App.bannerShowing is set, and loadBanner may replace it
        // again on phones.
        position = resolvePosition(position);
        App.getInstance().bannerShowing = true;
        DebugReporter.log(showCount + ".展示Banner,位置:" + position);
        showCount++;

        loadBanner(position);
    }

    /**
     * 游戏内关闭广告，不展示广告
     */
    public void hideBanner() {
        App.getInstance().bannerShowing = false;
        DebugReporter.log(showCount + ".不展示Banner");
        showCount++;

        closeBanner();
    }

    public static BannerManager getInstance() {
        return Holder.instance;
    }


    /**
     * 加载banner广告
     *
     * @param position banner广告在屏幕上的位置
     */
    public void loadBanner(int position) {
        // Phones that are not tablets always use AdHelper.fallbackPosition, whatever position was
        // requested.
        if (Environment2.isPhone() && !Environment2.isTablet()) {
            position = AdHelper.fallbackPosition;
        }
        // Saved before the ad-free and blocked checks, so resumeBanner can later reload at this
        // position even if nothing is shown now.
        this.bannerPosition = position;
        if (!AppInstallUtil.isAdFree() && !AppInstallUtil.isBannerBlocked()) {
            addBanner(position);
        }
    }

    /**
     * 添加Banner广告
     */
    private void addBanner(int position) {
        // 获取网络链接 解析自媒体数据
        if (!NetworkUtil.isNetworkAvailable() || AdState.isAdDisabled()) {
            Logger.testError("addBanner return");
            return;
        }
        // Non-empty JSON for id 17 decides the path; empty data goes straight to the SDK banners.
        String adData = JalnorenAdBridge.getADData(17);
        if (!TextUtils.isEmpty(adData)) {
            try {
                Gson gson = new Gson();
                adMedia = gson.fromJson(adData, ADMediaBean.class);
                // A final ad type shows the custom banner at once. Otherwise third-party data is
                // fetched only off Wi-Fi and only when getADData(11) is empty, so when id 11
                // already has data nothing is added here.
                if (AdHelper.isFinalAdType(adMedia.getAdType())) {
                    CustomBannerBridge.addCustomBanner(position);
                } else {
                    if (NetworkUtil.isWifiConnected()) {
                        // wifi下不展示第三方广告
                        return;
                    }
                    if (TextUtils.isEmpty(JalnorenAdBridge.getADData(11))) {
                        fetchThirdPartyAd();
                    }
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON falls back to the SDK banners, the same as empty data.
                e.printStackTrace();
                showThirdPartyBanner(position);
            }
        } else {
            //没有自媒体的广告时加载第三方banner
            showThirdPartyBanner(position);
        }
    }


    /**
     * 展示第三方广告
     *
     * @param position banner广告在屏幕上的位置
     */
    private void showThirdPartyBanner(int position) {
        // Read before the gates, so getThirdBannerState reports the current value even when
        // nothing is shown; App.defaultThirdState applies when no value is stored.
        thirdBannerState = SharedPrefs.getString2("third_banner_state", App.getInstance().defaultThirdState);
        if (!AdHelper.isBannerEnabled()) {
            return;
        }
        // Continues only when the NO_BANNER_STATE flag is true or AdHelper.isFakeEnabled returns
        // true.
        if (!App.getInstance().prefs.getBoolean("NO_BANNER_STATE") && !AdHelper.isFakeEnabled()) {
            // 不需要展示banner
            return;
        }
        // The state is passed to BannerAdManager before the switch adds the matching banner. For
        // example, "4" adds a GDT banner, and an unlisted value such as "0" adds none.
        BannerAdManager.getInstance().selectBannerProvider(thirdBannerState);
        switch (thirdBannerState) {
            case "2":
                BaiduMobAdsBridge.addBanner(position);
                break;
            case "3":
                SdkBannerBridge.addBanner(position);
                break;
            case "4":
                GdtBridge.addGdtBanner(position);
                break;
            case "11":
                BannerController.INSTANCE.showBanner(position);
                break;
            case "12":
                ChannelBannerBridge.addBanner(position);
                break;
            case "13":
                GdtNativeBridge.addNativeBanner(position);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭banner广告
     */
    public void closeBanner() {
        // Removes the custom banner, the BannerAdManager banner and the BannerController banner
        // together, since more than one path can put a banner on screen.
        CustomBannerBridge.removeCustomBanner();
        BannerAdManager.getInstance().removeBanner();
        BannerController.INSTANCE.hideBanner();
    }

    /**
     * 获取第三方广告
     */
    private void fetchThirdPartyAd() {
        // The self-media image path is used as the third-party request URL.
        AdApi.getInstance().getThirdPartyAd(adMedia.getAppImagePath()).enqueue(new Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                try {
                    ThirdPartyADBean mThirdPartyADBean = response.body();
                    if (mThirdPartyADBean != null) {
                        // Replaces the image, pm, cm and link on the shared adMedia, then shows
                        // the custom banner at the last stored position. An empty image list
                        // throws here and is caught, so no banner is shown.
                        adMedia.setAppImagePath(mThirdPartyADBean.getImg().get(0));
                        adMedia.setPm(mThirdPartyADBean.getPm());
                        adMedia.setCm(mThirdPartyADBean.getCm());
                        adMedia.setAppLink(mThirdPartyADBean.getLp());
                        CustomBannerBridge.addCustomBanner(bannerPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are dropped, with no fallback banner.
            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
            }
        });
    }

    /**
     * 判断是否可以展示Banner广告
     *
     * @return 是否可以展示Banner
     */
    public boolean canShowBanner() {
        // Requires both AdState readiness and AdHelper's timeout check.
        return AdState.isAdReady() && AdHelper.isTimeoutPassed();
    }

    /**
     * 恢复Banner
     */
    public void resumeBanner() {
        // Reloads only when a refresh is pending and the game still wants a banner. Clearing the
        // flag first means each pending refresh causes one reload.
        if (App.getInstance().pendingRefresh && App.getInstance().bannerShowing) {
            App.getInstance().pendingRefresh = false;
            loadBanner(bannerPosition);
        }
    }

    public ADMediaBean getAdMedia() {
        // Returns the last parsed ad data, or null before any parse.
        if(adMedia != null){
            return adMedia;
        }
        return null;
    }

    public String getThirdBannerState() {
        return thirdBannerState;
    }

    /**
     * 根据广告开关状态调整Banner位置
     * 开关打开、广告就绪且非平板时使用备用位置
     *
     * @param position 原始位置
     * @return 调整后的位置
     */
    public int resolvePosition(int position) {
        // With App.bannerEnabled off, the requested position is kept. With it on, a ready ad on a
        // non-tablet switches to fallbackPosition, so a request for position 2 becomes
        // fallbackPosition.
        if (!App.getInstance().bannerEnabled) {
            return position;
        }
        if (AdState.isAdReady() && !Environment2.isTablet()) {
            position = AdHelper.fallbackPosition;
        }
        return position;
    }
}
