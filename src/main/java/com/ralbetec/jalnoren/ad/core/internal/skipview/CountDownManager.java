/*
 * Puts a countdown skip view into an ad container, runs a countdown timer that ticks once per
 * second, and passes skip taps and the end of the countdown to callbacks for each ad format
 * (interstitial, reward video, splash and video patch). Each format-specific method builds a
 * SkipViewCallback and hands it to the general addSkipView, which attaches the view, sets up its
 * click handling and starts the timer. The instance holds one timer and the latest whole-second
 * count, and pause, resume and destroy work on both. A new addSkipView call stops the earlier
 * timer, so only the most recent countdown drives the view and the callbacks.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.IBaseVideoPathSkipView;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.CountDownTimerSupport;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.OnCountDownTimerListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述: 倒计时类
 */
public class CountDownManager {

    /**
     * The single active countdown, replaced on each addSkipView call. The click and result
     * handlers read this field rather than a captured copy, so handlers left from an earlier call
     * act on whichever timer is current.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Whole seconds left as of the latest tick, truncated (4300 ms gives 4). It stays 0 until the
     * first tick arrives, which pause and resume both check.
     */
    private int mSecond;

    /**
     * Uses the full overload with skip text enabled and a show time of 0, so the skip view is
     * clickable from the start.
     */
    public void addSkipView(final ViewGroup skipContainer, final AdParam.Base param, final int progressTimeOut, final boolean isSkipEnable, final SkipViewCallback skipViewCallback) {
        addSkipView(skipContainer,param,progressTimeOut,isSkipEnable,skipViewCallback,true,0);
    }

    /**
     * The skip click flow calls onSkipDialog first. Returning true means the callback has taken
     * over and will answer later through the given IRewardSkipResult, which leads to onSkipConfirm
     * or onSkipCancel. Returning false means the skip happens at once through onSkipViewClick.
     * onFinish runs when the countdown ends without a skip.
     */
    private interface SkipViewCallback {
        void onSkipViewClick();

        void onFinish();

        void onSkipConfirm();

        void onSkipCancel();

        boolean onSkipDialog(IRewardSkipResult result);
    }

    /**
     * 加载跳过按钮
     *
     * @param skipContainer         容器
     * @param progressTimeOut       跳转时间设置
     * @param skipViewCallback      CallBack
     */
    public void addSkipView(final ViewGroup skipContainer, final AdParam.Base param, final int progressTimeOut, final boolean isSkipEnable,
                            final SkipViewCallback skipViewCallback, final boolean isSkipTextEnable, final int skipTipShowTime) {
        // A skip view supplied by the ad parameters takes priority; otherwise the default SkipView
        // is used.
        final IBaseSkipView baseSkipView;
        if (param != null && param.getBaseSkipView() != null) {
            baseSkipView = param.getBaseSkipView();
        } else {
            baseSkipView = new SkipView();
        }
        Context context = null;
        // The SDK-wide context is preferred to the container's, so the view is inflated with it
        // whenever one is set.
        if (JalnoRenAd.getInstance().getContext() != null) {
            context = JalnoRenAd.getInstance().getContext();
        } else {
            context = skipContainer.getContext();
        }
        View skipView = baseSkipView.getSkipViewLayout(context);
        // The created view is stored on the parameters so that format callbacks, such as the
        // reward video finish handler, can later find and detach it.
        param.setSkipView(skipView);
        //尝试添加Skip按钮
        if (skipView.getParent() == null) {
            // The view is added only when it has no parent, because Android's addView throws if a
            // child is already attached elsewhere. A reused view skips this block but still gets
            // new click handling and a new timer.
            skipView.setVisibility(View.VISIBLE);
            // Milliseconds become whole seconds by integer division, so 5500 gives 5. A timeout
            // under 1000 gives 0, and the initial label is then left unset.
            int second = progressTimeOut / 1000;
            if(second != 0) {
                baseSkipView.handleCountdown(second);
            }
            ViewGroup.LayoutParams layoutParams = baseSkipView.getLayoutParams(skipContainer);
            if (layoutParams == null) {
                layoutParams = UIUtil.getLayoutParams(skipContainer);
            }

            // In a LinearLayout the view goes in at index 0 so it is the first child; other
            // layouts simply append it.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                skipContainer.addView(skipView, 0, layoutParams);
            } else {
                skipContainer.addView(skipView, layoutParams);
            }
        }

        //点击事件
        final WeakReference<ViewGroup> containerWeakReference = new WeakReference(skipContainer);
        // Weak references let the delayed removal below do nothing if the container or view has
        // already been released, instead of keeping them alive until the post runs.
        final WeakReference<View> skipViewWeakReference = new WeakReference(skipView);

