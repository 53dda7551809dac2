package com.jalnoren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告辅助：广告标记的解析与统计。
 * 广告标记为 "类型|分类|应用标识…"（如 "18|ad|123"、"16|1"），以 "{" 开头的是自有广告的 JSON。
 */
public class AdHelper {
    private static final List<Integer> MARKET_AD_TYPES = Arrays.asList(1, 3, 10, 16, 17, 18);
    /**
     * 广告条关闭按钮最后一次点击的时间（毫秒，SharedPrefs）
     */
    public static final String AD_CLOSE_TIME = "AD_CLOSE_TIME";
    private static final long CLOSE_TIMEOUT = 24 * 60 * 60 * 1000L;
    /**
     * 手机上广告条的位置（Gravity）：底部居中
     */
    public static int fallbackPosition = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * 标记按 "|" 拆开的各段
     */
    public static String[] getAdExtras(String adFlag) {
        return adFlag.split("\\|");
    }

    /**
     * 第一段的广告类型，不是数字时抛出异常
     */
    public static int getAdType(String adFlag) {
        return Integer.parseInt(getAdExtras(adFlag)[0]);
    }

    /**
     * 第二段的分类，没有时为 null
     */
    public static String getAdCategory(String adFlag) {
        String[] extras = getAdExtras(adFlag);
        return extras.length > 1 ? extras[1] : null;
    }

    /**
     * 第三段的应用标识，没有时为 ""
     */
    public static String getAppSign(String adFlag) {
        String[] extras = getAdExtras(adFlag);
        return extras.length > 2 ? extras[2] : "";
    }

    /**
     * 应用市场推荐的广告类型
     */
    public static boolean isMarketAd(String adFlag) {
        try {
            return MARKET_AD_TYPES.contains(getAdType(adFlag));
        } catch (Exception e) {
            return false;
        }
    }

    public static void reportEvent(String eventId, String adFlag) {
        StatisticsManager.getInstance().trackEvent(eventId, getAdCategory(adFlag), getAppSign(adFlag));
    }

    public static void reportType8Event(String label) {
        StatisticsManager.getInstance().trackEvent("ad_type_8", label, "");
    }

    public static void reportType22Event(String label) {
        StatisticsManager.getInstance().trackEvent("ad_type_22", label, "");
    }

    public static void reportType30Event(String label, String adFlag) {
        StatisticsManager.getInstance().trackEvent("ad_type_30", label, getAppSign(adFlag));
    }

    public static void reportType31Event(String adFlag) {
        StatisticsManager.getInstance().trackEvent("ad_type_31", getAdCategory(adFlag), getAppSign(adFlag));
    }

    /**
     * 记录一次推荐应用的点击
     */
    public static void recordAppClick(String adFlag, String packageName) {
        if (!TextUtils.isEmpty(adFlag)) {
            StatisticsManager.getInstance().trackEvent("ad_app_click", adFlag, packageName);
        }
    }

    /**
     * 自媒体推送开关（广告开关配置 push_state 为 "1"）
     */
    public static boolean isEnabled() {
        return "1".equals(SharedPrefs.getString2("push_state", "0"));
    }

    /**
     * 网页广告（第三方广告）：类型 "1"
     */
    public static boolean isWebAdType(String adType) {
        return "1".equals(adType);
    }

    /**
     * 由系统浏览器打开："1"
     */
    public static boolean isSystemBrowser(String flag) {
        return "1".equals(flag);
    }

    public static boolean isHuaweiChannel() {
        return "A023".equals(App.get().channel) || "A023_SDK".equals(App.get().channel);
    }

    /**
     * 手机中已安装应用的包名
     */
    public static List<String> getInstalledPackages() {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /**
     * 广告条在界面内容上的位置，position 为 Gravity
     */
    public static FrameLayout.LayoutParams createLayoutParams(int position) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position);
    }

    /**
     * 素材完整、可直接展示的广告：第三方广告（类型 "1"）须先取素材
     */
    public static boolean isFinalAdType(String adType) {
        return !isWebAdType(adType);
    }

    /**
     * 直客游戏内 Banner 开关（ad_banner）不为 "0"
     */
    public static boolean isBannerEnabled() {
        return !"0".equals(SharedPrefs.getString2("ad_banner", "1"));
    }

    /**
     * 调试包打开了测试广告（与广告模块的 test_ad_enable_demoid 同一开关）
     */
    public static boolean isFakeEnabled() {
        return App.get().debug && App.get().getSharedPreferences("test", Context.MODE_PRIVATE).getBoolean("test_ad_enable_demoid", false);
    }

    /**
     * 从未关闭广告条，或关闭已过一天
     */
    public static boolean isTimeoutPassed() {
        return System.currentTimeMillis() - SharedPrefs.getLong(AD_CLOSE_TIME, 0) >= CLOSE_TIMEOUT;
    }
}
