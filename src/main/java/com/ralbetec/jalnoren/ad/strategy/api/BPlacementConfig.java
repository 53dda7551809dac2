/*
 * Turns one AdPlacement into flat, public per-format display settings that callers read directly.
 * The AdPlacement constructor first copies placement-wide values such as refresh interval,
 * show-interval limit and whether any ad units exist. It then calls parseConfigValue, which picks
 * a ConfigParser method by the numeric format code and copies the parsed fields. Most second-based
 * values are multiplied into milliseconds on the way. Fields not touched by the placement's format
 * keep their Java defaults or the initial values declared here, and a parse exception leaves
 * whatever was already assigned.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.strategy.config.parse.BannerConfigData;
import com.ralbetec.jalnoren.ad.strategy.config.parse.ConfigParser;
import com.ralbetec.jalnoren.ad.strategy.config.parse.FloatingBannerConfigData;
import com.ralbetec.jalnoren.ad.strategy.config.parse.InterstitialConfigData;
import com.ralbetec.jalnoren.ad.strategy.config.parse.NativeConfigData;
import com.ralbetec.jalnoren.ad.strategy.config.parse.SplashConfigData;
import com.ralbetec.jalnoren.ad.strategy.config.parse.VideoPatchConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * Inner types and fields are public and mutable; a placement is mapped into one instance only by
 * the AdPlacement constructor, and nothing in this class changes the fields afterwards.
 */
public class BPlacementConfig {
    public static final int BG_ID_YELLOW = 0;
    public static final int BG_ID_GRAY = 1;
    public static final int BG_ID_BLUE = 2;

    public static final int BANNER_CLICK_BUTTON_TYPE_NONE = 0;
    public static final int BANNER_CLICK_BUTTON_TYPE_BREATHE = 1;

    public static final int BANNER_CLICK_BUTTON_HIDDEN = 0;
    public static final int BANNER_CLICK_BUTTON_SHOW = 1;

    public static final int SPLASH_CLICK_BUTTON_TYPE_NONE = 0;
    public static final int SPLASH_CLICK_BUTTON_TYPE_BREATHE = 1;
    public static final int SPLASH_CLICK_BUTTON_TYPE_FINGER = 2;

    public static final int BANNER_SHOW_DIRECTION_NONE = 0;
    public static final int BANNER_SHOW_DIRECTION_RANDOM = 1;
    public static final int BANNER_SHOW_DIRECTION_UP_TO_DOWN = 2;
    public static final int BANNER_SHOW_DIRECTION_LEFT_TO_RIGHT = 3;
    public static final int BANNER_SHOW_DIRECTION_UPSIDE_DOWN = 4;

    public static final int VIDEOPATCH_SCENE_BIG = 1;
    public static final int VIDEOPATCH_SCENE_SMALL = 2;
    public static final int VIDEOPATCH_SCENE_BIG_AND_SMALL = 3;

    public static final int SPLASH_FILLSTYLE_FULLSCREEN = 300;
    public static final int SPLASH_FILLSTYLE_HYBRID = 301;

    /**
     * Non-static inner class, so each entry is created through an enclosing BPlacementConfig;
     * parseConfigValue builds one per parsed background entry, copying color and weight unchanged.
     */
    public class BannerBackground {
        public int color;
        public int weight;
    }

    /**
     * Nothing in this class assigns canShowByShowInterval or the two counters below, so they keep
     * these initial values: 0 for the interval and -1 for both the hourly and daily counts.
     */
    public long canShowByShowInterval = 0;
    public int canShowTimesByHour = -1;
    public int canShowTimesByDay = -1;
    /**
     * Copied as a float straight from the placement, with no unit conversion.
     */
    public float showAdAfteractivatedMinite = 0;

    public int bannerShowDirection;
    public int bannerWidthScale;
    public int bannerHeightScale;
    public boolean bannerShowCloseButton;
    public boolean bannerCloseActionVip;
    /**
     * Starts as an empty list so readers can iterate even when no banner config was parsed; the
     * banner branch replaces it with a new list.
     */
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();
    /**
     * Milliseconds, capped at 10000 by parseConfigValue.
     */
    public int bannerShowDelayTime;
    public int bannerClickButtonType = BANNER_CLICK_BUTTON_TYPE_NONE;
    public int bannerClickButtonShow = BANNER_CLICK_BUTTON_HIDDEN;