        //点击事件
        final IBaseVideoPathSkipView finalBaseVideoPathSkipView = baseSkipView instanceof IBaseVideoPathSkipView ? (IBaseVideoPathSkipView) baseSkipView : null;
        // There are three modes. With skip text disabled, the extra skip views are hidden and the
        // view gets no click listener. With a show time of 0, the listener is set now. Otherwise
        // the view starts hidden and unclickable, and the tick handler enables it once enough time
        // has passed.
        if (!isSkipTextEnable) {
            if (finalBaseVideoPathSkipView != null) {
                List<View> skipViews = finalBaseVideoPathSkipView.getSkipView();
                if (skipViews != null) {
                    for (View skipViewVideoPath : skipViews) {
                        if (skipViewVideoPath != null) {
                            skipViewVideoPath.setVisibility(View.GONE);
                        }
                    }
                }
            }
            skipView.setOnClickListener(null);
        } else if (skipTipShowTime == 0) {
            // OnLimitClickHelper wraps the listener. With no callback, a tap only stops the timer.
            // Otherwise the dialog hook decides between a paused confirm step and an immediate
            // skip.
            skipView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (skipViewCallback == null) {
                        if (mTimer != null) {
                            mTimer.stop();
                        }
                        return;
                    }
                    final boolean isHandleSkip = skipViewCallback.onSkipDialog(new IRewardSkipResult() {
                        @Override
                        public void confirm() {
                            if (mTimer != null) {
                                mTimer.stop();
                            }
                            if (skipViewCallback != null) {
                                skipViewCallback.onSkipConfirm();
                            }
                        }

                        @Override
                        public void cancel() {
                            if (mTimer != null) {
                                mTimer.resume();
                            }
                            if (skipViewCallback != null) {
                                skipViewCallback.onSkipCancel();
                            }
                        }
                    });
                    // The timer pauses only after onSkipDialog returns true, so it is held while
                    // the dialog is open. Confirm then stops it and cancel resumes it. In this
                    // path the skip view is not removed here; the confirm callback must handle
                    // closing.
                    if (isHandleSkip) {
                        if (mTimer != null) {
                            mTimer.pause();
                        }
                        return;
                    }

                    // In an immediate skip the timer stops before onSkipViewClick, so onFinish
                    // cannot also fire for the same countdown.
                    if (mTimer != null) {
                        mTimer.stop();
                    }
                    skipViewCallback.onSkipViewClick();

                    if (containerWeakReference != null) {
                        if (containerWeakReference.get() != null) {
                            if (skipViewWeakReference != null) {
                                if (skipViewWeakReference.get() != null) {
                                    try {
                                        // Removal failures are only printed, so a view that was
                                        // already detached or a container in a bad state does not
                                        // break the skip.
                                        containerWeakReference.get().removeView(skipViewWeakReference.get());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }));
        } else {
            // Delayed mode: the view stays hidden and unclickable until the tick handler reaches
            // skipTipShowTime.
            if (finalBaseVideoPathSkipView != null) {
                List<View> skipViews = finalBaseVideoPathSkipView.getSkipView();
                if (skipViews != null) {
                    for (View skipViewVideoPath : skipViews) {
                        if (skipViewVideoPath != null) {
                            skipViewVideoPath.setVisibility(View.GONE);
                        }
                    }
                }
            }
            skipView.setOnClickListener(null);
        }
        //倒计时
        if (mTimer != null) {
            // The previous countdown is stopped so its listener no longer updates mSecond or fires
            // onFinish for a view that has been replaced.
            mTimer.stop();
        }
        // Runs for progressTimeOut milliseconds with a 1000 ms tick interval.
        mTimer = new CountDownTimerSupport(progressTimeOut, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            // Here -1 means no tick has been handled yet, so the first tick always refreshes the
            // label whatever the remaining time.
            int lastSecond = -1;

            // Ensures the show-time threshold branch runs only once per countdown.
            boolean isSkipTextEnableHandle = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if(param!=null) {
                    LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                        return "addSkipView onTick " + millisUntilFinished + ",mTimer:" + (mTimer != null ? mTimer.toString() : "");
                    });
                }
                mSecond = (int) (millisUntilFinished / 1000);
                // The label is reposted only when the whole-second value drops, for example from 5
                // to 4, and not again for ticks within the same second. The posted task reads
                // mSecond when it runs, so it shows the latest value and skips 0.
                if (mSecond < lastSecond || lastSecond == -1) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSecond != 0) {
                                baseSkipView.handleCountdown(mSecond);
                            }
                            if (skipView != null) {
                                skipView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    lastSecond = mSecond;
                }

