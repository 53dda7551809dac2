/*
 * Fetches ad-related configuration from the server and stores it in SharedPrefs, with the two
 * resource domains optionally stored in KeyChain instead. loadAll is the entry point. With network
 * available it sends the resource-domain request and the all-switch request as separate
 * asynchronous calls. In ad-free builds it also loads the YouTube switch. The resource-domain
 * callback ends by asking BoxBridge for the icon library, and both switch callbacks end by
 * starting ad display through AdShowManager. Saved switch values are also reported as statistics
 * events, except that direct-client and third-party events are skipped in ad-free builds.
 */
package com.jalnoren.ad;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.api.AdApi;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.SwitchBean;
import com.jalnoren.bridge.BoxBridge;
import com.jalnoren.bridge.DebugReporter;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.Environment2;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.download.ResponseCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 广告配置管理器
 * 统一管理广告开关和配置的网络请求
 * <p>
 * 责任范围：
 * 1. 获取资源URL配置
 * 2. 统一的开关配置请求
 * 3. 解析并应用开关配置（直客、自媒体、第三方广告、youtube开关）
 */
public class AdConfigManager {
    
    private AdConfigManager() {
        
    }
    
    /**
     * Holder idiom: the JVM creates the single instance when Holder is first loaded, which happens
     * on the first getInstance call.
     */
    private static class Holder {
        private static final AdConfigManager instance = new AdConfigManager();
    }
    
    public static AdConfigManager getInstance() {
        return Holder.instance;
    }
    
    /**
     * 加载所有广告配置
     */
    public void loadAll() {
        // Both requests need the network. Offline, neither runs, so this call triggers neither the
        // icon-library request nor AdShowManager.showAd.
        if (NetworkUtil.isNetworkAvailable()) {
            loadResourceUrl();
            loadOpenTypes();
        }
        // The YouTube switch is loaded only in ad-free builds. It is reached even offline, so its
        // default value is still written.
        if (AppInstallUtil.isAdFree()) {
            loadSwitchConfig();
        }
    }
    
    /**
     * 加载youtube开关信息
     */
    private void loadSwitchConfig() {
        // 默认先置为开，接口请求成功后再根据返回的开关信息进行扭转
        markYoutubeEnabled();
        // Offline, the stored state stays at the "1" written just above.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }

        String getSwitchURL = UrlConfig.getBaseUrl() + "api.php/v4/get_switch";

        // Sends a fixed "3", the channel, the current time from Environment2 and the app's
        // defaultId, all as strings.
        AdApi.getInstance().getSwitch(getSwitchURL, "3", App.getInstance().channel,
                        String.valueOf(Environment2.getNowTime()),
                        String.valueOf(App.getInstance().defaultId))
                .enqueue(new ResponseCallback<RequestSwitchBean>() {
                    @Override
                    protected void onSuccess(Call<RequestSwitchBean> call, Response<RequestSwitchBean> response) throws Exception {
                        RequestSwitchBean mRequestSwitchBean = response.body();
                        if ("1".equals(mRequestSwitchBean.getStatus())) {
                            List<SwitchBean> data = mRequestSwitchBean.getData();
                            if (data != null && !data.isEmpty() && data.get(0) != null) {
                                SwitchBean mSwitchBean = data.get(0);
                                DebugReporter.log("youtube开关:" + mSwitchBean.getGameSceneYouTube());
                                // Only an explicit "0" in the first data entry turns YouTube off.
                                // Any other value, a non-"1" status, empty data or a null first
                                // entry leaves the "1" written before the request.
                                if ("0".equals(mSwitchBean.getGameSceneYouTube())) {
                                    SharedPrefs.putString2("youtube_state", "0");
                                }
                            }
                        }
                    }

                    // Errors are ignored, so the default "1" stays in place.
                    @Override
                    protected void onError(String error) throws Exception {

                    }
                });
    }

    /**
     * 将youtube状态置为开的状态
     */
    private void markYoutubeEnabled() {
        SharedPrefs.putString2("youtube_state", "1");
    }
    
    // =========================================================
    // 第一步：获取资源URL配置
    // =========================================================
    
