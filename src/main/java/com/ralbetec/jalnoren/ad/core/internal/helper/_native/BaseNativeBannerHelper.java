/*
 * Shows banner ads by loading and rendering native ads through a delegate native helper that the
 * subclass supplies. load turns the banner param into a native param, creates a fresh delegate and
 * maps its native load callbacks onto banner callbacks. If the param asks for it, the first loaded
 * bean is shown at once. show and addBannerView pass a bean to the delegate and map view events
 * back to banner show, click, close and render-fail callbacks. Pause, resume, destroy and bidding
 * calls are forwarded to the delegate, while the NoDelivery and BeforeLoad variants act only on
 * the base class.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.List;

/**
 * 基于信息流的Banner的辅助实现。
 */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper {

    /**
     * 信息流辅助类
     */
    private BaseNativeHelper mHelper;

    /**
     * 由 Banner 参数转换得到的信息流参数
     */
    private AdParam.Native mNativeParam;
    public BaseNativeBannerHelper(Context context) {
        super(context);
    }


    @Override
    public boolean isLoaded() {
        // Loaded state comes only from the delegate, so this is false before any load and after
        // destroyAd.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        // With mHelper and mListener cleared, isLoaded returns false and addBannerView returns
        // early until load runs again.
        mHelper = null;
        mListener = null;
    }

    /**
     * 仅执行父类的销毁，不销毁信息流辅助类
     */
    @Override
    protected void destroyAdBeforeLoad() {
        // Calls super.destroyAd, not super.destroyAdBeforeLoad, and leaves mHelper, mNativeParam
        // and mListener in place.
        super.destroyAd();
    }



    /**
     * Called once per accepted load, right after any previous delegate has been destroyed.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        // A missing unit id fails with code 50001 before the old delegate is touched, so an
        // earlier loaded delegate is kept.
        if (adUnitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }


        // 加载前，销毁旧的信息流辅助类
        if (mHelper != null) {
            mHelper.destroy();
        }

        mHelper = getNativeHelper(context);
        // The parent link, placement id and ad unit are all set before the delegate's load call.
        mHelper.setParentHelper(this);
        // 透传 placementId 到信息流辅助类中
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());

        // Stored in a field because addBannerView needs it for every later show, not only the one
        // inside this load.
        mNativeParam = AdParam.convertBaseToNative(param);
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo bAdInfo) {
                List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                // A null or empty bean list counts as a request failure with code 50005, and no
                // banner load callback is sent.
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                callbackBannerLoad(param, listener, adNativeBeanList);

                // The container is taken from the param at load time, and the activity is
                // whichever one UIUtil reports as current.
                if (param.isShowAfterLoaded()) {
                    // 加载完成后直接展示第一条广告
                    addBannerView(UIUtil.getCurrentActivity(), container, adNativeBeanList.get(0));
                }
            }

            @Override
            public void onFailAll(int code, String info) {
                if (listener != null) {
                    listener.onFailAll(code, info);
                }
            }

            // The delegate's show, click, close and per-provider fail events are ignored here.
            // Banner show, click and close come from the view listener in addBannerView instead.
            @Override
            public void onShow(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onFail(AdProviderType providerType, int code, String info) {

            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int code, String info) {
                // The bean is read from bAdInfo, so the render-fail callback names the ad that
                // failed.
                callbackRenderFail(param, listener, code, info, bAdInfo.getAdNativeBean());
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int code, String info) {
                callbackRequestFail(param, listener, code, info);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    /**
     * 仅暂停自身，不暂停信息流辅助类。
     */
    @Override
    public void pauseNoDelivery() {
        // Only the base class pauses, so the delegate keeps its own state.
        super.pause();
    }

    @Override
    public void setBiddingPrice(float bid) {
        // A bid set before any load is dropped because no delegate exists yet.
        if (mHelper != null) {
            mHelper.setBiddingPrice(bid);
        }

    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    /**
     * 仅恢复自身，不恢复信息流辅助类。
     */
    @Override
    public void resumeNoDelivery() {
        super.resume();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean bean) {

        // 展示条件检查未通过时不展示
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, bean)) {
            return false;
        }


        // A null bean falls back to the first loaded bean. If the delegate has none, null is
        // passed on.
        if (bean == null) {
            if (mHelper != null
                    && mHelper.getAdNativeBeanList() != null
                    && !mHelper.getAdNativeBeanList().isEmpty()) {
                bean = mHelper.getAdNativeBeanList().get(0);
            }
        }
        addBannerView(activity, container, bean);
        // True means the show check passed. It is returned even when addBannerView returns early.
        return true;
    }

    private void addBannerView(Activity currentActivity, ViewGroup container, AdNativeBean nativeBean) {
        // Nothing is rendered before a load has created the delegate and the native param.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // 重置变量 mShowOrRenderFailInvokedCallback
        mShowOrRenderFailInvokedCallback = false;

        // The delegate gets the whole loaded list along with the chosen bean.
        mHelper.show(currentActivity, mNativeParam, container, nativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onEventCallBack(int code) {

            }

            @Override
            public void onAdShow() {
                // Runs through the show-or-render-fail guard, so once onAdRenderFail has set the
                // flag, a later onAdShow is not reported.
                runWhenShowOrRenderFailNotInvokedCallback(() ->
                        notifyBannerShow(nativeBean)
                );

            }

            @Override
            public void onAdRenderFail(int code, String info) {
                // Code 50006 goes through the same guard. Any other code is reported without the
                // guard, and in both cases the flag is then set.
                if (code == 50006) {
                    // 仅在尚未回调展示或渲染失败时回调
                    runWhenShowOrRenderFailNotInvokedCallback(() ->
                            notifyRenderFail(code, info, nativeBean)
                    );
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");

                    callbackRenderFail(mParam, mListener, code, info, nativeBean);
                }
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onAdClick() {
                // Clicks have no guard, so each click is reported.
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                // Close is guarded separately, by runWhenCloseNotInvokedCallback.
                runWhenCloseNotInvokedCallback(() ->
                        notifyBannerClose()
                );
            }

            private void notifyRenderFail(int code, String info, AdNativeBean nativeBean) {
                LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                callbackRenderFail(mParam, mListener,
                        code, info, nativeBean);
            }

            private void notifyBannerClose() {
                // No close callback is sent when mParam is null.
                if (mParam != null) {
                    callbackBannerClose(mParam, mListener, true);
                }
            }

            private void notifyBannerShow(AdNativeBean nativeBean) {
                callbackBannerShow(mParam, mListener, nativeBean);
            }
        });
        // The show timeout starts once the delegate's show has been called, for the same bean,
        // which may be null.
        postShowTimeout(nativeBean);
    }
}