                // Compares elapsed whole seconds with the show time in seconds. For
                // progressTimeOut 15000 and skipTipShowTime 5000, this is true once 15 - mSecond ≥
                // 5, i.e. at mSecond 10. With a show time of 0 it is true on the first tick. The
                // block only acts for IBaseVideoPathSkipView views, so a plain skip view in
                // delayed mode keeps no listener.
                if (progressTimeOut / 1000 - mSecond >= skipTipShowTime / 1000) {
                    if (finalBaseVideoPathSkipView != null) {
                        if (isSkipTextEnableHandle) {
                            return;
                        }
                        if(param!=null) {
                            LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                                return "addSkipView onTick isSkipTextEnable " + isSkipTextEnable;
                            });
                        }
                        // The flag is set before isSkipTextEnable is tested, so when skip text is
                        // disabled the branch still ends after one pass and the extra views stay
                        // hidden.
                        isSkipTextEnableHandle = true;
                        if (isSkipTextEnable) {
                            List<View> skipViews = finalBaseVideoPathSkipView.getSkipView();
                            if (skipViews != null) {
                                for (View skipViewVideoPath : skipViews) {
                                    if (skipViewVideoPath != null) {
                                        skipViewVideoPath.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Installs the same confirm-or-skip flow as the immediate listener.
                            // With a show time of 0 this replaces the listener set earlier with an
                            // equivalent one.
                            skipView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (skipViewCallback == null) {
                                        if (mTimer != null) {
                                            mTimer.stop();
                                        }
                                        return;
                                    }
                                    final boolean isHandleSkip = skipViewCallback.onSkipDialog(new IRewardSkipResult() {
                                        @Override
                                        public void confirm() {
                                            if (mTimer != null) {
                                                mTimer.stop();
                                            }
                                            if (skipViewCallback != null) {
                                                skipViewCallback.onSkipConfirm();
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                            if (mTimer != null) {
                                                mTimer.resume();
                                            }
                                            if (skipViewCallback != null) {
                                                skipViewCallback.onSkipCancel();
                                            }
                                        }
                                    });
                                    if (isHandleSkip) {
                                        if (mTimer != null) {
                                            mTimer.pause();
                                        }
                                        return;
                                    }

                                    if (mTimer != null) {
                                        mTimer.stop();
                                    }
                                    skipViewCallback.onSkipViewClick();

                                    if (containerWeakReference != null) {
                                        if (containerWeakReference.get() != null) {
                                            if (skipViewWeakReference != null) {
                                                if (skipViewWeakReference.get() != null) {
                                                    try {
                                                        containerWeakReference.get().removeView(skipViewWeakReference.get());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }));
                        }
                    }
                }
            }


            @Override
            public void onFinish() {
                // The label is left at 1, not 0. Both the view and the container are made
                // unclickable so that a tap after the end does not also start skip handling.
                baseSkipView.handleCountdown(1);
                if (skipView != null) {
                    skipView.setClickable(false);
                }
                if(skipContainer != null){
                    skipContainer.setClickable(false);
                }
                LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                    return "addSkipView onFinish";
                });
                // The format callback runs first. The skip view is removed one second later on the
                // UI thread, and only if both weak references still resolve.
                if (skipViewCallback != null) {
                    skipViewCallback.onFinish();
                }
                //延时移除跳过按钮
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (containerWeakReference != null) {
                            if (containerWeakReference.get() != null) {
                                if (skipViewWeakReference != null) {
                                    if (skipViewWeakReference.get() != null) {
                                        try {
                                            containerWeakReference.get().removeView(skipViewWeakReference.get());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, 1000);
            }

            // Cancellation has no handling here. The skip and destroy paths do their own cleanup
            // after stopping the timer.
            @Override
            public void onCancel() {
            }
        });
        LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
            return "addSkipView start " + progressTimeOut;
        });
        // The timer starts only after its listener is set, so the first tick reaches this handler.
        mTimer.start();
    }

