/*
 * Groups the callback interfaces that ad loading code uses to report events for each ad format.
 * Every per-format interface extends BaseListener, which carries the request and failure callbacks
 * shared by all formats. Its default setAdEventListener does nothing, so implementers only
 * override it when they need it. Most format callbacks receive the AdProviderType plus a BAdInfo.
 * NativeExpressListener instead passes a plain Object, and the two video formats' onLoad carries
 * no BAdInfo. AllAdListener stands apart from BaseListener and reports events per ad unit, using
 * AdParam.Base and AdPlacement.AdUnit instead of a provider type.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/**
 * 广告平台监听
 */

public class IAdListener {
    /**
     * Implementers must provide every abstract method here in addition to their format's own
     * callbacks. onRequestFail and onFail take a provider type, while onFailAll takes only a code
     * and a message.
     */
    public interface BaseListener {
        /**
         * 请求
         */
        void onRequest(AdProviderType adProviderType);

        /**
         * 请求失败
         */
        void onRequestFail(AdProviderType adProviderType, int code, String msg);

        /**
         * 渲染失败
         */
        void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String msg);

        /**
         * 失败
         */
        void onFail(AdProviderType adProviderType, int code, String msg);

        /**
         * 全部平台失败
         */
        void onFailAll(int code, String msg);

        /**
         * 设置广告事件监听器
         *
         * @param listener 广告事件监听器
         */
        default void setAdEventListener(BaseAdEventListener listener) {

        }
    }


    //BANNER
    public interface BannerListener extends BaseListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

    }

    //SPLASH
    public interface SplashListener extends BaseListener {

        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        /**
         * Splash is the only format here with both onTimeOver and onSkip as separate
         * end-of-display callbacks besides onClose.
         */
        void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

    }

    //INTERSTITIAL
    public interface InterstitialListener extends BaseListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

    }

    //FLOATING BANNER
    public interface FloatingBannerListener extends BaseListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

    }

    //FULLVIDEO
    public interface FullVideoListener extends BaseListener {
        /**
         * Unlike the onLoad of the picture formats, it carries no BAdInfo. For this format,
         * callbacks such as onVideoCached and onShow are the ones that pass the ad info.
         */
        void onLoad(AdProviderType adProviderType);

        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    //REWARDVIDEO
    public interface RewardVideoListener extends BaseListener {
        /**
         * Mirrors FullVideoListener, adding onVideoComplete and onReward for the reward flow.
         */
        void onLoad(AdProviderType adProviderType);

        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

        void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo);

        void onReward(AdProviderType adProviderType, BAdInfo adInfo);
    }

    //NATIVE
    public interface NativeListener extends BaseListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);

    }

    //NATIVEEXPRESS
    public interface NativeExpressListener extends BaseListener {
        /**
         * Every callback in this interface passes the ad as an untyped Object. Implementers must
         * cast it to whatever type the providing platform delivers.
         */
        void onLoad(AdProviderType adProviderType, Object object);

        void onRenderSuccess(AdProviderType adProviderType, Object object);

        void onClick(AdProviderType adProviderType, Object object);

        void onShow(AdProviderType adProviderType, Object object);

        void onClose(AdProviderType adProviderType, Object object);

    }

    //VIDEOPATCH
    public interface VideoPatchListener extends BaseListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /**
     * 竞价监听
     */
    public interface IBiddingListener extends BaseListener{
        /**
         * 竞价结果通知
         */
        void onC2SBidResult(BiddingResult biddingResult);
    }

    /**
     * 全部广告事件监听
     */
    public interface AllAdListener {
        /**
         * Does not extend BaseListener, so it has no setAdEventListener and no onFail or
         * onFailAll. Each event identifies the request by its parameters and ad unit.
         */
        void onRequest(AdParam.Base adParam, AdPlacement.AdUnit adUnit);

        /**
         * Hands over the loaded beans together with requestCostTime for the request that produced
         * them, so both can be recorded in one place.
         */
        void onLoad(AdParam.Base adParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans, long requestCostTime);

        void onRequestFail(AdParam.Base adParam, AdPlacement.AdUnit adUnit, int code, String msg);

        void onShow(AdParam.Base adParam, AdPlacement.AdUnit adUnit);

        void onClick(AdParam.Base adParam, AdPlacement.AdUnit adUnit);

        void onRenderFail(AdParam.Base adParam, AdPlacement.AdUnit adUnit, int code, String msg);
    }
}
