/*
 * Keeps one banner ad provider, chosen by channel from providers registered under channel keys,
 * and shows its view in a container laid over the current activity. registerProvider fills the
 * registry, and selectBannerProvider picks a provider and its tag once. showBanner then builds the
 * view on the main thread and attaches it, with an optional close button. removeBanner tears the
 * container down so the next show builds a fresh one. The remaining methods report timing and
 * statistics events under bannerTag, and most of them return early while that tag is empty.
 */
package com.jalnoren.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.analytics.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bridge.AdState;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.Logger;
import com.jalnoren.util.PlayTimeUtil;
import com.jalnoren.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：广告条的管理类
 */
public class BannerAdManager {

    /**
     * Registry keyed by channel string; registering a key again replaces the earlier provider.
     */
    private Map<String, BannerAdProvider> bannerProviders = new HashMap<>();
    private BannerAdProvider bannerAd;                        // 广告条所在的平台接口对象
    private String bannerTag;                                // 广告条的类型
    private LinearLayout bannerContainer;                    // 广告条容器根布局
    private View bannerView;                                // 广告条View
    private long bannerStartTime;                            // 记录广告条开启的时间
    /**
     * Running count of recordBannerShow calls, starting at zero with the instance and persisted as
     * a string.
     */
    private int bannerShowCount;
    private TextView closeButton;                            // 广告条关闭按钮View

    private BannerAdManager() {

    }