    /**
     * Milliseconds: the parsed seconds value times 1000, like the other *Time and *Timeout fields
     * set from configs.
     */
    public int splashArouseTime;
    public boolean splashFullScreenClick;
    public int splashArouseLoadTimeout;
    public int splashClickButtonType = SPLASH_CLICK_BUTTON_TYPE_NONE;
    public int interstitialFirstTime;
    public boolean interstitialFullViewClick;
    /**
     * Both mvFloat values are filled from the native config (format 5), not from a separate
     * format.
     */
    public int mvFloatFirstTime;
    public int mvFloatShowTime;
    public int videoPatchFirstTime;
    public boolean videoPatchFullViewClick;

    public int natvieShowPlaceID;
    public boolean nativeShowClose;
    public boolean nativeFullScreenClick;
    public int videoPatchShowScene;

    public int splashFillStyle;
    public int refreshInterval;

    public boolean floatingBannerIsShowOnMV;
    public int floatingBannerFirstTime;

    /**
     * Set only for format 0, and only true when GlobalParam.bannerInvalidMinute is positive.
     */
    public boolean bannerInvalidEnable;
    public int bannerInvalidMinute;

    public int showIntervalLimit;

    /**
     * True when the placement has an empty ad unit list.
     */
    public boolean isEmptyAdSource;

    /**
     * Leaves every field at its default; only the AdPlacement constructor parses anything.
     */
    public BPlacementConfig() {

    }

    /**
     * Placement-wide values are copied before parseConfigValue, so a failed parse still leaves
     * them set.
     */
    public BPlacementConfig(AdPlacement placement) {
        showAdAfteractivatedMinite = placement.getShowAdAfteractivatedMinite();
        refreshInterval = placement.getAutoRefreshIntervalMs();
        // Format code 0 is the banner branch in parseConfigValue; the invalid-banner settings come
        // from GlobalParam, not from the placement.
        if (placement.getFormat() == 0) {
            // A non-positive minute count forces false whatever the global flag says, e.g. minute
            // 0 with flag true gives false, minute 5 with flag true gives true.
            bannerInvalidEnable = GlobalParam.bannerInvalidMinute > 0 ? GlobalParam.bannerInvalidEnable : false;
            bannerInvalidMinute = GlobalParam.bannerInvalidMinute;
        }
        showIntervalLimit = placement.getShowIntervalLimitMs();
        // Runs outside parseConfigValue's try block, so a null unit list throws out of the
        // constructor.
        isEmptyAdSource = placement.getAdUnitList().isEmpty();
        parseConfigValue(placement);
    }

