/*
 * Keeps one process-wide set of remote-tunable switches and timings, loaded lazily from
 * SharedPreferences as JSON. get() builds the instance once through double-checked locking on the
 * volatile sCommonConfig. create() reads the stored string with Gson or falls back to the field
 * defaults. The update methods change only the in-memory instance, so values survive a restart
 * only after save() writes the whole object back under SpKey.KEY_SP; callers therefore update
 * first, then save.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共配置存储类
 */
public class CommonConfig {

    //插屏间隔 common_config 插屏间隔时间
    public long interstitial_interval_seconds_show = 180;
    //应用内评价开关 common_config switch_rate 是否显示应用内评价弹窗，true[显示]
    public boolean switch_rate = false;
    //common_config 是否显示bugly 切换
    public boolean switch_bugly = true;
    //wall_config 是否禁用广告墙翻页功能，默认true 禁用
    public boolean wallViewLimitPage = true;
    //wall_config 广告墙禁用是否去掉svga动画，默认true 去掉
    public boolean wallViewHideSvga = true;
    //common_config 游戏启动后是否展示广告
    public boolean gameStartAdInterstitial =true;
    //common_config 游戏启动多久后展示广告，单位秒
    public long gameFirstInterstitialTimer =10;
    //common_config 是否禁用ad开启线程动画,true 禁用
    public boolean disable_ad_thread_handler =false;
    //common_config interstitial_loadingDisplayDays，-1不启动该功能
    public int interstitialLoadingDisplayDays =-1;
    //common_config interstitial_enableLoadingEnd 插屏开关，是否在Loading画面结束时展示
    public boolean interstitialEnableLoadingEnd =false;

    /**
     * Volatile, so a thread that sees this field as non-null also sees the fully built object that
     * get() published.
     */
    private static volatile CommonConfig sCommonConfig;

    /**
     * Gson builds the object through the implicit no-arg constructor, so keys missing from the
     * stored JSON keep the initializer defaults above. An empty stored string or a null result
     * gives a wholly default instance.
     */
    private static CommonConfig create() {
        String commonConfigStr = SpUtil.getString(SpKey.KEY_SP, "");
        CommonConfig commonConfig = null;
        if (!TextUtils.isEmpty(commonConfigStr)) {
            commonConfig = new Gson().fromJson(commonConfigStr, CommonConfig.class);
        }
        if (commonConfig == null) {
            commonConfig = new CommonConfig();
        }
        return commonConfig;
    }

    public static CommonConfig get() {
        if (sCommonConfig == null) {
            synchronized (CommonConfig.class) {
                if (sCommonConfig == null) {
                    sCommonConfig = create();
                }
            }
        }
        return sCommonConfig;
    }


    /**
     * 是否引入了远程配置插件
     */
    public Boolean hasPlugin() {
        // True only when the app metadata holds a plugin_remoteconfig entry. The result is a boxed
        // Boolean but is never null.
        return App.get().METADATA.getString("plugin_remoteconfig", null) != null;
    }

    public void save() {
        // Gson writes each instance field under its Java field name, not under the toString
        // labels, and skips the static singleton. If a field is renamed, its stored value is not
        // read back and the default is used.
        SpUtil.putString(SpKey.KEY_SP, new Gson().toJson(this));
        LogUtil.e("CommonConfig", toString());
    }

    @Override
    public String toString() {
        return "CommonConfig{" +
                "interstitial_interval_seconds_show=" + interstitial_interval_seconds_show +
                ", switch_rate=" + switch_rate +
                ", switch_bugly=" + switch_bugly +
                ", wallViewLimitPage=" + wallViewLimitPage +
                ", wallViewHideSvga=" + wallViewHideSvga +
                ", gameStartAdInterstitial=" + gameStartAdInterstitial +
                ", gameFirstInterstitialTimer=" + gameFirstInterstitialTimer +
                ", disable_ad_thread_handler=" + disable_ad_thread_handler +
                ", interstitial_loadingDisplayDays=" + interstitialLoadingDisplayDays +
                ", interstitial_enableLoadingEnd=" + interstitialEnableLoadingEnd +
                '}';
    }


    /**
     * SharedPreferences 存储键
     */
    public @interface SpKey {
        /**
         * Members of an annotation type are implicitly public static final, so this acts as a
         * plain string constant.
         */
        String KEY_SP = "COMMON_CONFIG";
    }


    /**
     * Plain setters like this one change memory only; nothing is stored until save() runs.
     */
    public void updateDisableAdThreadHandler(boolean disableAdThreadHandler) {
        this.disable_ad_thread_handler = disableAdThreadHandler;
    }

    public void updateInterstitialConfig(String interstitial_config) {
        if (TextUtils.isEmpty(interstitial_config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(interstitial_config);
            // Each key is applied only when present, so {"loadingDisplayDays":3} sets 3 and leaves
            // interstitialEnableLoadingEnd unchanged. A value of the wrong type throws
            // JSONException, which is printed, and any field set before it keeps its new value.
            if (jsonObject.has("loadingDisplayDays")) {
                interstitialLoadingDisplayDays = jsonObject.getInt("loadingDisplayDays");
            }
            if (jsonObject.has("enableLoadingEnd")) {
                interstitialEnableLoadingEnd = jsonObject.getBoolean("enableLoadingEnd");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void updateInterstitialInterval(long interstitialIntervalSecondsShow) {
        this.interstitial_interval_seconds_show = interstitialIntervalSecondsShow;
    }

    /**
     * The pack keys follow the same pattern. The JSON key is gameFirstInterstitialTime while the
     * field is gameFirstInterstitialTimer. The outer catch handles exceptions other than
     * JSONException.
     */
    public void updatePackInterstitialConfig(String pack_interstitial_config) {
        try {
            if (TextUtils.isEmpty(pack_interstitial_config)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(pack_interstitial_config);
                if (jsonObject.has("gameStartAdInterstitial")) {
                    gameStartAdInterstitial = jsonObject.getBoolean("gameStartAdInterstitial");
                }
                if (jsonObject.has("gameFirstInterstitialTime")) {
                    gameFirstInterstitialTimer = jsonObject.getLong("gameFirstInterstitialTime");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateSwitchBugly(boolean isSwitchBugly) {
        this.switch_bugly =isSwitchBugly;
    }

    public void updateSwitchRate(boolean switchRate) {
        this.switch_rate = switchRate;
    }

    public void updateWallViewConfig(String wallViewConfig) {
        try {
            if (TextUtils.isEmpty(wallViewConfig)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(wallViewConfig);
                // isLimitPage and hideSvga map to wallViewLimitPage and wallViewHideSvga. An
                // absent key leaves its field at the default of true or at the last value set.
                if (jsonObject.has("isLimitPage")) {
                    wallViewLimitPage = jsonObject.getBoolean("isLimitPage");
                }
                if (jsonObject.has("hideSvga")) {
                    wallViewHideSvga = jsonObject.getBoolean("hideSvga");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
