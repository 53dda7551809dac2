package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.format.banner.BannerLoadManager;
import com.ralbetec.jalnoren.ad.strategy.format.banner.BannerShowListener;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoFactory;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.util.List;

/**
 * <p>Description:Banner API</p>
 */
public class BBanner extends BBaseAd<BannerLoadManager, AdParam.Banner> implements IBaseAd {

    private BBannerListener mListener;//广告加载及展示监听

    @Override
    protected BannerLoadManager getAdLoadManager(Context context, String adPlacement, String provider) {
        return BannerLoadManager.getInstance(context, adPlacement, provider);
    }

    public void load(Context context) {
        setContext(context);
        load(false);
    }

    private void load(boolean isPreLoad) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreLoad, this);
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(this::buildContextMessage);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(AdErrorFactory.create("401"));
                    }
                }
            });
            return;
        }
        AdLoadCallback adLoadCallback = new AdLoadCallback() {

            @Override
            public void onFail(AdError errorMessage) {
                if (mAdLoadManager != null) {
                    mAdLoadManager.onLoadFail(errorMessage);
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adInfoList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo bAdInfo = new BAdInfo(adUnit);
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        };
        if (mAdLoadManager != null) {
            setShowHasCallback(false);
            mAdLoadManager.load(mContextSoftReference.get(), mAdPlacement, mParam, adLoadCallback, isPreLoad);
        } else {
            LogUtil.e(this::buildLoadAdMessage);
        }
    }

    public boolean show(final Activity activity, final ViewGroup viewGroup) {
        return swichToMainThread(() -> showOnActivity(activity, viewGroup));
    }

    private boolean showOnActivity(Activity activity, ViewGroup viewGroup) {
        return showInMainThread(activity, viewGroup);
    }

    private boolean showInMainThread(final Activity activity, final ViewGroup viewGroup) {
        AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        if (!checkMeetShowLimit(activity, viewGroup, mListener)) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        mParam.setContainer(viewGroup);
        BannerShowListener showAdListener = new BannerShowListener() {
            private AdTrackInfo mAdTrackingInfo = null;
            private MaterialInfoBean mMaterialInfoBean;

            @Override
            public void onShow(final BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                final AdPlacement.AdUnit adUnit = adInfo == null ? null : adInfo.getAdUnit();
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "success", "");
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo);
                    }
                });
                mMaterialInfoBean = MaterialInfoFactory.create(adInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onAdShow();
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "click", "success", "");
                AdClickTracker.trackClick(mAdTrackingInfo, adInfo);
                AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(6, mAdTrackingInfo);
                if (mMaterialInfoBean != null) {
                    mMaterialInfoBean.onAdClick();
                }
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "close", "success", "");
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500L);
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError errorMessage) {
                mShowing = false;
                if (errorMessage != null) {
                    errorMessage.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(errorMessage);
                }
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                AdLogTracker.logTrackEvent(mAdTrackingInfo, "impression", "fail", errorMessage != null ? errorMessage.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(errorMessage);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        boolean isShow = false;
        if (mAdLoadManager != null) {
            isShow = mAdLoadManager.show(activity, viewGroup, showAdListener);
            if (isShow) {
                mShowing = true;
            } else if (mListener != null) {
                AdError adError = AdErrorFactory.create("313");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        } else if (mListener != null) {
            AdError adError = AdErrorFactory.create("316");
            if (adError != null) {
                adError.setRenderError(true);
            }
            mListener.onFail(adError);
        }
        if (!isShow) {
            AdLogTracker.logPlacementEvent(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return isShow;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", this::buildCloseMessage);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", BBanner::buildMissingManagerMessage);
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 设置监听,必须实现该接口,并在{@link #load(Context)}前调用，否则会丢失广告事件回调
     */
    public void setListener(BBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> buildSetListenerMessage(listener));
        mListener = listener;
    }

    private String buildSetListenerMessage(BBannerListener listener) {
        return "setListener " + (listener != null ? listener.toString() : "") + ","
                + this;
    }

    private String buildCloseMessage() {
        return "close " + this;
    }

    private static String buildMissingManagerMessage() {
        return "close mAdLoadManager is null";
    }

    private String buildContextMessage() {
        return "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:"
                + mParam + ",mListener:" + mListener + "," + this;
    }

    private String buildLoadAdMessage() {
        return "BBanner loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference;
    }
}
