/*
 * Serves as the shared base for ad objects of one placement: a subclass builds the load manager
 * through getAdLoadManager, and this class forwards cache, load-state, pause, resume and destroy
 * calls to it while tracking the showing state. Placement configuration comes in through
 * setAdPlacementId or setAdPlacement. These remove duplicate ad units, reorder the rest, build the
 * load manager and register a PlacementRefresher so that later configuration changes rewrite
 * mAdPlacement. Before a show, subclasses run one of the checkMeetShowLimit overloads; afterwards
 * they call handleAfterShow or handleAfterShowFail, which record and report on a worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.cache.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdErrorFactory;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.ImpressionDataCleaner;
import com.ralbetec.jalnoren.ad.strategy.service.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.service.AdEventReporter;
import com.ralbetec.jalnoren.ad.strategy.service.PlacementManager;
import com.ralbetec.jalnoren.ad.strategy.track.AdClickTracker;
import com.ralbetec.jalnoren.ad.strategy.track.AdLogTracker;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is the load manager the subclass builds; K is the parameter type whose scene setParam copies
 * into mScene.
 */
public abstract class BBaseAd<T extends AdLoadManager, K extends AdParam.Base> {
    protected static final String TAG = "SDK";
    /**
     * setAdPlacementId stores the integer id as decimal text, and setAdPlacement then overwrites
     * it with the placement's own id.
     */
    protected String                mPlacementId;
    /**
     * Set only by setParam and passed to getAdLoadManager and AdCacheManager, so setParam has to
     * run before the placement is set for the new load manager to receive the scene.
     */
    protected String                mScene;
    protected T                     mAdLoadManager;
    protected K                     mParam;
    /**
     * One-shot guard for delivering a show result: runShowWhenHasNotCallback sets it to true on
     * first use, and only setShowHasCallback turns it back.
     */
    protected volatile boolean      mShowHasCallback = false;
    protected AdPlacement           mAdPlacement;
    /**
     * Read by isShowing and cleared by close and destroy; this class never sets it to true.
     */
    protected volatile boolean      mShowing         = false;
    /**
     * Keeps the registered PlacementRefresher so it can be removed from PlacementManager before a
     * new one is added, or on destroy.
     */
    protected Runnable              mPlacementObserver;
    /**
     * A soft reference lets the held context be reclaimed under memory pressure; setContext never
     * leaves it pointing at null.
     */
    protected SoftReference<Context> mContextSoftReference;

    /**
     * 获取AdLoadManager对象
     *
     * @param applicationContext Context
     * @param placementId        广告位ID
     * @param scene              场景值
     * @return {@link AdLoadManager}
     */
    protected abstract T getAdLoadManager(Context applicationContext, String placementId, String scene);

    /**
     * 获取用于上报的缓存信息
     *
     * @param unitId       广告单元ID
     * @param hybridType   广告单元的hybrid类型
     * @param adNativeBean 原生广告数据
     */
    private AdCacheBean getAdCacheBeanForTrack(String unitId, int hybridType, AdNativeBean adNativeBean) {
        // Delegates the lookup to the shared AdCacheManager and passes this instance's placement
        // id and scene along with the unit's id, hybrid type and native data.
        return AdCacheManager.getInstance().getAdCacheBean(mPlacementId, mScene, unitId, hybridType, adNativeBean);
    }

    /**
     * 获取上报信息
     *
     * @return {@link AdTrackInfo}
     */
    protected AdTrackInfo getAdTrackInfo(BAdInfo bAdInfo) {
        // Returns null when bAdInfo or its unit is missing, when no cache entry is found, or when
        // the entry has no cache info or tracking info. The after-show handlers skip all reporting
        // for a null result.
        AdCacheBean adCacheBean = null;
        if (bAdInfo != null && bAdInfo.getAdUnit() != null) {
            adCacheBean = getAdCacheBeanForTrack(bAdInfo.getAdUnit().unitId, bAdInfo.getAdUnit().getHybridType(), bAdInfo.getAdNativeBean());
        }
        return adCacheBean != null && adCacheBean.getCacheInfo() != null && adCacheBean.getCacheInfo().getTrackingInfo() != null ? adCacheBean.getCacheInfo()
                .getTrackingInfo() : null;
    }

