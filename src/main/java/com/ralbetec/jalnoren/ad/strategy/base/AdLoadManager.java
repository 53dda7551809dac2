package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ShowIntervalLimiter;
import com.ralbetec.jalnoren.ad.strategy.service.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位的加载和展示：按顺序请求广告单元(跳过超过自身展示上限的)，第一个加载成功的留作展示，
 * 失败时请求下一个，全部失败时回调 onFail；展示前检查广告位的日、小时展示上限和展示间隔
 *
 * @param <P> 广告格式的参数
 */
public abstract class AdLoadManager<P extends AdParam.Base> {
    protected final Context mContext;
    protected final String mPlacementId;
    protected final String mScene;
    protected AdPlacement mAdPlacement;
    private AdLoadCallback mCallback;
    private Context mLoadContext;
    private P mParentParam;
    private List<AdPlacement.AdUnit> mUnits = new ArrayList<>();
    private int mIndex;
    private AdUnitListener mRequest;
    private volatile boolean mLoading;
    /** 加载成功、还未展示的广告单元 */
    private volatile AdCacheBean mLoaded;
    /** 最近展示的广告单元的参数 */
    protected P mShownParam;

    protected AdLoadManager(Context context, String placementId, String scene) {
        mContext = context;
        mPlacementId = placementId;
        mScene = scene;
    }

    /** 向平台请求一个广告单元 */
    protected abstract void requestUnit(Context context, P param, AdUnitListener listener);

    /** 平台是否还有这个广告单元可展示 */
    protected abstract boolean isUnitLoaded(P param);

    /** 关闭展示中的广告 */
    protected abstract void closeUnit(Context context, P param);

    /** 销毁广告单元 */
    protected abstract void destroyUnit(Context context, P param);

    protected void startLoad(Context context, AdPlacement adPlacement, P param, AdLoadCallback callback) {
        mAdPlacement = adPlacement;
        mCallback = callback;
        mLoadContext = context;
        mParentParam = param;
        mLoaded = null;
        mUnits = getLoadableUnits(adPlacement);
        mIndex = -1;
        mLoading = true;
        if (mUnits.isEmpty()) {
            finishWithFail(AdErrorFactory.create("202"));
            return;
        }
        loadNext();
    }

