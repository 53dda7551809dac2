/*
 * Fetches third-party app keys for the current channel and splits them over two places. The
 * WeChat, Sina and Baidu values and the WeChat template id go into public fields of the singleton,
 * while the GDT and OPPO values go into SharedPrefs. fetchAppKeys runs only outside ad-free
 * builds. On every outcome it ends by calling UmengShareBridge.configShareKey, so share setup goes
 * ahead with whatever keys are present. The static getters read stored keys back and fall back to
 * AppMetaDataUtils when nothing non-empty is stored.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.api.AdApi;
import com.jalnoren.app.App;
import com.jalnoren.bean.KeyInfoBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.bridge.UmengShareBridge;
import com.jalnoren.util.AppInstallUtil;
import com.jalnoren.util.AppMetaDataUtils;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.UrlConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 应用Key管理器
 * 负责应用key管理（微信、新浪、百度、广点通、OPPO等）
 *
 * 主要职责：
 * 1. 从服务器获取应用key
 * 2. 保存key到字段及本地
 * 3. 提供key获取方法
 */
public class AppKeyManager {

    // ============= 微信相关Key =============
    public String wxAppId;
    /**
     * Set only by applyKeyInfo; stays null until a fetch with status "1" and non-empty data
     * succeeds.
     */
    public String wxAppSecret;
    public String wxTemplateId;

    // ============= 新浪微博Key =============
    public String sinaAppId;
    public String sinaAppSecret;

    // ============= 百度Key =============
    public String baiduAppId;
    public String baiduAdAppId;

    // ============= 广点通Key =============
    public String gdtAppId;
    public String gdtBannerAppId;
    public String gdtBannerSecret;
    public String gdtNativeSecret;
    public String gdtBootAppId;

    // ============= OPPO Key =============
    public String oppoAppId;
    public String oppoBannerAppId;
    public String oppoNativeAppId;

    /**
     * Holder idiom: the single instance is created when Holder is first loaded, on the first
     * getInstance call.
     */
    private static class Holder {
        private static final AppKeyManager instance = new AppKeyManager();
    }
    
    /**
     * 获取单例实例
     */
    public static AppKeyManager getInstance() {
        return Holder.instance;
    }