    /**
     * 判断是否符合展示条件，不符合时回调错误
     *
     * @param activity   当前页面
     * @param baseNative 广告容器
     * @param listener   监听器
     * @param bean       原生广告数据
     * @return 是否符合展示条件
     */
    protected boolean checkMeetShowLimit(final Activity activity, ViewGroup baseNative, AdNativeBean bean, BBaseListener listener) {
        // The checks run in a fixed order: activity null, activity destroyed, container null, then
        // load state. They stop at the first failure, so the listener receives at most one error,
        // always marked as a render error.
        if (activity == null) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("508");
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        } else if (activity.isDestroyed()) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("511", activity.getLocalClassName());
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        } else if (baseNative == null) {
            // 广告位类型是微媒体，就不拦截
            if (bean != null && bean.getAdProviderType() == AdProviderType.WEMEDIA) {
                // This only logs at info level; control goes on to the load check below instead of
                // returning false.
                LogUtil.iP(mPlacementId, () -> "maybe isBaseNativeViewMode=false, container=null");
            } else {
                if (listener != null) {
                    AdError error = AdErrorFactory.create("509");
                    error.setRenderError(true);
                    listener.onFail(error);
                }
                LogUtil.eP(mPlacementId, () -> "container is null");
                return false;
            }
        }

        // Passes true so the load manager knows the query comes from a show attempt.
        if (isLoaded(true)) {
            return true;
        }
        // The listener is optional; with a null listener the failure is only logged before false
        // is returned.
        if (listener != null) {
            AdError error = AdErrorFactory.create("507");
            error.setRenderError(true);
            listener.onFail(error);
        }
        LogUtil.eP(mPlacementId, () -> "isLoaded is false");
        return false;
    }

    /**
     * Runs the same checks as the bean overload, but a null container always fails with 509
     * because there is no native bean to exempt.
     */
    protected boolean checkMeetShowLimit(final Activity activity, ViewGroup baseNative, BBaseListener listener) {
        if (activity == null) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("508");
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        } else if (activity.isDestroyed()) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("511", activity.getLocalClassName());
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        } else if (baseNative == null) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("509");
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "container is null");
            return false;
        }

        if (isLoaded(true)) {
            return true;
        }
        if (listener != null) {
            AdError error = AdErrorFactory.create("507");
            error.setRenderError(true);
            listener.onFail(error);
        }
        LogUtil.eP(mPlacementId, () -> "isLoaded is false");
        return false;
    }

    /**
     * For formats shown without a container, only the activity and the load state are checked.
     */
    protected boolean checkMeetShowLimit(final Activity activity, BBaseListener listener) {
        if (activity == null) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("508");
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        } else if (activity.isDestroyed()) {
            if (listener != null) {
                AdError error = AdErrorFactory.create("511", activity.getLocalClassName());
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        }

        if (isLoaded(true)) {
            return true;
        }
        if (listener != null) {
            AdError error = AdErrorFactory.create("507");
            error.setRenderError(true);
            listener.onFail(error);
        }
        LogUtil.eP(mPlacementId, () -> "isLoaded is false");
        return false;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        LogUtil.iP(mPlacementId, TAG, () -> "clearCache," + BBaseAd.this);
        // Does nothing before a placement has been set, because mAdLoadManager is still null until
        // then.
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache();
        }
    }

    /**
     * 关闭广告
     *
     * @param activity Activity
     */
    public void close(Context activity) {
        LogUtil.iP(mPlacementId, TAG, () -> "close," + BBaseAd.this);
        // Only resets the showing flag; the load manager, observer and cache are left as they are.
        mShowing = false;
    }

    /**
     * 销毁
     */
    @Deprecated
    public void destroy(Context context) {
        LogUtil.iP(mPlacementId, TAG, () -> "destroy," + BBaseAd.this);

        // The field itself is not cleared after the manager is destroyed.
        if (mAdLoadManager != null) {
            LogUtil.iP(mPlacementId + "", TAG, () -> "destroy mAdLoadManager:" + mAdLoadManager);
            mAdLoadManager.destroy(context);
        }
        // 移除观察者
        if (mPlacementObserver != null) {
            // Removing and nulling the refresher stops placement updates for this instance; a
            // later setAdPlacement registers a new one.
            PlacementManager.getInstance(context).removeObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        mShowing = false;
        mContextSoftReference = null;
    }

    public Context getApplicationContext() {
        // Always returns the SDK-wide context from JalnoRenAd, whatever context was given to
        // setContext.
        return JalnoRenAd.getInstance().getContext();
    }

    /**
     * 获取可展示的广告信息
     *
     * @return 有结果表示可展示
     */
    public BAdInfo getAvailableBAdInfo() {
        // Null when no placement has been set yet or when the load manager has nothing ready.
        if (mAdLoadManager != null) {
            return mAdLoadManager.getAvailableBAdInfo();
        }
        return null;
    }

    /**
     * 展示成功
     *
     * @param adTrackInfo
     * @param adUnit
     */
    protected void handleAfterShow(final AdTrackInfo adTrackInfo, final AdPlacement.AdUnit adUnit, BAdInfo bAdInfo) {
        // The material id stays 0 unless the native bean's content carries a non-zero id.
        int materialId = 0;
        if (bAdInfo != null && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo
                .getAdNativeBean().getContent().getMaterialId() != 0) {
            materialId = bAdInfo.getAdNativeBean().getContent().getMaterialId();
        }
        // Copied into an effectively final local so the anonymous Runnable can capture it.
        int finalMaterialID = materialId;
        LogUtil.iP(mPlacementId, () -> "handleAfterShow finalMaterialID ：" + finalMaterialID);
        // Posted to a worker thread with a 2000 ms delay, so the impression limit, click tracking,
        // ad unit record and event report all happen after the show call has returned.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // A null track info, which getAdTrackInfo returns on a cache miss, skips every
                // record and report.
                if (adTrackInfo != null) {
                    ImpressionDataCleaner.getInstance(JalnoRenAd.getInstance().getContext())
                            .onShow(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                    AdClickTracker.record(JalnoRenAd.getInstance().getContext(), adTrackInfo, finalMaterialID);
                    AdClickTracker.recordAdUnit(adTrackInfo, adUnit);
                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).report(5, adTrackInfo);
                }
            }
        }, 2000);
    }

    /**
     * 展示失败
     *
     * @param adTrackInfo
     */
    protected void handleAfterShowFail(final AdTrackInfo adTrackInfo, BAdInfo bAdInfo) {
        int materialId = 0;
        if (bAdInfo != null && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo
                .getAdNativeBean().getContent().getMaterialId() != 0) {
            materialId = bAdInfo.getAdNativeBean().getContent().getMaterialId();
        }
        int finalMaterialID = materialId;
        // Unlike the success path, this runs without a delay and records no ad unit.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adTrackInfo != null) {
                    ImpressionDataCleaner.getInstance(JalnoRenAd.getInstance().getContext())
                            .onShowFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                    AdClickTracker.record(JalnoRenAd.getInstance().getContext(), adTrackInfo, finalMaterialID);

                    AdEventReporter.getInstance(JalnoRenAd.getInstance().getContext()).reportFail(7, adTrackInfo);
                }
            }
        });
    }

    /**
     * 是否有加载好的缓存可以用来展示<br/>
     * 展示广告前，建议先调。<br/>
     * 例子：
     * <pre>
     * {@code
     * if (isShowing()) {
     *     return;
     * }
     * boolean loaded = isLoaded();
     * if (loaded) {
     *     show();
     * } else {
     *     load();
     * }
     * }
     * </pre>
     *
     * @return 布尔值
     */
    public boolean isLoaded() {
       // The public query passes false, so the load manager treats it as a plain check rather than
       // a show attempt.
       return isLoaded(false);
    }

    /**
     * Every answer is logged through AdLogTracker together with the format name derived from the
     * current placement.
     */
    private boolean isLoaded(boolean isShowCall) {
        boolean isLoaded = false;
        if (mAdLoadManager != null) {
            isLoaded = mAdLoadManager.isLoaded(isShowCall);
        }
        // Read once into a local so the logged format comes from a single snapshot of the field.
        AdPlacement adPlacement = mAdPlacement;
        boolean finalIsLoaded = isLoaded;
        AdLogTracker.log(mPlacementId, AdFormat.getFormatName(adPlacement), "is_loaded","isLoaded:" + finalIsLoaded + ",isShowCall:" + isShowCall, this);
        return finalIsLoaded;
    }

    /**
     * 是否正在加载
     *
     * @return 布尔值
     */
    public boolean isLoading() {
        // False when no load manager exists; as with isLoaded, the answer is logged before it is
        // returned.
        boolean isLoading = false;
        if (mAdLoadManager != null) {
            isLoading = mAdLoadManager.isLoading();
        }
        AdPlacement adPlacement = mAdPlacement;
        boolean finalIsLoading = isLoading;
        AdLogTracker.log(mPlacementId, AdFormat.getFormatName(adPlacement), "is_loading",finalIsLoading + "", this);
        return finalIsLoading;
    }

    /**
     * 当前的广告是否正在展示
     *
     * @return true：广告正在展示，false：广告没有展示
     */
    public boolean isShowing() {
        AdPlacement adPlacement = mAdPlacement;
        boolean finalShowing = mShowing;
        AdLogTracker.log(mPlacementId, AdFormat.getFormatName(adPlacement), "is_showing",finalShowing + "", this);
        return finalShowing;
    }

    public boolean isWeMediaSuccessAndOtherFail(){
        // The base class always answers false.
        return false;
    }

    /**
     * 暂停广告
     *
     * @param activity Activity
     */
    public void pause(Activity activity) {
        LogUtil.iP(mPlacementId, TAG, () -> "pause," + BBaseAd.this);
        // Forwarded only when a load manager exists; before a placement is set, the call is only
        // logged.
        if (mAdLoadManager != null) {
            mAdLoadManager.pause(activity);
        }
    }

    /**
     * 重启广告
     *
     * @param activity Activity
     */
    public void resume(Activity activity) {
        LogUtil.iP(mPlacementId, TAG, () -> "resume," + BBaseAd.this);
        if (mAdLoadManager != null) {
            mAdLoadManager.resume(activity);
        }
    }

    protected void runShowWhenHasNotCallback(Runnable runnable) {
        // Check-and-set on the flag: the runnable runs on the first call only, and later calls are
        // dropped until setShowHasCallback(false) resets it.
        if (!mShowHasCallback) {
            mShowHasCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Deprecated
    public void setAdPlacement(AdPlacement adPlacement) {
        // A null placement skips setup and keeps the earlier placement and load manager, but an
        // observer is still registered below.
        if (adPlacement != null) {
            // Deduplication runs before sorting. Any exception in either step is printed, and
            // setup continues with the list as it then stands.
            try {
                verifyAdPlacement(adPlacement);
                sortAdPlacement(adPlacement);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdPlacement = adPlacement;
            mPlacementId = adPlacement.getPlacementId();
            // A new load manager is built on each call with the current mScene and replaces the
            // field's earlier value.
            mAdLoadManager = getAdLoadManager(getApplicationContext(), mPlacementId, mScene);

            LogUtil.iP(mPlacementId + "", TAG, () -> "setAdPlacementId mAdLoadManager:" + mAdLoadManager);
        }

        // Runs even for a null placement, so the refresher can fill in the placement once
        // PlacementManager has it.
        addObserver();
    }

    /**
     * 注册广告位配置的观察者
     */
    private void addObserver() {
        // Removing an earlier refresher first keeps at most one observer from this instance
        // registered, however often setAdPlacement runs.
        if(mPlacementObserver != null){
            PlacementManager.getInstance(getApplicationContext()).removeObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        mPlacementObserver = new PlacementRefresher(this);
        PlacementManager.getInstance(getApplicationContext()).addObserver(mPlacementObserver);
    }

    /**
     * Holds the ad only weakly, so the observer registered with PlacementManager does not keep an
     * otherwise unused ad alive; once the ad is collected, each run returns at once.
     */
    static class PlacementRefresher implements Runnable{
        WeakReference<BBaseAd> adRef;
        public PlacementRefresher(BBaseAd ad) {
            adRef = new WeakReference<>(ad);
        }
        @Override
        public void run() {
            if(adRef == null || adRef.get() == null){
                return;
            }
            final BBaseAd ad = adRef.get();
            // String.valueOf turns a null mPlacementId into the text "null" instead of passing
            // null.
            AdPlacement adPlacement = PlacementManager.getInstance(ad.getApplicationContext()).getAdPlacement(String.valueOf(ad.mPlacementId));
            if (adPlacement != null) {
                try {
                    ad.verifyAdPlacement(adPlacement);
                    ad.sortAdPlacement(adPlacement);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds a load manager only when none exists, whereas setAdPlacement always
                // replaces it.
                if (ad.mAdLoadManager == null) {
                    ad.mAdLoadManager = ad.getAdLoadManager(ad.getApplicationContext(), ad.mPlacementId, ad.mScene);
                }
            }
            // Assigned even when the lookup returned null, so a refresh that finds no placement
            // clears mAdPlacement while the load manager stays.
            ad.mAdPlacement = adPlacement;
            LogUtil.iP(ad.mPlacementId + "", TAG, () -> "update mAdPlacement:" + ad.mAdPlacement);
        }
    }

    /**
     * 设置广告位的id
     *
     * @param adPlacementId 广告位id
     */
    public void setAdPlacementId(int adPlacementId) {
        // Looks the placement up by the id's decimal text (1024 becomes "1024"). The id is stored
        // before setAdPlacement, so the refresher has it even when the lookup returns null.
        AdPlacement adPlacement = PlacementManager.getInstance(getApplicationContext()).getAdPlacement(adPlacementId + "");
        LogUtil.iP(adPlacementId + "", TAG, () -> "setAdPlacementId adPlacement:" + adPlacement + "," + BBaseAd.this);
        mPlacementId = adPlacementId + "";
        setAdPlacement(adPlacement);
    }

    /**
     * 广告所在的Context<br/>
     * 注意：一定要传Activity
     *
     * @param context Context
     */
    public void setContext(Context context) {
        // A null context falls back to the SDK's application context.
        if (context != null) {
            mContextSoftReference = new SoftReference<>(context);
        } else {
            mContextSoftReference = new SoftReference<>(JalnoRenAd.getInstance().getContext());
        }
    }

    /**
     * 广告的参数对象
     *
     * @param param 广告参数
     */
    public void setParam(K param) {
        LogUtil.iP(mPlacementId, TAG, () -> "setParam:" + BBaseAd.this);
        this.mParam = param;
        // A null param keeps the previous scene, so mScene only changes when a non-null param is
        // given.
        if (this.mParam != null) {
            mScene = mParam.getScene();
        }
    }

    /**
     * This is the only way to reset the one-shot guard before a new show.
     */
    protected void setShowHasCallback(boolean showHasCallback) {
        this.mShowHasCallback = showHasCallback;
    }
    /**
     * 广告位广告单元信息，根据ecpm排序
     *
     * @param adPlacement
     */
    protected void sortAdPlacement(AdPlacement adPlacement) {
        // Sorts the placement's own list in place, so every later reader sees units with bidding
        // type 2 first and, within each group, higher prices first.
        Collections.sort(adPlacement.getAdUnitList(), new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit adUnit1, AdPlacement.AdUnit adUnit2) {
                if (adUnit1 == null || adUnit2 == null) {
                    return 0;
                }
                // Units with bidding type 2 come before the others; when both are type 2 they fall
                // through to the price comparison.
                if (adUnit1.getBiddingType() == 2 && adUnit2.getBiddingType() == 2) {
                    // 都是竞价类型时按价格排序
                } else if (adUnit1.getBiddingType() == 2) {
                    return -1;
                } else if (adUnit2.getBiddingType() == 2) {
                    return 1;
                }
                // Prices are scaled by 1000 and the difference is cut to an int, giving descending
                // order. For example, prices 1.5 and 2.25 give 2250 - 1500 = 750 > 0, so the 2.25
                // unit sorts first; a difference below 0.001 truncates to 0 and counts as equal.
                return (int) (adUnit2.getPrice() * 1000 - adUnit1.getPrice() * 1000);
            }
        });
    }

    /**
     * 在展示前，切换到主线程
     *
     * @param action ShowAction
     * @return 在主线程时为action的结果，否则为false
     */
    protected boolean swichToMainThread(ShowAction action) {
        if (ThreadHelper.isMainThread()) {
            // On the main thread, the action's own result is returned.
            return action.run();
        }
        LogUtil.eP(mPlacementId, TAG, ()->"show not in mainThread，result is not precise");

        // Off the main thread, the action is posted to the UI thread and false is returned at
        // once, so the returned value does not say whether the show succeeded.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                action.run();
            }

        });
        return false;
    }

    /**
     * 去重
     *
     * @param adPlacement
     */
    protected void verifyAdPlacement(AdPlacement adPlacement) {
        CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();

        // Deduplication works in place on the placement's own list.
        removeDuplicateWithOrder(adPlacement.getPlacementId(), adUnitList);
    }

    /**
     * 去重
     *
     * @param adUnitList
     */
    private static void removeDuplicateWithOrder(String placementId, List<AdPlacement.AdUnit> adUnitList) {
        if (null == adUnitList) {
            return;
        }
        // Equality comes from AdUnit's equals and hashCode. The first occurrence of each unit
        // keeps its position, so [A, B, A, C] becomes [A, B, C].
        Set<AdPlacement.AdUnit> set = new HashSet<>();
        List<AdPlacement.AdUnit> newList = new ArrayList<AdPlacement.AdUnit>();
        for (AdPlacement.AdUnit element : adUnitList) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        // Logs both lists as formatted JSON only when at least one duplicate was dropped.
        if (adUnitList.size() != newList.size()) {
            LogUtil.eP(placementId, TAG, () -> "removeDuplicate orginList:\n" + JsonUtil.getJsonFormatString(adUnitListToJson(adUnitList).toString()) + "\n" +
                    "newList:\n" + JsonUtil.getJsonFormatString(adUnitListToJson(newList).toString()));
        }
        // Clear followed by addAll rewrites the caller's list in place, so the AdPlacement holds
        // the deduplicated units.
        adUnitList.clear();
        adUnitList.addAll(newList);
    }

    private static JSONObject adUnitListToJson(List<AdPlacement.AdUnit> adUnitList) {
        JSONObject jsonObject = new JSONObject();
        // If a conversion fails, for example on a null unit, the error is printed and an empty
        // object is returned, because the array is only added after the loop finishes.
        try {
            JSONArray adUnitListArray = new JSONArray();
            for (int i = 0; i < adUnitList.size(); i++) {
                adUnitListArray.put(adUnitList.get(i).toJson());
            }
            jsonObject.put("adUnitList", adUnitListArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Lets swichToMainThread run a show step and pass back whether it succeeded.
     */
    public interface ShowAction {
        boolean run();

    }
}
