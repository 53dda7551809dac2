/*
 * Base for banner helpers: keeps the load parameters and listener, remembers the container the
 * banner was shown in, and empties that container on close, destroy or show timeout. Each load
 * clears a once-only flag. The show timeout reports its render failure through that flag, so it is
 * skipped once the flag is set. All container clearing is posted to the main thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;

public abstract class BaseBannerHelper extends BaseHelper {
    protected IAdListener.BannerListener mListener;
    protected AdParam.Banner mParam;
    /**
     * Points to the container passed to show; it is set to null once its views are removed, so
     * later removals do nothing.
     */
    protected SoftReference<ViewGroup> mBaseBannerContainerSoftReference;
    /**
     * Volatile once-only guard: load sets it to false and the first
     * runWhenShowOrRenderFailNotInvokedCallback sets it to true.
     */
    protected volatile boolean mShowOrRenderFailInvokedCallback = false;
    private Runnable mShowTimeoutRunnable;
    public BaseBannerHelper(Context context) {
        super(context);
    }

    /**
     * With fromDestroy true, the views are cleared and the ad is paused but no close callback is
     * sent; otherwise the callback goes through runWhenCloseNotInvokedCallback and needs mParam
     * from load.
     */
    public void close(Context context, boolean fromDestroy) {
        ThreadHelper.postUiThread(new Runnable() {
            private void callbackClose() {
                if (mParam != null) {
                    callbackBannerClose(mParam,mListener);
                }
            }
            @Override
            public void run() {
                // This already runs on the main thread, so the post inside removeAllViews runs
                // inline and the views are gone before pause.
                removeAllViews();
                pause();

                if(!fromDestroy) {
                    BaseBannerHelper.this.runWhenCloseNotInvokedCallback(
                            ()->callbackClose()
                    );
                }
            }
        });

    }

    @Override
    protected void destroyAd() {
        // The pending show timeout is cancelled first so it cannot report a render failure after
        // destroy.
        if(mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
        removeAllViews();
    }

    public IAdListener.BannerListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.Banner adParam, IAdListener.BannerListener bannerListener) {
        super.load(adParam);
        mShowOrRenderFailInvokedCallback = false;
        mParam = adParam;
        this.mListener = bannerListener;
    }

    public abstract boolean show(Activity activity, ViewGroup viewGroup, AdNativeBean adNativeBean);

    public boolean show(Activity activity, ViewGroup viewGroup,BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }

        mBaseBannerContainerSoftReference = new SoftReference<>(viewGroup);
        return show(activity,viewGroup, adNativeBean);
    }

    protected void postShowTimeout() {
        postShowTimeout(null);
    }

    protected void postShowTimeout(AdNativeBean adNativeBean) {
        if(JalnoRenAd.getInstance().getAdConfig().isDisableShowNativeTimeout()) {
            return;
        }

        // The task is built even when the check below skips posting it, and it replaces any
        // earlier one that destroyAd would cancel.
        mShowTimeoutRunnable = new Runnable() {
            private static String getShowTimeoutLogMessage() {
                return "BaseBannerHelper ShowTimeout";
            }

            private void onShowTimeout(AdNativeBean realAdNativeBean) {
                LogUtil.iP(getPlacementId(), () -> getShowTimeoutLogMessage());

                removeAllViews();

                // Without a native bean the short callbackRenderFail form is used; with one, an
                // empty string and the bean are also passed.
                if (realAdNativeBean == null) {
                    callbackRenderFail(mParam, mListener,
                            getShowError(mBaseBannerContainerSoftReference));
                } else {
                    callbackRenderFail(mParam, mListener,
                            getShowError(mBaseBannerContainerSoftReference),
                            "",realAdNativeBean);
                }
            }
            @Override
            public void run() {
                BaseBannerHelper.this.runWhenShowOrRenderFailNotInvokedCallback(
                        ()->onShowTimeout(adNativeBean)
                );
            }
        };

        if (mParam.isShowAfterLoaded()) {
            return;
        }
        // Waits for the larger of the two timeouts, e.g. getShowTimeout 5000 and getTimeOut 3000
        // give a delay of 5000 ms.
        ThreadHelper.postUiThread(mShowTimeoutRunnable,
                mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        // Only the first call runs; the flag is set even when runnable is null, and later calls do
        // nothing until load resets it.
        if(!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the garbage collector has cleared the soft reference, nothing is removed
                    // and the reference stays non-null.
                    if (mBaseBannerContainerSoftReference != null && mBaseBannerContainerSoftReference.get() != null) {
                        mBaseBannerContainerSoftReference.get().removeAllViews();
                        mBaseBannerContainerSoftReference = null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }
}
