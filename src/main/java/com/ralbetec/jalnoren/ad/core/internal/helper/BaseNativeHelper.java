/*
 * Base helper for native ads that keeps the loaded ad list, can warm the Glide image cache for
 * each ad, and renders ads into a caller's container through a BaseNativeView. A load cycle runs
 * load, which stores the parameters and listener and clears per-ad state, then callbackNativeLoad,
 * which saves the list and starts preloading; isLoaded can hold back readiness until the first
 * ad's images are cached. show uses the view supplied by the parameters, or builds a fallback from
 * the ad's own click views, and prepare records each container in a per-ad NativeData entry. The
 * close methods later use those entries to empty the containers after a delay, while destroyAd and
 * destroy release the list, the view and the renderer.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseNativeHelper extends BaseHelper {

    /**
     * Per-ad state kept in mNativeDataMap: the container is set by prepare, the view listener by
     * show, and the two counters by the image preload in callbackNativeLoad.
     */
    public class NativeData {
        /**
         * Held softly so this entry does not keep the container alive; the garbage collector may
         * clear it under memory pressure, and the close paths check for that.
         */
        public SoftReference<ViewGroup> viewGroupSoftReference;
        public IBaseNativeViewListener baseNativeViewListener;
        /**
         * Counts images whose Glide load reached onResourceReady; failed loads do not add to it.
         */
        public int preLoadReadyNumber = 0;
        /**
         * Number of images queued for this ad; isLoaded compares it with preLoadReadyNumber for
         * the first ad.
         */
        public int preLoadTotal = 0;

        protected NativeData() {
        }
    }


    protected IAdListener.NativeListener mNativeListener;

    /**
     * After callbackNativeLoad this is the very list passed in, so removeAdNativeBean and
     * destroyAd change the caller's list as well.
     */
    protected List<AdNativeBean> mAds = new ArrayList<>();

    protected BaseNativeViewRender mBaseNativeViewRender;

    /**
     * Stays at -1 until the multi-ad prepare runs, then keeps the last index it handed to the
     * view.
     */
    protected int mIndex = -1;

    /**
     * When set, isLoaded also waits until every image of the first ad has been preloaded.
     */
    private boolean isForcePreloadResReady = false;

    protected AdParam.Native mParam;
    /**
     * Keyed by the ad object; filled by callbackNativeLoad, show and prepare, and emptied by load,
     * destroyAd and a non-destroy close.
     */
    protected Map<AdNativeBean, NativeData> mNativeDataMap = new HashMap<>();
    protected BaseNativeView mBaseNativeView;
    /**
     * Container the delayed clearing task reads when it runs; show resets it to null so a queued
     * task no longer finds a container.
     */
    protected SoftReference<ViewGroup> mViewGroupSoftReference;
    /**
     * True when the view comes from the parameters; false when show builds a fallback view from
     * the ad's own click views, in which case the container is not cleared and single-ad
     * showNative is skipped.
     */
    protected boolean isBaseNativeViewMode;
    /**
     * Pending delayed clearing task, kept so show or a later close can withdraw it before it runs.
     */
    protected Runnable mRemoveAllViewsRunnable;
    protected BaseHelper mParentHelper;

    public BaseNativeHelper(Context context) {
        super(context);
    }

    /**
     * Removal happens only when the ad is present, so null or unknown ads are ignored without
     * logging.
     */
    public void removeAdNativeBean(AdNativeBean adNativeBean) {
        if (mAds != null && adNativeBean != null && mAds.contains(adNativeBean)) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper removeAdNativeBean:" + adNativeBean);
            mAds.remove(adNativeBean);
        }
    }

    public List<AdNativeBean> getAdNativeBeanList() {
        return mAds;
    }

    public BaseNativeView getBaseNativeView() {
        return mBaseNativeView;
    }

    @Override
    protected final void callbackNativeLoad(final AdParam.Base param, final IAdListener.NativeListener nativeListener, List<AdNativeBean> adList) {
        // Stored before the super call so mAds is already the new list when the listener is
        // notified.
        mAds = adList;
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper callbackNativeLoad adList:" + StringUtil.objectToString(adList));
        super.callbackNativeLoad(param, nativeListener, mAds);
        // Reset on every load result so the wait flag from an earlier load never carries over.
        isForcePreloadResReady = false;
        if (param.isPreloadRes()) {

            // A copy is iterated so the loop is unaffected if the shared list changes, for example
            // through removeAdNativeBean, while images are queued.
            List<AdNativeBean> tempAdList = new ArrayList<>();
            tempAdList.addAll(adList);
            for (AdNativeBean adNativeBean : tempAdList) {
                if (adNativeBean == null || adNativeBean.getContent() == null) {
                    continue;
                }
                List<String> imgList = adNativeBean.getContent().getImgList();
                if (imgList == null || imgList.isEmpty()) {
                    continue;
                }

                // The flag is only set when the first ad actually has images, since isLoaded
                // waits on that ad alone; otherwise it stays cleared and isLoaded does not wait on
                // preloading.
                if (adNativeBean == tempAdList.get(0)) {
                    // For example, if the first ad has two images and the parameters ask to wait,
                    // isLoaded stays false until both count as ready.
                    isForcePreloadResReady = param.isForcePreloadResReady();
                }
                NativeData nativeData = mNativeDataMap.get(adNativeBean);
                if (nativeData == null) {
                    nativeData = new NativeData();
                    mNativeDataMap.put(adNativeBean, nativeData);
                }
                final NativeData finalNativeData = nativeData;
                // Counters restart for each load, so a repeated result for the same ad begins
                // again at zero of the new image count.
                finalNativeData.preLoadTotal = imgList.size();
                finalNativeData.preLoadReadyNumber = 0;
                for (String url : imgList) {
                    DrawableRequestBuilder<String> applicationpic = Glide.with(JalnoRenAd.getInstance().getContext())
                            .load(url).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    LogUtil.eP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "Glide request resource load failed: " + (e != null ? e.getMessage() : ""));
                                    // Returning false lets Glide continue its normal failure
                                    // handling; the ready counter is not touched here.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Runs once per image that finishes loading; with three images
                                    // the counter reaches 3, matching preLoadTotal, once all have
                                    // arrived.
                                    finalNativeData.preLoadReadyNumber++;
                                    return false;
                                }
                            });

                    // Only these two provider types keep the original source data in the disk
                    // cache and also preload the button picture.
                    if (AdProviderType.OWN == param.getAdProviderType()
                            || AdProviderType.WEMEDIA == param.getAdProviderType()) {
                        applicationpic.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        // This sits inside the image loop, so the button picture request is issued
                        // once per image of the ad.
                        if (!TextUtils.isEmpty(adNativeBean.getContent().getBtnPic())) {
                            Glide.with(JalnoRenAd.getInstance().getContext())
                                    .load(adNativeBean.getContent().getBtnPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                        }
                    }
                    // preload fetches into the cache without a target view, so later rendering can
                    // take the image from there.
                    applicationpic.preload();
                }
            }
        }
    }

    /**
     * Builds a log summary of icon, title and image list; description, video and button picture
     * are left out, and a null ad or content gives an empty string.
     */
    protected String getNativeElementForMeet(AdNativeBean adNativeBean) {
        //监测原生素材信息
        if (adNativeBean == null) {
            return "";
        }
        AdNativeContentBean contentBean = adNativeBean.getContent();
        if (contentBean == null) {
            return "";
        }

        return "icon:" + contentBean.getIcon()
                + ",title:" + contentBean.getTitle()
                + ",image:" + contentBean.getImgList();
    }

    /**
     * Same check with images counted as an element.
     */
    protected boolean meetNativeElement(AdParam.Base baseParam, AdNativeBean adNativeBean, List<String> listMeet) {
        return meetNativeElement(baseParam, adNativeBean, listMeet, false);
    }

    /**
     * Returns true when there is nothing to check, meaning no parameters, ad, content or element
     * limit; on rejection it appends reasons to listMeet and returns false.
     */
    protected boolean meetNativeElement(AdParam.Base baseParam, AdNativeBean adNativeBean, List<String> listMeet, boolean isDeliver) {
        if (baseParam == null || adNativeBean == null || adNativeBean.getContent() == null
                || baseParam.getNativeElementLimit() == null) {
            return true;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        INativeElementLimit nativeElementLimit = baseParam.getNativeElementLimit();

        // Element codes are added in a fixed order by presence: 0 icon, 1 title, 2 description, 3
        // images, 4 video, 5 button picture; an ad with only an icon and a title yields [0, 1].
        List<Integer> listType = new ArrayList<>();
        if (!TextUtils.isEmpty(adNativeContentBean.getIcon())) {
            listType.add(0);
        }

        if (!TextUtils.isEmpty(adNativeContentBean.getTitle())) {
            listType.add(1);
        }

        if (!TextUtils.isEmpty(adNativeContentBean.getDescription())) {
            listType.add(2);
        }

        // With isDeliver set, images never count, so a limit that requires them rejects the ad.
        if (!isDeliver && adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
            listType.add(3);
        }

        if (adNativeContentBean.isHasVideo()) {
            listType.add(4);
        }

        if (!TextUtils.isEmpty(adNativeContentBean.getBtnPic())) {
            listType.add(5);
        }

        List<String> listElement = new ArrayList<>();
        for (Integer type : listType) {
            listElement.add(AdParam.NativeElementLimit.getDesc(type));
        }
        // The readable element list is what goes into listMeet on either kind of rejection.
        String source = StringUtil.objectToString(listElement);
        // The element-type check runs first; the custom content check is reached only when it
        // passes.
        if (!nativeElementLimit.isAvailable(listType)) {
            listMeet.add(source);
            return false;
        }

        if (adNativeBean != null && adNativeBean.getContent() != null) {
            Pair<Boolean, String> result = nativeElementLimit.isAvailableCustom(adNativeBean.getContent());
            // A null custom result means no custom rule and counts as a pass.
            if (result == null) {
                return true;
            }
            if (result.first) {
                return true;
            }
            listMeet.add(source);
            // A failed custom check adds two entries, the element list and the custom reason.
            listMeet.add(result.second);
            return false;
        }
        return true;
    }

    public void load(Context context, AdParam.Native param, IAdListener.NativeListener nativeListener) {
        // The base class load runs before the fields are replaced; clearing the map drops preload
        // and container state from the previous ad.
        super.load(param);
        mParam = param;
        mNativeListener = nativeListener;
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper load mNativeListener:" + System.identityHashCode(mNativeListener));
        mNativeDataMap.clear();
    }

    @Override
    public boolean isLoaded() {
        // Ready means a non-empty list and, when the wait flag is set, an entry for the first ad
        // whose counters match; for example a total of 2 with 1 ready returns false.
        if (mAds == null || mAds.isEmpty() || (isForcePreloadResReady && (mNativeDataMap.get(mAds.get(0)) == null
                || mNativeDataMap.get(mAds.get(0)).preLoadTotal != mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber))) {
            // Both log lines only describe why readiness failed; the result is already decided by
            // the condition above.
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> mAds == null ? "mAds is null" : (mAds.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty"));
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "mAds:" + (mAds == null || mAds.isEmpty() ? "" : mAds.size() + ",isForcePreloadResReady:" + isForcePreloadResReady + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : "0") + ",preLoadReadyNumber:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber : "0")));
            return false;
        }
        return true;
    }

    /**
     * Returns false when checkShowLimitForNative blocks the show; otherwise wraps the ad listener
     * callbacks for this parameter set and ad, and delegates to the six-argument show.
     */
    public boolean show(Activity activity, AdParam.Native param, ViewGroup adContainer, BaseAdEventListener adEventListener, AdNativeBean adNativeBean, List<AdNativeBean> adNativeBeanList) {
        if (checkShowLimitForNative(param, mNativeListener, adContainer, adNativeBean)) {
            return false;
        }
        if (mNativeListener != null && adEventListener != null) {
            // The event listener is attached to the ad listener before the view is built, so
            // events raised during showing already reach it.
            mNativeListener.setAdEventListener(adEventListener);
        }
        final AdParam.Native finalParam = param;
        final AdNativeBean finalAdNativeBean = adNativeBean;
        return show(activity, param, adContainer, adNativeBean, adNativeBeanList, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                callbackNativeShow(finalParam, mNativeListener, finalAdNativeBean);
            }

            @Override
            public void onAdClose() {
                // The closing callback here passes true, unlike the close methods below, which use
                // the two-argument form.
                callbackNativeClose(finalParam, mNativeListener, true);
            }

            @Override
            public void onAdClick() {
                callbackNativeClick(finalParam, mNativeListener, finalAdNativeBean);
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                callbackRenderFail(finalParam, mNativeListener, code, msg, finalAdNativeBean);
            }

            @Override
            public void onEventCallBack(int msgError) {

            }
        });
    }

    /**
     * Returns false only when the parameters supply no view for the provider type and the ad has
     * no click views to build a fallback from; otherwise it renders and calls prepare.
     */
    public boolean show(final Activity activity, final AdParam.Native param, final ViewGroup container, final AdNativeBean adNativeBean,
                           List<AdNativeBean> adNativeBeanList, final IBaseNativeViewListener nativeViewListener) {
        // Dropping the stored container and the queued clearing task keeps a close issued before
        // this show from emptying the container the new ad is about to use.
        if (mViewGroupSoftReference != null) {
            mViewGroupSoftReference = null;
        }
        if (mRemoveAllViewsRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
            mRemoveAllViewsRunnable = null;
        }
        isBaseNativeViewMode = true;
        if (adNativeBean != null) {
            // A fresh entry replaces any one made during preloading, so this ad's preload counters
            // start again at zero.
            NativeData nativeData = new NativeData();
            nativeData.baseNativeViewListener = nativeViewListener;
            mNativeDataMap.put(adNativeBean, nativeData);
        }

        mBaseNativeView = param.getCurrentBaseNativeView(param.getAdProviderType());
        if (mBaseNativeView == null) {
            // The fallback view simply returns the container and the ad's own click and close
            // lists.
            if (adNativeBean != null && adNativeBean.getClickViewList() != null && !adNativeBean.getClickViewList().isEmpty()) {
                LogUtil.iP(param.getPlacementId(), () -> "show adNativeBean.getClickViewList is null,isBaseNativeViewMode change to false");
                isBaseNativeViewMode = false;
                //SDK和物料都没有提供，将会触发物料提供的点击，设置物料提供的点击列表
                mBaseNativeView = new BaseNativeView() {
                    @Override
                    public ViewGroup getRootView() {
                        return container;
                    }

                    @Override
                    public List<View> getClickViewList() {
                        return adNativeBean != null ? adNativeBean.getClickViewList() : new ArrayList<>();
                    }

                    @Override
                    public List<View> getCloseViewList() {
                        return adNativeBean != null ? adNativeBean.getCloseViewList() : new ArrayList<>();
                    }
                };
            }

            // Still true here only when no fallback was built, so there is nothing to render with.
            if (isBaseNativeViewMode) {
                LogUtil.iP(param.getPlacementId(), () -> "show isBaseNativeViewMode " + isBaseNativeViewMode);
                return false;
            }
        }

        if (isBaseNativeViewMode && container != null) {
            try {
                // Only a view supplied by the parameters gets an emptied container; the fallback
                // keeps what the caller already placed there.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both branches below use mBaseNativeView, which is non-null at this point.
        mBaseNativeView.setAdUnit(getAdUnit());

        if (mBaseNativeView.isMultiRenderMode()) {
            mBaseNativeView.showNative(param, adNativeBeanList, container, nativeViewListener);
            // The multi-ad view receives the whole list at once, and prepare then records
            // containers for at most getNativeRenderCount of the ads.
            prepare(activity, param, mBaseNativeView, container, adNativeBeanList, nativeViewListener, mBaseNativeView.getNativeRenderCount());
        } else {
            // With the fallback view only the container is recorded; no native rendering is
            // requested.
            if (isBaseNativeViewMode) {
                mBaseNativeView.showNative(param, adNativeBean, container, nativeViewListener);
            }
            prepare(activity, param, mBaseNativeView, container, adNativeBean, nativeViewListener);
        }

        return true;
    }

    /**
     * Returns false before any show or after destroyAd, since the view is then null.
     */
    public boolean showEndCard() {
        if (mBaseNativeView != null) {
            mBaseNativeView.showEndCard();
            return true;
        }
        return false;
    }


    @Override
    public void pause() {
        super.pause();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // The no-delivery variants forward to the parent helper instead of the renderer, unlike
        // pause and resume.
        super.pauseNoDelivery();

        if (mParentHelper != null) {
            mParentHelper.pauseNoDelivery();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resumeNoDelivery();

        if (mParentHelper != null) {
            mParentHelper.resumeNoDelivery();
        }
    }

    @Override
    protected void destroyAdBeforeLoad() {

    }

    @Override
    protected void destroyAd() {
        // Cleared first, so callbacks that arrive later find no listener.
        mNativeListener = null;
        if (mAds != null && !mAds.isEmpty()) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper destroyAd mAds.clear()");
            // This empties the caller's own list as well, since mAds is that same object after
            // callbackNativeLoad.
            mAds.clear();
        }
        if (mBaseNativeView != null) {
            mBaseNativeView.destroyNative();
            mBaseNativeView = null;
        }
        if (mNativeDataMap != null) {
            mNativeDataMap.clear();
        }
    }

    @Override
    public void destroy() {
        // The renderer is released after the base class has run its own destroy.
        super.destroy();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }

    public void setParentHelper(BaseHelper helper) {
        mParentHelper = helper;
    }

    /**
     * Copies the list, then walks indices from 0 up to the smaller of count and the list size;
     * with count 3 and two ads only indices 0 and 1 run, each setting mIndex and the view index
     * before the single-ad prepare.
     */
    public void prepare(final Activity activity, final AdParam.Native param, final BaseNativeView baseNativeView, final ViewGroup adContainer, final List<AdNativeBean> listAds, final IBaseNativeViewListener adListener, final int count) {
        final List<AdNativeBean> ads = new ArrayList<>();
        ads.addAll(listAds);
        for (int index = 0; index < count; index++) {
            if (index >= ads.size()) {
                break;
            }
            mIndex = index;
            final AdNativeBean adNativeBean = ads.get(index);
            baseNativeView.setIndex(index);
            prepare(activity, param, baseNativeView, adContainer, adNativeBean, adListener);
        }
    }

    /**
     * Records the container for this ad, creating the entry if needed, so the close methods can
     * later empty it.
     */
    public void prepare(final Activity activity, final AdParam.Native param, final BaseNativeView baseNativeView, final ViewGroup adContainer, final AdNativeBean adNativeBean, final IBaseNativeViewListener adListener) {

        NativeData nativeData = mNativeDataMap.get(adNativeBean);
        if (nativeData == null) {
            nativeData = new NativeData();
            mNativeDataMap.put(adNativeBean, nativeData);
        }

        nativeData.viewGroupSoftReference = new SoftReference<>(adContainer);

    }

    /**
     * Requires load to have run, since mParam is read here without a null check.
     */
    public IAdListener.NativeListener getListener() {
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper getListener mNativeListener:" + System.identityHashCode(mNativeListener));
        return mNativeListener;
    }

    /**
     * Posted to the UI thread: pauses and closes the renderer, schedules clearing of this ad's
     * container after 300 ms, then notifies the ad listener of the close.
     */
    public void close(final AdParam.Native param, final AdNativeBean adNativeBean) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                pause();
                close();

                if (adNativeBean != null) {
                    NativeData nativeData = mNativeDataMap.get(adNativeBean);
                    if (nativeData == null) {
                        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper close adNativeBean nativeData is null");
                    }
                    if (nativeData != null && nativeData.viewGroupSoftReference != null) {
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        // Any earlier pending clearing task is withdrawn so only the newest one is
                        // queued.
                        if (mRemoveAllViewsRunnable != null) {
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                //子线程做一些工作，延时再回调
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //UI线程方法回调
                                        try {
                                            // The container is read from the field when the task
                                            // runs, so a show in the meantime, which nulls that
                                            // field, turns this into a log line only.
                                            if (mViewGroupSoftReference != null && mViewGroupSoftReference.get() != null) {
                                                mViewGroupSoftReference.get().removeAllViews();
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " close mViewGroupSoftReference.get() is null");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        //子线程延时300ms后移除视图
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300);
                    }
                }

                // Sent at once, before the delayed clearing has emptied the container.
                callbackNativeClose(param, mNativeListener);
            }
        });
    }

    /**
     * Like the single-ad close, but schedules clearing for every recorded container; with
     * isDestroy false it also empties the map and notifies the listener, while with isDestroy true
     * it does neither.
     */
    public void close(final AdParam.Native param, final boolean isDestroy) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                pause();
                close();

                // An empty map only logs; no clearing is scheduled, and the close callback still
                // follows when isDestroy is false.
                if (mNativeDataMap.isEmpty()) {
                    LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> "BaseNativeHelper close mNativeDataMap.isEmpty()");
                }
                Iterator<AdNativeBean> it = mNativeDataMap.keySet().iterator();
                while (it.hasNext()) {
                    AdNativeBean adNativeBean = it.next();
                    NativeData nativeData = mNativeDataMap.get(adNativeBean);
                    if (nativeData != null && nativeData.viewGroupSoftReference != null) {
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        if (mRemoveAllViewsRunnable != null) {
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                //子线程做一些工作，延时再回调
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //UI线程方法回调
                                        try {
                                            if (mViewGroupSoftReference != null && mViewGroupSoftReference.get() != null) {
                                                mViewGroupSoftReference.get().removeAllViews();
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> getClass().getSimpleName() + " close mViewGroupSoftReference.get() is null fromDestroy");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        //子线程延时300ms后移除视图
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300);
                    }
                }

                // On the destroy path the map is left for destroyAd to clear and no close callback
                // is sent.
                if (!isDestroy) {
                    if (mNativeDataMap != null) {
                        mNativeDataMap.clear();
                    }
                    callbackNativeClose(param, mNativeListener);
                }
            }
        });
    }

    /**
     * Closes only the renderer; listeners and containers are handled by the two close overloads
     * above.
     */
    public void close() {
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.close();
        }
    }
}