    /**
     * Interstitial skip and timeout both send the close callback through
     * runWhenCloseNotInvokedCallback, so it is sent at most once. They then run closeViewRunnable
     * 100 ms later on the UI thread. onSkipDialog returns false, so a tap skips without a confirm
     * step. The timeout path uses the three-argument close callback with false.
     */
    public void addSkipViewForInterstitial(final ViewGroup skipContainer, final AdParam.Base param, final int progressTimeOut, final BaseHelper baseHelper,
                                           final IAdListener.InterstitialListener listener, final Runnable closeViewRunnable) {
        addSkipView(skipContainer, param, progressTimeOut, true, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackInterstitialClose(param, listener);
                        });
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closeViewRunnable != null) {
                            closeViewRunnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackInterstitialClose(param, listener, false);
                        });
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closeViewRunnable != null) {
                            closeViewRunnable.run();
                        }
                    }
                }, 100);
            }
        });
    }


    /**
     * Reward video skips report skip and a one-time close, then run closeViewRunnable straight
     * away. When rewardSkip is set, a tap first pauses playback and delivery and shows its confirm
     * dialog. Confirm reuses the skip path; cancel resumes both.
     */
    public void addSkipViewForRewardVideo(final ViewGroup skipContainer, final AdParam.Base param, final int progressTimeOut, final BaseHelper baseHelper, final IAdListener.RewardVideoListener listener, final IRewardSkip rewardSkip
            , final Runnable closeViewRunnable, final Runnable endcardRunnable) {
        addSkipView(skipContainer, param, progressTimeOut, true, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.callbackRewardVideoSkip(param, listener);
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackRewardVideoClose(param, listener);
                        });
                    }
                }
                if (closeViewRunnable != null) {
                    closeViewRunnable.run();
                }
            }

            @Override
            public void onSkipConfirm() {
                onSkipViewClick();
            }

            @Override
            public void onSkipCancel() {
                if (baseHelper != null) {
                    baseHelper.resume();
                    baseHelper.resumeNoDelivery();
                }
            }

            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                // Without a confirm handler this returns false, and the generic click code skips
                // at once.
                if (rewardSkip == null) {
                    return false;
                }
                if (baseHelper != null) {
                    baseHelper.pause();
                    baseHelper.pauseNoDelivery();
                }
                rewardSkip.showConfirm(result);
                // Returning true makes the generic click code pause the countdown until rewardSkip
                // answers through the result.
                return true;
            }

            @Override
            public void onFinish() {
                // At the end of the countdown, verify is reported before complete. The skip view
                // is then detached from whatever parent it has now, and the end card runs 100 ms
                // later.
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.callbackRewardVideoVerify(param, listener);
                    }
                }
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.callbackRewardVideoComplete(param, listener);
                    }
                }
                if (param.getSkipView() != null && param.getSkipView().getParent() != null) {
                    try {
                        ((ViewGroup) param.getSkipView().getParent()).removeView(param.getSkipView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (endcardRunnable != null) {
                            endcardRunnable.run();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Splash uses the parameters' own timeout as the countdown length. A skip tap reports skip and
     * close directly. Timeout reports time over and close inside runWhenCloseNotInvokedCallback,
     * so they are not repeated if close was already sent.
     */
    public void addSkipViewForSplash(final ViewGroup skipContainer, final AdParam.Splash param, final BaseHelper baseHelper, final IAdListener.SplashListener listener) {
        addSkipView(skipContainer, param, param.getTimeOut(), false, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.callbackSplashSkip(param, listener);
                        baseHelper.callbackSplashClose(param, listener);
                    }
                }
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackSplashTimeOver(param, listener);
                            baseHelper.callbackSplashClose(param, listener);
                        });
                    }
                }
            }
        });
    }

    /**
     * The caller's isSkipEnable is passed in the isSkipTextEnable position, together with
     * skipTipShowTime. Both skip and timeout report through the helper and then clear every child
     * of the container 100 ms later, not just the skip view.
     */
    public void addSkipViewForVideoPatch(final ViewGroup skipContainer, final AdParam.Base param, final int progressTimeOut, final BaseHelper baseHelper, final IAdListener.VideoPatchListener listener
            , final boolean isSkipEnable, final int skipTipShowTime) {
        if(param!=null) {
            LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                return "addSkipViewForVideoPatch isSkipEnable:" + isSkipEnable + ",skipShowTime:" + skipTipShowTime;
            });
        }
        addSkipView(skipContainer, param, progressTimeOut, true, new SkipViewCallback() {
            @Override
            public void onSkipViewClick() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.callbackVideoPatchSkip(param, listener);
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackVideoPatchClose(param, listener);
                        });
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (skipContainer != null) {
                            try {
                                skipContainer.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    if (baseHelper != null) {
                        baseHelper.runWhenCloseNotInvokedCallback(() -> {
                            baseHelper.callbackVideoPatchClose(param, listener);
                        });
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (skipContainer != null) {
                            try {
                                skipContainer.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }
        }, isSkipEnable, skipTipShowTime);
    }

    /**
     * After stopping, the timer is dropped, so pause and resume do nothing until addSkipView
     * creates a new one. mSecond keeps its last value.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    public void pause() {
        LogUtil.i("SDK", () -> {
            return "CountDownManager pause";
        });
        // Pausing needs a started timer and a nonzero mSecond. Before the first tick, and during
        // the final sub-second stretch, the call does nothing.
        if (mTimer != null && mTimer.isStart() && mSecond != 0) {
            mTimer.pause();
        }
    }

    public void resume() {
        LogUtil.i("SDK", () -> {
            return "CountDownManager resume";
        });
        // Any paused timer is resumed here, including one paused by the skip confirm dialog,
        // provided mSecond is not 0.
        if (mSecond != 0) {
            if (mTimer != null && mTimer.isPause()) {
                mTimer.resume();
            }
        }
    }
}
