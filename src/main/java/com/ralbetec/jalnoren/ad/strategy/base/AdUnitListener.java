package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.format.fullvideo.FullVideoShowCallback;
import com.ralbetec.jalnoren.ad.strategy.format.splash.SplashShowListener;
import com.ralbetec.jalnoren.ad.strategy.format.videopatch.VideoPatchShowListener;
import com.ralbetec.jalnoren.ad.strategy.manager.reward.RewardVideoShowListener;

import java.util.ArrayList;

/**
 * 一个广告单元的平台回调(各广告格式共用)：加载结果交给 AdLoadManager，展示事件交给展示时传入的 BaseAdEventListener
 */
public class AdUnitListener implements IAdListener.BannerListener, IAdListener.SplashListener, IAdListener.InterstitialListener,
        IAdListener.FloatingBannerListener, IAdListener.FullVideoListener, IAdListener.RewardVideoListener,
        IAdListener.NativeListener, IAdListener.VideoPatchListener {
    private final AdLoadManager<?> mManager;
    final AdParam.Base param;
    final AdPlacement.AdUnit adUnit;
    private volatile BaseAdEventListener mEventListener;

    AdUnitListener(AdLoadManager<?> manager, AdParam.Base param, AdPlacement.AdUnit adUnit) {
        mManager = manager;
        this.param = param;
        this.adUnit = adUnit;
    }

    /**
     * 平台的 BAdInfo 没有广告单元时补上，上报和展示次数按它查找
     */
    private BAdInfo fill(BAdInfo adInfo) {
        BAdInfo info = adInfo != null ? adInfo : new BAdInfo(adUnit);
        if (info.getAdUnit() == null) {
            info.setAdUnit(adUnit);
        }
        return info;
    }

    @Override
    public void setAdEventListener(BaseAdEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public void onRequest(AdProviderType adProviderType) {
    }

    @Override
    public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
        mManager.onUnitFailed(this, code, msg);
    }

    @Override
    public void onFail(AdProviderType adProviderType, int code, String msg) {
    }

    @Override
    public void onFailAll(int code, String msg) {
    }

    @Override
    public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
        mManager.onUnitLoaded(this, adInfo != null && adInfo.getAdNativeBeanListForLoad() != null
                ? adInfo.getAdNativeBeanListForLoad() : new ArrayList<>());
    }

    @Override
    public void onLoad(AdProviderType adProviderType) {
        mManager.onUnitLoaded(this, new ArrayList<>());
    }

    @Override
    public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String msg) {
        BaseAdEventListener listener = mEventListener;
        if (listener != null) {
            listener.onRenderFail(fill(adInfo), new AdError(String.valueOf(code), msg));
        }
    }

    @Override
    public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
        BaseAdEventListener listener = mEventListener;
        if (listener != null) {
            listener.onShow(fill(adInfo));
        }
    }

    @Override
    public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
        BaseAdEventListener listener = mEventListener;
        if (listener != null) {
            listener.onClick(fill(adInfo));
        }
    }

    @Override
    public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
        BaseAdEventListener listener = mEventListener;
        if (listener != null) {
            listener.onClose(fill(adInfo));
        }
    }

    @Override
    public void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo) {
        if (mEventListener instanceof SplashShowListener) {
            ((SplashShowListener) mEventListener).onTimeOver(fill(adInfo));
        }
    }

    @Override
    public void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
        BaseAdEventListener listener = mEventListener;
        if (listener instanceof SplashShowListener) {
            ((SplashShowListener) listener).onSkip(fill(adInfo));
        } else if (listener instanceof RewardVideoShowListener) {
            ((RewardVideoShowListener) listener).onSkip(fill(adInfo));
        } else if (listener instanceof FullVideoShowCallback) {
            ((FullVideoShowCallback) listener).onSkip(fill(adInfo));
        } else if (listener instanceof VideoPatchShowListener) {
            ((VideoPatchShowListener) listener).onSkip(fill(adInfo));
        }
    }

    @Override
    public void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo) {
        BaseAdEventListener listener = mEventListener;
        if (listener instanceof RewardVideoShowListener) {
            ((RewardVideoShowListener) listener).onVideoCached(fill(adInfo));
        } else if (listener instanceof FullVideoShowCallback) {
            ((FullVideoShowCallback) listener).onVideoCached(fill(adInfo));
        }
    }

    @Override
    public void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo) {
        if (mEventListener instanceof RewardVideoShowListener) {
            ((RewardVideoShowListener) mEventListener).onVideoComplete(fill(adInfo));
        }
    }

    @Override
    public void onReward(AdProviderType adProviderType, BAdInfo adInfo) {
        if (mEventListener instanceof RewardVideoShowListener) {
            ((RewardVideoShowListener) mEventListener).onReward(fill(adInfo));
        }
    }
}