    /**
     * 加载资源URL配置
     */
    private void loadResourceUrl() {


        // Built on UrlConfig.getBaseUrl, like the YouTube switch request.
        String getResourceUrl = UrlConfig.getBaseUrl() + "api.php/v3/resource_url";

        AdApi.getInstance().getResourceUrl(getResourceUrl).enqueue(new ResponseCallback<ResourceUrlBean>() {
            @Override
            protected void onSuccess(Call<ResourceUrlBean> call, Response<ResourceUrlBean> response) {
                ResourceUrlBean mResourceUrlBean = response.body();
                // Domains are saved only when the status is "1". notifyConfigLoaded runs after
                // this check whatever the status, and onError calls it too.
                if ("1".equals(mResourceUrlBean.getStatus())) {
                    saveDomain(mResourceUrlBean.getData());
                    saveZipDomain(mResourceUrlBean.getData());
                }
                notifyConfigLoaded();
            }
            
            @Override
            protected void onError(String error) {
                Logger.error("资源配置域名请求异常");
                notifyConfigLoaded();
            }
        });
    }
    
    // =========================================================
    // 第二步：统一的开关配置请求
    // =========================================================
    
    /**
     * 请求开关配置（直客、自媒体、第三方广告）
     */
    private void loadOpenTypes() {


        // Uses UrlConfig.getApiUrl as the base, unlike the other requests here, which use
        // getBaseUrl.
        String API = UrlConfig.getApiUrl() + "api.php/v2/get_all_switch";
        // This pipe-joined string only goes to the log; the same values are passed as separate
        // parameters in the request below.
        String data = "2" + "|" + App.getInstance().appKey + "|" + App.getInstance().channel + "|" + Environment2.getNowTime()
                + "|" + Environment2.getDeviceId() + "|" + App.getInstance().defaultId;
        Logger.error("requestOpenType data = " + data);
        AdApi.getInstance().getOpenTypes(API, "2", App.getInstance().appKey, App.getInstance().channel,
                String.valueOf(Environment2.getNowTime()), Environment2.getDeviceId(), String.valueOf(App.getInstance().defaultId)).enqueue(
                new ResponseCallback<OpenTypeBean>() {
                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        // applyOpenType saves the switches and then always calls
                        // AdShowManager.showAd, even when the body cannot be parsed.
                        applyOpenType(response.body());
                    }
                    
                    @Override
                    public void onError(String error) {
                        Logger.testError("自媒体开关请求异常");
                        // On failure nothing is saved, but ad display is still started, so ad
                        // startup does not depend on this request succeeding.
                        AdShowManager.getInstance().showAd();
                    }
                });
    }
    
    /**
     * 应用开关配置
     */
    private void applyOpenType(OpenTypeBean openTypeBean) {
        // The catch covers a null body or null sub-beans. The three saves run in the order media,
        // direct client, third party, so an exception in one leaves the later groups at their
        // previously stored values.
        try {
            if ("1".equals(openTypeBean.getStatus())) {
                // 1.得到请求的数据
                OpenTypeBean.DataBean openStatus = openTypeBean.getData();
                if (openStatus != null) {
                    // 2.存储自媒体开关状态
                    saveMediaState(openStatus.getMedia());
                    // 3.存储直客开关状态
                    saveAdState(openStatus.getAd());
                    // 4.存储第三方以及sdk广告开关状态
                    saveThirdPartyState(openStatus.getThird());
                }
            }
        } catch (Exception e) {
            Logger.testError("openstatus 数据异常");
            e.printStackTrace();
        }
        
        // 启动广告展示
        AdShowManager.getInstance().showAd();
    }
    
    // =========================================================
    // 第三方广告配置保存
    // =========================================================
    
    /**
     * 保存第三方广告开关
     */
    private void saveThirdPartyState(OpenTypeBean.DataBean.ThirdBean third) throws Exception {
        // Each value is written to SharedPrefs before its event is logged, so the stored switch is
        // updated even in ad-free builds, where the event is skipped.
        SharedPrefs.putString2("third_banner_state", third.getBanner());
        logThirdPartyEvent("third_banner_state", third.getBanner());
        
        SharedPrefs.putString2("third_startup_state", third.getStartUp());
        logThirdPartyEvent("third_startup_state", third.getStartUp());
        
        SharedPrefs.putString2("third_network_state", third.getNetWork());
        logThirdPartyEvent("third_network_state", third.getNetWork());
        
        // 日志记录
        DebugReporter.log("第三方和sdk广告:" + "游戏内banner ＝ " + third.getBanner() + "|" + "开屏 ＝ " + third.getStartUp() + "|"
                + "网络开关 ＝ " + third.getNetWork());
    }
    
    // =========================================================
    // 直客广告配置保存
    // =========================================================
    
    /**
     * 保存直客广告开关
     */
    private void saveAdState(OpenTypeBean.DataBean.AdBean ad) throws Exception {
        // Example: a banner value of "1" is stored under "ad_banner", and outside ad-free builds
        // it is logged with the event code "ad_banner_1".
        SharedPrefs.putString2("ad_banner", ad.getBanner());
        logDirectClientEvent("ad_banner", ad.getBanner());
        
        SharedPrefs.putString2("ad_startup_state", ad.getStartUp());
        logDirectClientEvent("ad_startup_state", ad.getStartUp());
        
        SharedPrefs.putString2("ad_infix_state", ad.getInfix());
        logDirectClientEvent("ad_infix_state", ad.getInfix());
        
        SharedPrefs.putString2("ad_parent_banner_state", ad.getParentBanner());
        logDirectClientEvent("ad_parent_banner_state", ad.getParentBanner());
        
        SharedPrefs.putString2("ad_paster_state", ad.getPaster());
        logDirectClientEvent("ad_paster_state", ad.getPaster());
        
        SharedPrefs.putString2("ad_rest_state", ad.getRest());
        logDirectClientEvent("ad_rest_state", ad.getRest());
        
        SharedPrefs.putString2("ad_unlock_state", ad.getUnlock());
        logDirectClientEvent("ad_unlock_state", ad.getUnlock());
        
        SharedPrefs.putString2("ad_custom_state", ad.getCustom());
        logDirectClientEvent("ad_custom_state", ad.getCustom());
        
        // 日志记录
        DebugReporter.log("直客:" + "开屏 ＝ " + ad.getStartUp() + "|" + "插屏 ＝ " + ad.getInfix() + "|" + "家长中心banner ＝ "
                + ad.getParentBanner() + "|" + "mv贴片 ＝ " + ad.getPaster() + "|" + "游戏内banner ＝ " + ad.getBanner() + "|"
                + "休息 ＝ " + ad.getRest() + "|" + "解锁 ＝ " + ad.getUnlock() + "|" + "定制广告 ＝ " + ad.getCustom());
    }
    
    // =========================================================
    // 自媒体配置保存
    // =========================================================
    
    /**
     * 保存自媒体开关
     */
    private void saveMediaState(OpenTypeBean.DataBean.MediaBean media) throws Exception {
        // Media switches are logged in every build, ad-free included. For example, a box value of
        // "0" gives the event code "box_state_0".
        SharedPrefs.putString2("banner", media.getBanner());
        logMediaEvent("banner", media.getBanner());
        
        SharedPrefs.putString2("startup_state", media.getStartUp());
        logMediaEvent("startup_state", media.getStartUp());
        
        SharedPrefs.putString2("shutdown_state", media.getShutDown());
        logMediaEvent("shutdown_state", media.getShutDown());
        
        SharedPrefs.putString2("infix_state", media.getInfix());
        logMediaEvent("infix_state", media.getInfix());
        
        SharedPrefs.putString2("welcome_re_state", media.getWelcomeRe());
        logMediaEvent("welcome_re_state", media.getWelcomeRe());
        
        SharedPrefs.putString2("game_re_state", media.getGameRe());
        logMediaEvent("game_re_state", media.getGameRe());
        
        SharedPrefs.putString2("push_state", media.getPush());
        logMediaEvent("push_state", media.getPush());
        
        SharedPrefs.putString2("box_state", media.getBox());
        logMediaEvent("box_state", media.getBox());
        
        SharedPrefs.putString2("introduction_state", media.getIntroduction());
        logMediaEvent("introduction_state", media.getIntroduction());
        
        SharedPrefs.putString2("natural_state", media.getNatural());
        logMediaEvent("natural_state", media.getNatural());
        
        SharedPrefs.putString2("mv_re_state", media.getMvRe());
        logMediaEvent("mv_re_state", media.getMvRe());
        
        SharedPrefs.putString2("download_state", media.getDonwloadType());
        logMediaEvent("download_state", media.getDonwloadType());
        
        SharedPrefs.putString2("pay4ad_state", media.getPay4Ad());
        logMediaEvent("pay4ad_state", media.getPay4Ad());
        
        SharedPrefs.putString2("ad_wall_state", media.getAdWallState());
        logMediaEvent("ad_wall_state", media.getAdWallState());
        
        // 日志记录
        DebugReporter.log("自媒体:" + "开屏 ＝ " + media.getStartUp() + "|" + "退屏 ＝ " + media.getShutDown() + "|" + "插屏 ＝ "
                + media.getInfix() + "|" + "欢迎页面左下角 ＝ " + media.getWelcomeRe() + "|" + "游戏内互推 ＝ " + media.getGameRe() + "|"
                + "推送 ＝ " + media.getPush() + "|" + "巴士车盒子 ＝ " + media.getBox() + "|" + "博士帽 ＝ " + media.getIntroduction() + "|"
                + "原生广告 ＝ " + media.getNatural() + "|" + "mv左侧推荐 ＝ " + media.getMvRe() + "|" + "apk下载类型 ＝ "
                + media.getDonwloadType() + "|" + "付费去广告开关展示 ＝ " + media.getPay4Ad() + "|" + "9logo ＝ " + media.getAdWallState() + "|"
                + "游戏内banner ＝ " + media.getBanner());
    }
    
    // =========================================================
    // 辅助方法
    // =========================================================
    
    private void logMediaEvent(String eventName, String value) {
        // The event code joins the key and the value with an underscore; a null value becomes the
        // text "null" through string concatenation.
        logEvent("自媒体", eventName + "_" + value);
    }
    
    private void logDirectClientEvent(String eventName, String value) {
        // Skipped in ad-free builds, but the value has already been stored by the caller.
        if(AppInstallUtil.isAdFree()){
            // 无广告版本不统计直客
            return;
        }
        logEvent("直客", eventName + "_" + value);
    }
    
    private void logThirdPartyEvent(String eventName, String value) {
        if(AppInstallUtil.isAdFree()){
            // 无广告版本不统计第三方广告
            return;
        }
        logEvent("第三方广告", eventName + "_" + value);
    }
    
    private void logEvent(String eventName, String eventCode) {
        // All three categories go to StatisticsManager under the same fixed identifier, with the
        // category name as the event name.
        StatisticsManager.getInstance().logEvent("D56965EB25FC413890D66E3A2FFDC85D", eventName, eventCode);
    }
    
    /**
     * 存储资源配置域名
     */
    private void saveDomain(ResourceUrlBean.DataBean bean) {
        // A null data block saves nothing, so the previously stored domain is kept.
        if (bean == null) {
            return;
        }
        
        String domain = bean.getDomain();
        saveUrl(domain, "resource_url");
    }
    
    /**
     * 存储zip下载资源
     */
    private void saveZipDomain(ResourceUrlBean.DataBean bean) {
        if (bean == null) {
            return;
        }

        String domainZip = bean.getDomainZip();
        saveUrl(domainZip, "zip_url");
    }

    /**
     * 保存域名
     */
    private void saveUrl(String domain, String key) {
        String localDomain;
        // App.useKeyChain chooses the store. Reads and writes use the same store, so the
        // comparison is always against the value last saved there.
        if (App.useKeyChain) {
            localDomain = KeyChain.getInstance().get(key);
        } else {
            localDomain = SharedPrefs.getString2(key, "");
        }
        Logger.error("域名 === " + domain);
        Logger.error("本地域名 === " + localDomain);
        // Writes only when the received domain differs from the stored one. For example, a stored
        // "" and a new domain cause a write, while an identical value is not rewritten.
        if (!domain.equals(localDomain)) {

            if (App.useKeyChain) {
                KeyChain.getInstance().put(key, domain);
            } else {
                SharedPrefs.putString2(key, domain);
            }
        }
    }

    private void notifyConfigLoaded() {
        // Called on both outcomes of loadResourceUrl, so the icon library is requested after the
        // domain step even when that request fails.
        BoxBridge.requestIconLib();
    }
    
    /**
     * Sends a request to the given URL through the common API and only logs whether it succeeded;
     * the response body is not used.
     */
    public void fetchUrl(String url) {
        AdApi.getCommonApi().fetchUrl(url).enqueue(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                Logger.error("onSuccess");
            }
            
            @Override
            protected void onError(String error) {
                Logger.error("onFail");
            }
        });
    }
}
