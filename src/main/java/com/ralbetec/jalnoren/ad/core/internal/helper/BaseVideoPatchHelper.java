/*
 * Base for video patch ad helpers, built like the splash helper: load stores param and listener,
 * show attaches the event listener, keeps the container in a soft reference and delegates to the
 * subclass. It also works out how long the patch runs, from the param's own timeout, its picture
 * or video show time and a timeout reported by the ad through setTimeOutFromAd. The result is
 * written into the param and every parent param, and addSkipView starts a countdown with it. A
 * nonzero mTimeOut also counts as the ad being a video when no native bean says otherwise.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;

/**
 * 贴片帮助类基类
 */
public abstract class BaseVideoPatchHelper extends BaseHelper {

    protected AdParam.VideoPatch mParam;

    protected IAdListener.VideoPatchListener mListener;

    protected CountDownManager mCountDownManager;

    protected SoftReference<ViewGroup> mBaseVideoPatchContainerSoftReference;

    /**
     * Zero means the ad reported no timeout; nonzero marks a video and caps or adjusts the
     * computed timeout below.
     */
    private int mTimeOut;

    public BaseVideoPatchHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public boolean show(Activity context, ViewGroup container, BaseAdEventListener baseAdEventListener, AdNativeBean nativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        mBaseVideoPatchContainerSoftReference = new SoftReference<>(container);
        return show(context, container, nativeBean);
    }

    public abstract boolean show(Activity context, ViewGroup container, AdNativeBean nativeBean);