    /**
     * 从服务器获取并更新应用key
     */
    public void fetchAppKeys() {
        // Ad-free builds skip the request entirely, so configShareKey is not called from here
        // either.
        if (AppInstallUtil.isAdFree()) {
            return;
        }

        String getKeyURL = UrlConfig.getKeyUrl();
        String packageCode = App.getInstance().channel;

        AdApi.getInstance().getAppKeys(getKeyURL, "2", packageCode)
                .enqueue(new Callback<RequestKeyBean>() {
                    @Override
                    public void onResponse(Call<RequestKeyBean> call, Response<RequestKeyBean> response) {
                        try {
                            RequestKeyBean mRequestKeyBean = response.body();
                            // Status "1" with empty data still configures sharing, but leaves the
                            // fields and the stored keys unchanged.
                            if ("1".equals(mRequestKeyBean.getStatus())) {
                                Logger.error("获取分享key成功");
                                List<KeyInfoBean> data = mRequestKeyBean.getData();
                                if (data != null && data.size() > 0) {
                                    KeyInfoBean keyInfo = data.get(0);
                                    applyKeyInfo(keyInfo);
                                }
                                UmengShareBridge.configShareKey();
                            } else {
                                onKeyFetchFailed();
                            }
                        } catch (Exception e) {
                            // Any exception, including a null body or a failure inside
                            // applyKeyInfo, takes the failure path. Fields assigned before the
                            // exception keep their new values.
                            e.printStackTrace();
                            onKeyFetchFailed();
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<RequestKeyBean> call, Throwable t) {
                        onKeyFetchFailed();
                    }
                });
    }

    /**
     * 获取key失败时的处理
     */
    private void onKeyFetchFailed() {
        Logger.error("获取分享key异常");
        UmengShareBridge.configShareKey();
    }

    /**
     * 应用key信息
     */
    private void applyKeyInfo(KeyInfoBean keyInfo) {
        // 应用微信Key
        wxAppId = keyInfo.getWxAppId();
        wxAppSecret = keyInfo.getWxAppSecret();

        // 应用新浪Key
        sinaAppId = keyInfo.getSinaAppId();
        sinaAppSecret = keyInfo.getSinaAppSecret();

        // 应用百度Key
        baiduAppId = keyInfo.getBaiduAppId();
        baiduAdAppId = keyInfo.getBaiduAdAppId();

        // 保存广点通Key
        saveNativeKey("A1", keyInfo.getGdtAppId());
        // The GDT app id is stored twice, as "NATIVE_A1" and as "A1". The two secrets are stored
        // only under the NATIVE_ prefix, and the boot and banner app ids only under plain keys.
        saveNativeKey("A2", keyInfo.getGdtBannerSecret());
        saveNativeKey("A3", keyInfo.getGdtNativeSecret());
        saveKey("A1", keyInfo.getGdtAppId());
        saveKey("A3_1", keyInfo.getGdtBootAppId());
        saveKey("A3_2", keyInfo.getGdtBannerAppId());

        // 保存OPPO Key
        saveKey("A4", keyInfo.getOppoAppId());
        saveKey("A5", keyInfo.getOppoBannerAppId());
        saveKey("A6", keyInfo.getOppoNativeAppId());

        // 应用微信模板ID
        wxTemplateId = keyInfo.getWxTemplateId();

        // 日志输出，密钥类的值不输出
        Logger.error("appkey mWxAppid = " + wxAppId);
        // Secrets are masked in the log: a non-empty value prints as six asterisks and an empty or
        // null one as an empty string, so only its presence is visible.
        Logger.error("appkey mWxAppsecrte = " + (TextUtils.isEmpty(wxAppSecret) ? "" : "******"));
        Logger.error("appkey mSinaId = " + sinaAppId);
        Logger.error("appkey mSinaKey = " + (TextUtils.isEmpty(sinaAppSecret) ? "" : "******"));
        Logger.error("appkey mBaiduAppId = " + baiduAppId);
        Logger.error("appkey mGdtAppId = " + keyInfo.getGdtAppId());
        Logger.error("appkey mGdtBannerSecret = " + (TextUtils.isEmpty(keyInfo.getGdtBannerSecret()) ? "" : "******"));
        Logger.error("appkey mGdtNativeSecret = " + (TextUtils.isEmpty(keyInfo.getGdtNativeSecret()) ? "" : "******"));
        Logger.error("appkey mGdtBannerAppId = " + keyInfo.getGdtBannerAppId());
        Logger.error("appkey mGdtNativeSecret = " + keyInfo.getGdtBootAppId());
        Logger.error("appkey mOppoAppId = " + keyInfo.getOppoAppId());
        Logger.error("appkey mOppoBannerAppId = " + keyInfo.getOppoBannerAppId());
        Logger.error("appkey mOppoNativeAppId = " + keyInfo.getOppoNativeAppId());
        Logger.error("appkey mWxTemplateId = " + wxTemplateId);
    }

    /**
     * 获取字符串，如果为空则从本地读取
     *
     * @param appKey   应用Key
     * @param localKey 本地Key标识
     * @return 获取到的字符串
     */
    public static String getStringOrDefault(String appKey, String localKey) {
        // A null or empty appKey falls back to the stored value. For example,
        // getStringOrDefault(null, "A4") returns the stored string for "A4".
        if (TextUtils.isEmpty(appKey)) {
            return AppMetaDataUtils.getStoredString(localKey);
        }
        return appKey;
    }

    /**
     * 保存原生广告Key
     */
    private void saveNativeKey(String keyIdentifier, String encryptedValue) {
        String fullKey = "NATIVE_" + keyIdentifier;

        // 检查是否为空
        if (TextUtils.isEmpty(encryptedValue)) {
            return;
        }

        // 保存到SharedPreferences
        SharedPrefs.putString2(fullKey, encryptedValue);
    }

    /**
     * 保存普通Key
     */
    private void saveKey(String keyIdentifier, String encryptedValue) {
        // 检查是否为空
        if (TextUtils.isEmpty(encryptedValue)) {
            // Same rule as saveNativeKey: empty values never overwrite a stored key.
            return;
        }

        // 保存到SharedPreferences
        SharedPrefs.putString2(keyIdentifier, encryptedValue);
    }

    /**
     * 获取原生广告Key
     *
     * @param keyIdentifier Key标识
     * @return key值
     */
    public static String getNativeKey(String keyIdentifier) {
        // Reads the prefixed entry written by saveNativeKey; for example, "A2" reads "NATIVE_A2".
        // When that entry is empty, the fallback looks up the unprefixed "A2" through
        // AppMetaDataUtils.
        String fullKey = "NATIVE_" + keyIdentifier;
        String encryptedValue = SharedPrefs.getString2(fullKey, "");

        if (TextUtils.isEmpty(encryptedValue)) {
            // 从本地读取
            return AppMetaDataUtils.getStoredString(keyIdentifier);
        } else {
            return encryptedValue;
        }
    }
}