    /**
     * Switches on the format code and passes the raw config value to the matching parser. Each
     * branch assigns only when the parser returns non-null, and unknown codes assign nothing. Any
     * exception is caught and printed, so fields assigned before the failure stay set and the rest
     * keep defaults.
     */
    private void parseConfigValue(AdPlacement placement) {
        try {
            switch (placement.getFormat()) {
                case 0:
                    BannerConfigData bannerConfigData = ConfigParser.parseBannerConfig(placement.getConfigValue());
                    if (bannerConfigData != null) {
                        bannerShowDirection = bannerConfigData.showDirection;
                        bannerWidthScale = bannerConfigData.widthScale;
                        bannerHeightScale = bannerConfigData.heightScale;
                        // Only the value 1 means true; 0, 2 or any other value gives false.
                        bannerShowCloseButton = bannerConfigData.showCloseButton == 1;
                        bannerCloseActionVip = bannerConfigData.closeActionVip == 1;
                        // Rebuilt on each successful banner parse rather than appended to the
                        // initial list.
                        bannerBackgroundList = new ArrayList<>();
                        // A null backgroundList throws here and is caught below, leaving the
                        // direction, scale and close fields already assigned.
                        for (BannerConfigData.BannerBackgroundData bannerBackgroundData : bannerConfigData.backgroundList) {
                            BannerBackground background = new BannerBackground();
                            background.color = bannerBackgroundData.color;
                            background.weight = bannerBackgroundData.weight;
                            bannerBackgroundList.add(background);
                        }
                        // Converts seconds to milliseconds with a 10 second cap: 3 gives 3000, 15
                        // gives 10000; values of 10 or less, including negatives, are only scaled.
                        if (bannerConfigData.showDelayTime > 10) {
                            bannerShowDelayTime = 10 * 1000;
                        } else {
                            bannerShowDelayTime = (int) (bannerConfigData.showDelayTime * 1000);
                        }
                        bannerClickButtonType = bannerConfigData.clickButtonType;
                        bannerClickButtonShow = bannerConfigData.clickButtonShow;
                    }
                    break;
                case 1:
                    SplashConfigData splashConfigData = ConfigParser.parseSplashConfig(placement.getConfigValue());
                    if (splashConfigData != null) {
                        // Seconds to milliseconds, e.g. 5 becomes 5000; the load timeout below
                        // uses the same conversion.
                        splashArouseTime = splashConfigData.arouseTime * 1000;
                        splashFullScreenClick = splashConfigData.fullScreenClick == 1;
                        splashFillStyle = splashConfigData.fillStyle;
                        splashArouseLoadTimeout = splashConfigData.arouseLoadTimeout * 1000;
                        splashClickButtonType = splashConfigData.clickButtonType;
                    }
                    break;
                case 2:
                    InterstitialConfigData interstitialConfigData = ConfigParser.parseInterstitialConfig(placement.getConfigValue());
                    if (interstitialConfigData != null) {
                        interstitialFirstTime = interstitialConfigData.firstTime * 1000;
                        interstitialFullViewClick = interstitialConfigData.fullViewClick == 1;
                    }
                    break;
                case 3:
                    ConfigParser.parseFormat3Config(placement.getConfigValue());
                    break;
                case 4:
                    ConfigParser.parseFormat4Config(placement.getConfigValue());
                    break;
                case 5:
                    NativeConfigData nativeConfigData = ConfigParser.parseNativeConfig(placement.getConfigValue());
                    if (nativeConfigData != null) {
                        natvieShowPlaceID = nativeConfigData.placeId;
                        nativeShowClose = nativeConfigData.showClose == 1;
                        // Native placements also carry the mvFloat first and show times, scaled
                        // from seconds to milliseconds.
                        mvFloatFirstTime = nativeConfigData.firstTime * 1000;
                        mvFloatShowTime = nativeConfigData.showTime * 1000;
                        nativeFullScreenClick = nativeConfigData.fullScreenClick == 1;
                    }
                    break;
                case 6:
                    VideoPatchConfigData videoPatchConfigData = ConfigParser.parseVideoPatchConfig(placement.getConfigValue());
                    if (videoPatchConfigData != null) {
                        videoPatchFirstTime = videoPatchConfigData.firstTime * 1000;
                        videoPatchShowScene = videoPatchConfigData.showScene;
                        videoPatchFullViewClick = videoPatchConfigData.fullViewClick == 1;
                    }
                    break;
                case 7:
                    FloatingBannerConfigData floatingBannerConfigData = ConfigParser.parseFloatingBannerConfig(placement.getConfigValue());
                    if (floatingBannerConfigData != null) {
                        floatingBannerIsShowOnMV = floatingBannerConfigData.isShowOnMV;
                        floatingBannerFirstTime = floatingBannerConfigData.firstTime * 1000;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists only a subset of the fields; the limit, refresh, video patch scene, floating banner
     * and invalid-banner values are not included.
     */
    @Override
    public String toString() {
        return "BPlacementConfig{" +
                "showAdAfteractivatedMinite=" + showAdAfteractivatedMinite +
                ", isEmptyAdSource=" + isEmptyAdSource +
                ", bannerShowDirection=" + bannerShowDirection +
                ", bannerWidthScale=" + bannerWidthScale +
                ", bannerHeightScale=" + bannerHeightScale +
                ", bannerShowCloseButton=" + bannerShowCloseButton +
                ", bannerCloseActionVip=" + bannerCloseActionVip +
                ", bannerBackgroundList=" + bannerBackgroundList +
                ", splashArouseTime=" + splashArouseTime +
                ", splashFullScreenClick=" + splashFullScreenClick +
                ", splashFillStyle=" + splashFillStyle +
                ", interstitialFirstTime=" + interstitialFirstTime +
                ", videoPatchFirstTime=" + videoPatchFirstTime +
                ", natvieShowPlaceID=" + natvieShowPlaceID +
                '}';
    }
}