    /**
     * The holder defers creating the instance until getInstance first loads it, so class
     * initialization guarantees a single instance.
     */
    private static class BannerAdManagerHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return BannerAdManagerHolder.INSTANCE;
    }

    /**
     * Supplies the banner view and the string recorded as bannerTag when this provider is
     * selected.
     */
    public interface BannerAdProvider {
        View bulldAdView();

        String getBannerStr();
    }

    /**
     * Optional callbacks; the manager calls them only after an instanceof check, so plain
     * providers are never notified.
     */
    public interface BannerAdListener extends BannerAdProvider {
        void onBannerUnavailable();

        void onBannerExposed();

        void onBannerRemoved();
    }

    /**
     * 上报广告条时长数据
     */
    public void reportBannerDuration() {
        // Zero means no timer is running or the last duration was already reported.
        if (bannerStartTime <= 0) {
            return;
        }
        // Times are whole seconds; e.g. a start of 1000 and a current time of 1090 gives 90
        // seconds.
        long bannerMgTime = System.currentTimeMillis() / 1000 - bannerStartTime;
        if (bannerMgTime > 0) {
            String playTime = PlayTimeUtil.formatMinutes(bannerMgTime);
            if (!TextUtils.isEmpty(playTime)) {
                StatisticsManager.getInstance().recordEventDetail("8C10839FFCB5D8C86FD861E09730D30B", bannerTag, playTime);
                // Reset only after a report is sent, so a zero duration or an empty formatted
                // value leaves the timer pending for a later call.
                bannerStartTime = 0;
            }
        }
    }

    /**
     * 广告条展示
     */
    public void notifyBannerShown() {
        if (bannerAd != null && bannerAd instanceof BannerAdListener) {
            ((BannerAdListener) bannerAd).onBannerExposed();
        }
    }

    /**
     * 记录广告条的开始播放时间
     */
    public void startBannerTimer() {
        // Records the start event before the time, under whatever bannerTag is set, which is still
        // null if no provider was selected and no tag was set.
        StatisticsManager.getInstance().recordEvent("33DE1D87070B9E0140AF214CC504B8B8", bannerTag);
        bannerStartTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 注册平台广告条对象
     */
    public void registerProvider(String channelStr, BannerAdProvider provider) {
        bannerProviders.put(channelStr, provider);
    }

    /**
     * 广告条的获取
     */
    public void selectBannerProvider(String channel) {
        // 根据渠道获取显示
        if (bannerAd == null && bannerProviders != null && bannerProviders.size() > 0) {
            // 遍历已注册的广告条，找到与渠道匹配的一项
            for (Map.Entry<String, BannerAdProvider> entry : bannerProviders.entrySet()) {
                // Once bannerAd is set, later calls do nothing, even for another channel; if no
                // key matches, bannerAd stays null and showBanner does nothing.
                if (channel.equals(entry.getKey())) {
                    bannerAd = entry.getValue();
                    // 记录最终显示的广告条渠道标识字符串
                    bannerTag = bannerAd.getBannerStr();
                }
            }
        }
    }

    /**
     * Overrides the tag taken from the provider; all later reports use this value.
     */
    public void setBannerTag(String bannerTag) {
        this.bannerTag = bannerTag;
    }

    /**
     * 广告条的展示
     * 进行位置的区分
     */
    public void showBanner(final int position) {
        // With no selected provider nothing happens, not even the unavailable callback.
        if (bannerAd != null) {
            // 保证主线程进行广告条内容展示
            DeviceUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // bulldAdView runs on the main thread; addBannerView then posts again to the
                    // current activity's UI thread.
                    addBannerView(bannerAd.bulldAdView(), position);
                }
            });
        }
    }

    /**
     * 添加广告条视图
     */
    private void addBannerView(final View bannerView, final int position) {
        // The container is added to whichever activity is current when this runs.
        final Activity activity = App.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.this.bannerView = bannerView;
                // A null view means the provider had nothing to show.
                if (BannerAdManager.this.bannerView != null) {
                    // The container is built once; while it exists, a later call only makes it
                    // visible again and the view passed in is not added.
                    if (bannerContainer == null) {
                        bannerContainer = new LinearLayout(activity);
                        bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        bannerContainer.setLayoutParams(bannerParams);
                        // 广告条View的实际大小
                        LinearLayout.LayoutParams bannerViewParams = new LinearLayout.LayoutParams(
                                DeviceUtil.dpToPx(320), DeviceUtil.dpToPx(50));
                        // The banner slot is fixed at 320 by 50 dp, whatever the view's own size.
                        bannerContainer.addView(BannerAdManager.this.bannerView, bannerViewParams);
                        // The close button is added only when BannerManager allows it, and it
                        // stays hidden until showCloseButton.
                        if (BannerManager.getInstance().canShowBanner()) {
                            // 添加广告条按钮
                            bannerContainer.addView(createCloseButton(activity));
                        }
                        bannerContainer.bringToFront();
                        // 调整广告条的位置
                        activity.addContentView(bannerContainer, AdHelper.createLayoutParams(position));
                    } else {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The unavailable callback fires only when the third-party banner state is "3"
                    // and the provider implements BannerAdListener.
                    if ("3".equals(BannerManager.getInstance().getThirdBannerState())
                            && null != bannerAd && bannerAd instanceof BannerAdListener) {
                        ((BannerAdListener) bannerAd).onBannerUnavailable();
                    }
                }

            }
        });
    }

    /**
     * 创建关闭按钮
     */
    private TextView createCloseButton(Activity activity) {
        // One button is created and reused; after removeBanner empties the container, the same
        // button can be added to the next one.
        if (closeButton == null) {
            closeButton = new TextView(activity);
            closeButton.setVisibility(View.GONE);
            Logger.testError("isTablet = " + DeviceUtil.isTablet());
            // 默认按钮的大小
            int closeW = DeviceUtil.dpToPx(50);
            int closeH = DeviceUtil.dpToPx(50);
            DeviceUtil.setBackgroundRes(closeButton, R.mipmap.ic_close_ad);
            // In the public build on a phone the width shrinks with integer math, e.g. 150 px
            // becomes 150 * 50 / 60 = 125, and the left margin drops to 0; otherwise the margin is
            // 4 dp.
            int colseMargin = DeviceUtil.dpToPx(4);
            // 公版非平板的情况下
            if (App.getInstance().publicVersion && !DeviceUtil.isTablet()) {
                // 宽度按 50/60 的比例缩小
                closeW = DeviceUtil.dpToPx(50) * 50 / 60;
                // 更新关闭按钮的资源
                DeviceUtil.setBackgroundRes(closeButton, R.mipmap.ic_close_ad_v);
                colseMargin = 0;
            }
            // 广告条上的按钮尺寸
            LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeW, closeH);
            // 调整广告条关闭按钮的位置
            closeParams.setMargins(colseMargin, 0, 0, 0);
            closeButton.setLayoutParams(closeParams);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are handed to AdState; nothing is hidden or removed here.
                    AdState.onCloseClick();
                }
            });
        }
        return closeButton;
    }

    /**
     * 显示关闭按钮
     * 进行广告条关闭按钮的展示统计数据
     */
    public void showCloseButton() {
        // Does nothing until a container has been built with the close button allowed; when the
        // button exists, the exposure event is logged on every call, even if it is already
        // visible.
        if (closeButton != null) {
            StatisticsManager.getInstance().recordEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void removeBanner() {
        Activity activity = App.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the container is cleared and set to null, so the next addBannerView builds
                // a new one; bannerView keeps its last value.
                if (bannerView != null && bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                    bannerContainer.removeAllViews();
                    bannerContainer.destroyDrawingCache();
                    bannerContainer = null;
                } else {
                    // With nothing on screen, the removed callback fires only under state "3" for
                    // a listener provider.
                    if ("3".equals(BannerManager.getInstance().getThirdBannerState())
                            && null != bannerAd && bannerAd instanceof BannerAdListener) {
                        ((BannerAdListener) bannerAd).onBannerRemoved();
                    }
                }
            }
        });
    }

    public void reportBannerExposure() {
        // Not gated on bannerTag, unlike the reports below.
        StatisticsManager.getInstance().recordEvent("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");
    }

    public void recordBannerInfo() {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        // The stored tag is written only when it is missing or differs, but the event below is
        // sent on every call.
        String banner = SharedPrefs.getString2("SDK_BANNER_STR", "");
        // 第一次或者类型更改需要更新banner标记
        if (TextUtils.isEmpty(banner) || !banner.equals(bannerTag)) {
            SharedPrefs.putString2("SDK_BANNER_STR", bannerTag);
        }
        StatisticsManager.getInstance().sendEvent("BAF5DC3512EEC5E31230E09EAD0D6EDC", bannerTag, true);
    }

    public void logBannerEvent(String event) {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        StatisticsManager.getInstance().sendEventDetail("9B07EEC1A9D78734F633DEE5675C8081", bannerTag, event, true);
    }

    public void recordBannerShow() {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        // The counter only grows; logBannerPair deletes the stored key but leaves this field, so
        // the next call writes the running total again.
        bannerShowCount++;
        SharedPrefs.putString2("SDK_BANNER_SHOW_TIME", "" + bannerShowCount);
        StatisticsManager.getInstance().sendEvent("1374BD8FA92B13386F73D39DF83D4E50", bannerTag, true);
    }

    public void logBannerEventWithValue(String value) {
        // Both the tag and the value must be non-empty.
        if (TextUtils.isEmpty(bannerTag) || TextUtils.isEmpty(value)) {
            return;
        }
        StatisticsManager.getInstance().sendEventDetail("AF37C250D090E528FA2EAA6E83265FDD", bannerTag, value, true);
    }

    public void logBannerDuration() {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        // Sends the play location from PlayTimeUtil, not a duration.
        StatisticsManager.getInstance().sendEventDetail("D74734E4275C126B3F1B7FD14BF7E07A", bannerTag, PlayTimeUtil.getPlayLocation(), true);
    }

    public void logBannerPair(String name, String id) {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        // Sends the given name and id rather than bannerTag, though an empty tag still suppresses
        // the event.
        StatisticsManager.getInstance().sendEventDetail("5405830B6B3E23685E1277F7C88A8396", name, id, true);
        SharedPrefs.removeKey("SDK_BANNER_SHOW_TIME");
    }

    public void logBannerFailed() {
        if (TextUtils.isEmpty(bannerTag)) {
            return;
        }
        StatisticsManager.getInstance().sendEvent("B444D804DA3DB954DE0A3051287311D2", bannerTag, true);
    }

    /**
     * Empty hook; calling it has no effect.
     */
    public void onBannerEmpty() {
    }

}
