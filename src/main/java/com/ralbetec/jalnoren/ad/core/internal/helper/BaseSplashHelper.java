/*
 * Base for splash ad helpers: load stores the request's param and listener and re-arms a once-only
 * failure guard, and show attaches the event listener, remembers the container and hands off to
 * the subclass's show. The container is held through a soft reference, which removeAllViews clears
 * after emptying it. pause and resume forward to the countdown manager that addSkipView creates.
 * close and removeAllViews post their work to the UI thread, so callers may invoke them from any
 * thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;

/**
 * 开屏帮助类基类
 */
public abstract class BaseSplashHelper extends BaseHelper {

    protected IAdListener.SplashListener mListener;

    protected AdParam.Splash mParam;

    protected CountDownManager mCountDownManager;

    protected SoftReference<ViewGroup> mBaseSplashContainerSoftReference;

    /**
     * Guard for runWhenShowOrRenderFailNotInvokedCallback; volatile so a value set on one thread
     * is seen on the others.
     */
    protected volatile boolean mShowOrRenderFailInvokedCallback = false;

    public BaseSplashHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(param);
        // Re-armed on every load, so each load can report show or render failure once even if an
        // earlier load already did.
        mShowOrRenderFailInvokedCallback = false;
        mParam = param;
        mListener = listener;
    }

    public boolean show(Activity context, ViewGroup container, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // If either is null, no event listener is attached here and any previously set one stays
        // on the listener.
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        // A later show replaces the reference, so only the newest container is emptied by
        // removeAllViews.
        mBaseSplashContainerSoftReference = new SoftReference<>(container);
        return show(context, container, adNativeBean);
    }

    public abstract boolean show(Activity context, ViewGroup container, AdNativeBean adNativeBean);

    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), BaseSplashHelper::resumeMessage);
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), BaseSplashHelper::pauseMessage);
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    protected void addSkipView(ViewGroup container, AdParam.Splash param, IAdListener.SplashListener listener) {
        // Repeated calls destroy the previous manager before building a new one, so at most one
        // manager is held.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForSplash(container, param, this, listener);
    }

    public void close(Context context, boolean silence) {
        // removeAllViews posts its own task, so the views are emptied in a later UI task than the
        // pause and close callback below.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                // With silence the views are removed and the countdown paused, but no close
                // callback fires and the manager and skip view are kept.
                if (!silence) {
                    callbackSplashClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    if (mParam != null) {
                        mParam.setSkipView(null);
                    }
                }
            }
        });
    }

    public IAdListener.SplashListener getListener() {
        return mListener;
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable run) {
        // The first call runs the task and later calls are ignored until load resets the flag; a
        // null task still uses up the guard.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (run != null) {
                run.run();
            }
        }
    }

    /**
     * 移除当前已经添加的view
     */
    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the soft reference has already been cleared, nothing is removed and the
                    // field is left as it is.
                    if (mBaseSplashContainerSoftReference != null
                            && mBaseSplashContainerSoftReference.get() != null) {
                        mBaseSplashContainerSoftReference.get().removeAllViews();
                        // Dropped after emptying, so a second call, for example from close
                        // followed by destroyAd, does nothing.
                        mBaseSplashContainerSoftReference = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void destroyAd() {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mParam != null) {
            mParam.setSkipView(null);
        }
        removeAllViews();
    }

    private static String resumeMessage() {
        return "BaseSplashHelper resume";
    }

    private static String pauseMessage() {
        return "BaseSplashHelper pause";
    }
}