    @Override
    public void resume() {
        super.resume();
        // The log line is only written when a countdown manager exists.
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), BaseVideoPatchHelper::resumeMessage);
            mCountDownManager.resume();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), BaseVideoPatchHelper::pauseMessage);
            mCountDownManager.pause();
        }
    }

    @Override
    public void destroy() {
        // Runs the parent's destroy first, then destroys and drops the manager and posts removal
        // of the container's views.
        super.destroy();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), BaseVideoPatchHelper::destroyMessage);
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        removeAllViews();
    }

    public void setTimeOutFromAd(int timeOutFromAd) {
        this.mTimeOut = timeOutFromAd;
    }

    public void setVideoPatchTimeOut(AdParam.VideoPatch param) {
        // Example: mTimeOut 15, video show time 10, param timeout 5 gives max(10, 5) = 10, then
        // min(15, 10) = 10; with mTimeOut 0 the picture show time is used and no cap applies.
        boolean isVideo = mTimeOut != 0;
        int timeOutFromVideoPatch = param.getTimeOut();
        int timeOutMax = isVideo ? param.getVideoShowTime() : param.getPicShowTime();
        timeOutMax = Math.max(timeOutMax, param.getTimeOut());
        if (mTimeOut != 0) {
            timeOutMax = Math.min(mTimeOut, timeOutMax);
        }
        AdParam.Base base = param;
        // do-while sets the param itself first, then walks each parent until getParentParam
        // returns null.
        do {
            base.setTimeOut(timeOutMax);
            base = base.getParentParam();
        } while (base != null);
    }

    public void setVideoPatchTimeOut(AdParam.VideoPatch param, AdParam.Native nativeParam, AdNativeBean nativeBean) {
        // Example: param timeout 5, mode 4 with video show time 12, native timeout 8 gives 12;
        // with mTimeOut 6 the cap brings it to 6.
        int timeOutMax = param.getTimeOut();
        if (nativeBean != null) {
            // Mode 4 selects the video show time, any other mode the picture show time; without a
            // bean only the param and native timeouts count.
            timeOutMax = Math.max(timeOutMax, nativeBean.getMode() == 4 ?
                    param.getVideoShowTime() : param.getPicShowTime());
        }
        if (nativeParam != null) {
            timeOutMax = Math.max(timeOutMax, nativeParam.getTimeOut());
        }
        if (mTimeOut != 0) {
            timeOutMax = Math.min(mTimeOut, timeOutMax);
        }
        AdParam.Base base = param;
        do {
            base.setTimeOut(timeOutMax);
            base = base.getParentParam();
        } while (base != null);
    }

    public void addSkipView(AdParam.VideoPatch param, ViewGroup container, IAdListener.VideoPatchListener listener,
                            AdNativeBean nativeBean) {
        int skipShowTimeFromVideoPatch = param.getSkipShowTime();
        // Stays false when there is no native bean, so no skip is allowed in that case.
        boolean isSkip = false;
        if (nativeBean != null) {
            if (nativeBean.getMode() == 4) {
                isSkip = param.isVideoIsSkip();
            } else {
                isSkip = param.isPicIsSkip();
            }
        }
        addSkipView(param, container, listener, isSkip, skipShowTimeFromVideoPatch, nativeBean != null ?
                nativeBean.getAdProviderType() : null);
    }

    public void addSkipView(AdParam.VideoPatch param, ViewGroup container, IAdListener.VideoPatchListener listener) {
        int skipShowTimeFromVideoPatch = param.getSkipShowTime();
        // Without a native bean, a nonzero ad timeout is taken to mean video and picks the video
        // skip flag.
        boolean isSkip = mTimeOut != 0 ? param.isVideoIsSkip() : param.isPicIsSkip();
        addSkipView(param, container, listener, isSkip, skipShowTimeFromVideoPatch, null);
    }

    private void addSkipView(AdParam.VideoPatch param, ViewGroup container, IAdListener.VideoPatchListener listener,
                             boolean isSkip, int skipShowTimeFromVideoPatch, AdProviderType adProviderType) {
        // Example with mTimeOut 10 and param timeout 15: OWN or WEMEDIA ads get max = 15, other
        // providers min = 10; param timeout 0 gives 10, and mTimeOut 0 simply uses the param's
        // timeout.
        int timeOut;
        if (mTimeOut == 0) {
            timeOut = param.getTimeOut();
        } else {
            if (param.getTimeOut() != 0) {
                if (AdProviderType.OWN.equals(adProviderType) || AdProviderType.WEMEDIA.equals(adProviderType)) {
                    timeOut = Math.max(mTimeOut, param.getTimeOut());
                } else {
                    timeOut = Math.min(mTimeOut, param.getTimeOut());
                }
            } else {
                timeOut = mTimeOut;
            }
        }
        // A computed timeout of zero adds no skip view and leaves any existing manager untouched.
        if (timeOut != 0) {
            if (mCountDownManager != null) {
                mCountDownManager.destroy();
            }
            mCountDownManager = new CountDownManager();
            if (param != null) {
                // The chosen timeout is stored on the param and each parent so they all agree with
                // the countdown.
                param.setTimeOut(timeOut);
                AdParam.Base base = param.getParentParam();
                while (base != null) {
                    base.setTimeOut(timeOut);
                    base = base.getParentParam();
                }
            }
            LogUtil.iP(getPlacementId(), () -> addSkipViewMessage(timeOut));
            // The skip flag and skip show time are passed through unchanged to the countdown
            // manager.
            mCountDownManager.addSkipViewForVideoPatch(container, param, timeOut, this, listener,
                    isSkip, skipShowTimeFromVideoPatch);
        }
    }

    public void close(Context context, boolean silence) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                // With silence the views are removed and the countdown paused, but no close
                // callback fires and the manager and skip view are kept.
                if (!silence) {
                    callbackVideoPatchClose(mParam, mListener);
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

    public IAdListener.VideoPatchListener getListener() {
        return mListener;
    }

    /**
     * 移除当前已经添加的view
     */
    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBaseVideoPatchContainerSoftReference != null
                            && mBaseVideoPatchContainerSoftReference.get() != null) {
                        mBaseVideoPatchContainerSoftReference.get().removeAllViews();
                        // Dropped after emptying, so repeated calls from close and destroy do
                        // nothing further.
                        mBaseVideoPatchContainerSoftReference = null;
                    }
                } catch (Exception e) {
                    // Failures during removal are printed and swallowed so the UI task does not
                    // throw.
                    e.printStackTrace();
                }
            }
        });
    }

    private static String resumeMessage() {
        return "BaseVideoPatchHelper resume";
    }

    private static String pauseMessage() {
        return "BaseVideoPatchHelper pause";
    }

    private static String destroyMessage() {
        return "BaseVideoPatchHelper destroy";
    }

    private static String addSkipViewMessage(int timeOut) {
        return "BaseVideoPatchHelper addSkipView timeOut:" + timeOut;
    }
}