    /**
     * 跳过空的广告单元和当天、当前小时展示次数已到上限的广告单元
     */
    private List<AdPlacement.AdUnit> getLoadableUnits(AdPlacement adPlacement) {
        List<AdPlacement.AdUnit> units = new ArrayList<>();
        for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
            if (adUnit == null) {
                continue;
            }
            PlacementImpressionBean.AdSourceImpressionInfo info = adUnit.capsByDay > 0 || adUnit.capsByHour > 0
                    ? AdLimitManager.getInstance(mContext).getAdUnitImpressionInfo(mPlacementId, adUnit.getUnitId()) : null;
            if (info != null && ((adUnit.capsByDay > 0 && info.dayShowCount >= adUnit.capsByDay)
                    || (adUnit.capsByHour > 0 && info.hourShowCount >= adUnit.capsByHour))) {
                LogUtil.iP(mPlacementId, "Load", () -> "skip " + adUnit.getUnitId() + ": show caps reached");
                continue;
            }
            units.add(adUnit);
        }
        return units;
    }

    @SuppressWarnings("unchecked")
    private void loadNext() {
        mIndex++;
        if (mIndex >= mUnits.size()) {
            finishWithFail(AdErrorFactory.create("201"));
            return;
        }
        AdPlacement.AdUnit adUnit = mUnits.get(mIndex);
        P param;
        try {
            param = (P) mParentParam.clone();
        } catch (CloneNotSupportedException e) {
            loadNext();
            return;
        }
        param.setPlacementId(mPlacementId);
        param.setAdProviderType(adUnit.getAdProviderType());
        param.setAppId(adUnit.getAppId());
        param.setAppKey(adUnit.getAppKey());
        param.setAdUnitId(adUnit.getUnitId());
        param.setHybridType(adUnit.getHybridType());
        mRequest = new AdUnitListener(this, param, adUnit);
        requestUnit(mLoadContext, param, mRequest);
    }

    @SuppressWarnings("unchecked")
    void onUnitLoaded(AdUnitListener listener, List<AdNativeBean> adNativeBeans) {
        if (listener != mRequest || !mLoading) {
            return;
        }
        mLoading = false;
        mRequest = null;
        AdTrackInfo trackInfo = new AdTrackInfo();
        AdClickTracker.fillTrackInfo(trackInfo, mAdPlacement);
        AdClickTracker.recordAdUnit(trackInfo, listener.adUnit);
        AdCacheBean adCacheBean = new AdCacheBean(listener.param, listener.adUnit, adNativeBeans, trackInfo);
        AdCacheManager.getInstance().putAdCacheBean(mPlacementId, mScene, adCacheBean);
        mLoaded = adCacheBean;
        notifyLoad(mCallback, (P) listener.param, listener.adUnit, adNativeBeans);
    }

    void onUnitFailed(AdUnitListener listener, int code, String msg) {
        if (listener != mRequest || !mLoading) {
            return;
        }
        LogUtil.eP(mPlacementId, "Load", () -> listener.adUnit.getUnitId() + " failed " + code + ":" + msg);
        loadNext();
    }

    private void finishWithFail(AdError adError) {
        mLoading = false;
        mRequest = null;
        notifyFail(mCallback, adError);
    }

    protected void notifyLoad(AdLoadCallback callback, P param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
        if (callback != null) {
            callback.onLoad(param, adUnit, adNativeBeans);
        }
    }

    protected void notifyFail(AdLoadCallback callback, AdError adError) {
        if (callback != null) {
            callback.onFail(adError);
        }
    }

    /**
     * 停止当前的加载，之后到达的结果不再处理
     */
    protected void stopLoad() {
        mLoading = false;
        mRequest = null;
    }

    /**
     * 加载失败：清除加载状态
     */
    public void onLoadFail(AdError adError) {
        LogUtil.eP(mPlacementId, "Load", () -> "load fail " + adError);
        stopLoad();
    }

    /**
     * 取出可展示的广告单元并记为展示中，没有时为null
     */
    @SuppressWarnings("unchecked")
    protected P takeLoadedParam() {
        AdCacheBean loaded = mLoaded;
        if (loaded == null) {
            return null;
        }
        mLoaded = null;
        mShownParam = (P) loaded.getParam();
        return mShownParam;
    }

    protected List<AdNativeBean> getLoadedNativeBeans() {
        AdCacheBean loaded = mLoaded;
        return loaded != null ? loaded.getAdNativeBeans() : null;
    }

    /**
     * @param isShowCall 为展示而查询时，还要求广告位未到日、小时展示上限且不在展示间隔内
     */
    @SuppressWarnings("unchecked")
    public boolean isLoaded(boolean isShowCall) {
        AdCacheBean loaded = mLoaded;
        if (loaded == null || !isUnitLoaded((P) loaded.getParam())) {
            return false;
        }
        return !isShowCall || canShowByLimit();
    }

    private boolean canShowByLimit() {
        AdPlacement adPlacement = mAdPlacement;
        if (adPlacement == null) {
            return true;
        }
        if (adPlacement.getCapsByDay() > 0 || adPlacement.getCapsByHour() > 0) {
            PlacementImpressionBean impression = AdLimitManager.getInstance(mContext).getPlacementImpressionInfo(mPlacementId);
            if (impression != null && ((adPlacement.getCapsByDay() > 0 && impression.dayShowCount >= adPlacement.getCapsByDay())
                    || (adPlacement.getCapsByHour() > 0 && impression.hourShowCount >= adPlacement.getCapsByHour()))) {
                LogUtil.iP(mPlacementId, "Show", () -> "show caps reached");
                return false;
            }
        }
        return ShowIntervalLimiter.getInstance().canShow(mContext, mPlacementId, adPlacement.getShowIntervalLimitMs()) == 0;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public BAdInfo getAvailableBAdInfo() {
        AdCacheBean loaded = mLoaded;
        return loaded != null && isLoaded(false) ? new BAdInfo(loaded.getAdUnit(), loaded.getAdNativeBeans()) : null;
    }

    public void close(Context context) {
        if (mShownParam != null) {
            closeUnit(context, mShownParam);
        }
    }

    @SuppressWarnings("unchecked")
    public void clearCache() {
        AdCacheBean loaded = mLoaded;
        mLoaded = null;
        if (loaded != null) {
            destroyUnit(mContext, (P) loaded.getParam());
        }
    }

    public void destroy(Context context) {
        stopLoad();
        clearCache();
        if (mShownParam != null) {
            destroyUnit(context, mShownParam);
            mShownParam = null;
        }
        mCallback = null;
        mLoadContext = null;
    }

    public void pause(Activity activity) {
        if (mShownParam != null) {
            JalnoRenAd.getInstance().pause(activity, mShownParam);
        }
    }

    public void resume(Activity activity) {
        if (mShownParam != null) {
            JalnoRenAd.getInstance().resume(activity, mShownParam);
        }
    }
}
