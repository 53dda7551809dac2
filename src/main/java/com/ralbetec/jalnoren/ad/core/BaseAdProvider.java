/*
 * Acts as the shared base for one ad network adapter. It keeps a single initialization state,
 * queues ad requests that arrive before that state settles, and routes load, show, close, destroy,
 * pause/resume and bidding calls to per-placement helper objects held in a BaseHelperProvider.
 * Every load passes through checkInit, which does one of four things: starts init via initWrapper,
 * queues the request, replays a stored failure, or continues the request at once. The subclass
 * init receives mInitCallback, and queued requests resume only when that callback is invoked,
 * always on the UI thread. Helpers are obtained through getBaseHelper from getHelperClass, later
 * looked up with get(param), and dropped from the registry by the destroy methods.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFloatingBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.provider.BaseHelperProvider;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告对接基类
 */
public abstract class BaseAdProvider {

    /**
     * Values for mInitStatus. Only INIT_NOT lets initWrapper start an init. INIT_DOING queues new
     * requests, INIT_SUCCESS continues them at once, and INIT_FAIL answers them with the stored
     * failure. checkInit treats any other value as a failure.
     */
    protected static final int INIT_NOT = 1;//未初始化，去初始化
    protected static final int INIT_DOING = 2;//正在初始化，去注册
    protected static final int INIT_SUCCESS = 3;//初始化成功
    protected static final int INIT_FAIL = 4;//初始化失败

    /**
     * 初始化等待回调数据
     */
    class InitCallbackData {
        /**
         * The request's parameters. Its getAdProviderType() is read when init fails and
         * baseListener is non-null, so in that case it must not be null.
         */
        AdParam.Base baseParam;
        /**
         * May be null. If init fails, it receives onRequestFail and then onFail with code 50011.
         */
        IAdListener.BaseListener baseListener;
        /**
         * May be null. It is invoked once, with onSuccess or onFail, to continue or abandon the
         * queued request.
         */
        IInitCallback initCallback;

        /**
         * Plain holder: all three references are stored as given, with no copying or validation.
         */
        public InitCallbackData(AdParam.Base baseParam, IAdListener.BaseListener baseListener, IInitCallback initCallback) {
            this.baseParam = baseParam;
            this.baseListener = baseListener;
            this.initCallback = initCallback;
        }
    }

    //初始化状态
    public volatile int mInitStatus = INIT_NOT;
    //初始化失败原因
    public String mInitFailMessage = "";

    //上次初始化的配置
    private String mAppId = "";//唯一标识

    //helper管理类
    protected BaseHelperProvider mBaseHelperProvider;
    //初始化等待回调
    protected List<InitCallbackData> mInitCallbackList;


    /**
     * 构造函数：初始化变量
     */
    public BaseAdProvider() {
        // One helper registry per provider instance. Helpers for every ad format live in it and
        // are looked up by the param objects passed to get, getInstance and remove.
        mBaseHelperProvider = new BaseHelperProvider();
        // Requests waiting for init to finish. checkInit appends to it and mInitCallback empties
        // it on the UI thread.
        mInitCallbackList = new ArrayList<>();
    }

    /**
     * 初始化
     */
    public abstract void init(Context context, Activity activity, String appId, String appKey, IInitCallback initCallback);

    /**
     * Empty hook. Nothing in this class calls this overload.
     */
    public void init(Context context, AdConfig config) {
    }

    /**
     * 初始化对应适配器
     */
    public final void init(Context context, String appId, String appKey) {
        // Starts init with a null Activity and with mInitCallback, so its completion drains
        // whatever checkInit has queued. If init is already running, the call returns without
        // effect.
        initWrapper(context, null, appId, appKey, mInitCallback);
    }

    /**
     * 初始化包装：避免重复执行初始化
     */
    private synchronized void initWrapper(Context context, Activity activity, String appId, String appKey, IInitCallback initCallback) {
        // The synchronized modifier plus this check keep a second caller from starting init again
        // while the first is running. Such a caller gets nothing directly; its work must already
        // sit in mInitCallbackList to be resumed.
        if (mInitStatus == INIT_DOING) {
            return;
        } else if (mInitStatus == INIT_SUCCESS) {
            // The state is already settled, so the known result goes straight to the given
            // callback instead of initializing again. When that callback is mInitCallback, the
            // queue is still drained on the UI thread.
            initCallback.onSuccess();
            return;
        } else if (mInitStatus == INIT_FAIL) {
            initCallback.onFail();
            return;
        }

        // Reached for INIT_NOT or any unrecognised status. The call passes mInitCallback rather
        // than the initCallback argument, so completion always flows through the shared queue.
        init(context, activity, appId, appKey, mInitCallback);
    }

    /**
     * 初始化回调
     */
    IInitCallback mInitCallback = new IInitCallback() {
        // On success, every queued request continues. The work is posted to the UI thread, so the
        // queued callbacks run there no matter which thread the subclass reports completion from.
        @Override
        public void onSuccess() {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    // Walks the queue in insertion order. Each entry's own initCallback.onSuccess
                    // continues its load, for example a loadBanner's callback then fetches and
                    // loads the banner helper.
                    Iterator<InitCallbackData> initCallbackIte = mInitCallbackList.iterator();
                    while (initCallbackIte.hasNext()) {
                        InitCallbackData initCallbackData = initCallbackIte.next();
                        if (initCallbackData != null) {
                            IInitCallback initCallback = initCallbackData.initCallback;
                            if (initCallback != null) {
                                initCallback.onSuccess();
                            }
                        }
                        // Every entry is removed, including null ones and ones without a callback,
                        // so the list is empty afterwards and a repeated completion call replays
                        // nothing.
                        initCallbackIte.remove();
                    }
                }
            });
        }

        // On failure, each queued request is failed individually. Its listener is told first, then
        // its own initCallback.onFail runs, which for the load methods here does nothing.
        @Override
        public void onFail() {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<InitCallbackData> initCallbackIte = mInitCallbackList.iterator();
                    while (initCallbackIte.hasNext()) {
                        InitCallbackData initCallbackData = initCallbackIte.next();
                        if (initCallbackData != null) {
                            IAdListener.BaseListener baseListener = initCallbackData.baseListener;
                            if (baseListener != null) {
                                if (baseListener != null) {
                                    int code = 50011;
                                    // A non-empty mInitFailMessage takes priority over the generic
                                    // text that CoreErrorCode gives for 50011. Example: with
                                    // mInitFailMessage set to "timeout", each listener receives
                                    // code 50011 with message "timeout".
                                    String msg = TextUtils.isEmpty(mInitFailMessage) ? CoreErrorCode.getErrorMessage(code) : mInitFailMessage;
                                    // onRequestFail always precedes onFail, the same order used by
                                    // checkInit and by the load methods' 50003 path.
                                    baseListener.onRequestFail(initCallbackData.baseParam.getAdProviderType(), code, msg);
                                    baseListener.onFail(initCallbackData.baseParam.getAdProviderType(), code, msg);
                                }
                            }
                            IInitCallback initCallback = initCallbackData.initCallback;
                            if (initCallback != null) {
                                initCallback.onFail();
                            }
                        }
                        //移除初始化重试回调：无论是否初始化成功都移除
                        initCallbackIte.remove();
                    }
                }
            });
        }
    };

    /**
     * 检测是否已经初始化
     */
    protected void checkInit(Context context, AdParam.Base baseParam, IAdListener.BaseListener baseListener, IInitCallback initCallback) {

        // Chooses what to do with one request from the current mInitStatus. The status is read
        // here without the lock, and initWrapper checks it again under synchronization before
        // starting init.
        Activity activity = null;
        //传入Activity时改用application context
        Context applicationContext = context instanceof Activity ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // The request is queued before initWrapper runs, so a completion reported during or soon
        // after init already finds it in the list.
        if (mInitStatus == INIT_NOT) {
            //去初始化，并且缓存初始化回调
            mInitCallbackList.add(new InitCallbackData(baseParam, baseListener, initCallback));
            initWrapper(applicationContext, activity, baseParam.getAppId(), baseParam.getAppKey(), mInitCallback);
        } else if (mInitStatus == INIT_DOING) {//正在初始化
            //缓存初始化回调，等上次初始化完成开始重试
            LogUtil.i(this::getInitingMessage);
            // Only queued. The completion of the init already in progress replays this entry
            // through mInitCallback.
            mInitCallbackList.add(new InitCallbackData(baseParam, baseListener, initCallback));
        } else if (mInitStatus == INIT_FAIL) {//初始化失败
            // The stored failure is replayed immediately with code 50011, the same result a queued
            // request would get. Init is not retried in this state.
            if (baseListener != null) {
                int code = 50011;
                String msg = TextUtils.isEmpty(mInitFailMessage) ? CoreErrorCode.getErrorMessage(code) : mInitFailMessage;
                baseListener.onRequestFail(baseParam.getAdProviderType(), code, msg);
                baseListener.onFail(baseParam.getAdProviderType(), code, msg);
            }
            if (initCallback != null) {
                initCallback.onFail();
            }
        } else if (mInitStatus == INIT_SUCCESS) {//初始化完成直接回调
            // Already initialized, so the request continues synchronously on the calling thread.
            // Queued requests resume on the UI thread instead.
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } else {
            //未知状态按失败处理
            if (initCallback != null) {
                // A status outside the four constants fails the request through initCallback only;
                // baseListener is not told.
                initCallback.onFail();
            }
        }
    }

    /**
     * 获取正在初始化提示信息
     */
    private String getInitingMessage() {
        // Passed to LogUtil as a method reference, so the string is built only if LogUtil invokes
        // it. It names BaseAdProvider itself, not the concrete subclass.
        return "初始化进行中:" + BaseAdProvider.class.getSimpleName();
    }

    /**
     * appId不一致提示信息
     */
    private String getAppIdMismatchMessage(String appId) {
        // Shows the appId stored by setInited next to the one being checked. It is used only when
        // isInited finds them different.
        return "mAppId is not same,last appid:" + mAppId + ",current appid:" + appId;
    }


    /**
     * 设置正在初始化
     */
    public void setIniting() {
        // From here on, checkInit queues requests and initWrapper returns early. Nothing in this
        // class resets the state afterwards.
        mInitStatus = INIT_DOING;
    }

    /**
     * 设置初始化完成
     */
    public void setInited(String appId) {
        // The log tag and class name are fixed strings; only appId varies between calls.
        Log.i("JalnoRenAd", "init ad setInited " + BaseAdProvider.class.getSimpleName() + " appId:" + appId);
        // Records success but does not drain the queue; that happens only when
        // mInitCallback.onSuccess is called.
        mInitStatus = INIT_SUCCESS;
        // Stores the appId that isInited compares against.
        mAppId = appId;
    }

    /**
     * 判断是否已经初始化
     */
    public boolean isInited(String appId) {
        // Example: after setInited("a"), isInited("a") returns true, while isInited("b") logs both
        // ids and returns false.
        if (mInitStatus == INIT_SUCCESS && mAppId != null && !mAppId.equals(appId)) {
            LogUtil.i(() -> getAppIdMismatchMessage(appId));
        }

        // True only when the status is INIT_SUCCESS and the stored appId equals the argument
        // exactly.
        return mInitStatus == INIT_SUCCESS && (mAppId.equals(appId));
    }

    /**
     * 获取助手类描述类
     */
    public abstract Class getHelperClass(Context context, AdParam.Base baseParam);


    /**
     * 更新个人数据
     */
    public abstract void updatePersonalData(boolean canUsePersonalData);


    /**
     * 获取广告提供商版本号
     */
    public abstract String getVersion();


    /**
     * 销毁
     */
    public void destroy(Context context) {

    }

    /**
     * Asks the subclass for a helper class for this param and then asks the registry for the
     * instance bound to it. The result is null when getHelperClass returns null, and the load
     * methods report that as code 50003.
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base baseParam) {
        BaseHelper baseHelper = null;
        Class clazz = getHelperClass(context, baseParam);
        if (clazz != null) {
            baseHelper = mBaseHelperProvider.getInstance(context, clazz, baseParam);
        }
        return baseHelper;
    }

    //******************************************************暂停/恢复 接口*************************************

    /**
     * 暂停广告
     */
    public void pause(Activity activity, AdParam.Base baseParam) {
        // pause and resume act only on a helper already registered for baseParam; otherwise they
        // do nothing. The activity argument is not used.
        BaseHelper baseHelper = mBaseHelperProvider.get(baseParam);
        if (baseHelper != null) {
            baseHelper.pause();
        }
    }

    /**
     * 恢复广告
     */
    public void resume(Activity activity, AdParam.Base baseParam) {
        BaseHelper baseHelper = mBaseHelperProvider.get(baseParam);
        if (baseHelper != null) {
            baseHelper.resume();
        }
    }

    //******************************************************关闭/销毁 接口*************************************

    /**
     * 关闭当前广告
     */
    public void closeBanner(Context context, AdParam.Banner banner) {
        // A non-forced close. The destroy methods call the three-argument form with force = true
        // instead.
        boolean force = false;
        closeBanner(context, banner, force);
    }

    /**
     * 关闭当前广告
     */
    public void closeBanner(Context context, AdParam.Banner banner, boolean force) {
        // The cast assumes the helper registered for this param is a BaseBannerHelper; a helper of
        // another type would throw ClassCastException here.
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(banner);
        if (baseBannerHelper != null) {
            baseBannerHelper.close(context, force);
        } else {
            // With no registered helper, the close is only logged, under the placement id or, for
            // a null banner, an empty id.
            LogUtil.iP(banner != null ? banner.getPlacementId() : "", "SDK", () -> getCloseBannerNullMessage());
        }
    }

    private static String getCloseBannerNullMessage() {
        return "closeBanner helper is null";
    }

    /**
     * 关闭当前广告
     */
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner banner) {
        boolean force = false;
        closeFloatingBanner(context, banner, force);
    }

    /**
     * 关闭当前广告
     */
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner banner, boolean force) {
        // Same pattern as closeBanner, with the helper cast to BaseFloatingBannerHelper.
        BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(banner);
        if (baseBannerHelper != null) {
            baseBannerHelper.close(context, force);
        } else {
            LogUtil.iP(banner != null ? banner.getPlacementId() : "", "SDK", () -> getCloseFloatingBannerNullMessage());
        }
    }

    private static String getCloseFloatingBannerNullMessage() {
        return "closeRewardVideo helper is null";
    }

    /**
     * 关闭当前广告
     */
    public void closeRewardVideo(Context context, AdParam.RewardVideo rewardVideo) {
        boolean force = false;
        closeRewardVideo(context, rewardVideo, force);
    }

    /**
     * 关闭当前广告
     */
    public void closeRewardVideo(Context context, AdParam.RewardVideo rewardVideo, boolean force) {
        // The reward video helper receives the caller's context and force flag unchanged.
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(rewardVideo);
        if (baseRewardVideoHelper != null) {
            baseRewardVideoHelper.close(context, force);
        } else {
            LogUtil.iP(rewardVideo != null ? rewardVideo.getPlacementId() : "", "SDK", () -> getCloseRewardVideoNullMessage());
        }
    }

    private static String getCloseRewardVideoNullMessage() {
        return "closeRewardVideo helper is null";
    }

    /**
     * 关闭当前广告
     */
    public void closeInterstitial(Context context, AdParam.Interstitial interstitial) {
        boolean force = false;
        // Delegates with force = false, the same default the other single-format close methods
        // use.
        this.closeInterstitial(context, interstitial, force);
    }

    private static String getCloseInterstitialNullMessage() {
        return "closeInterstitial helper is null";
    }

    /**
     * 关闭当前广告
     */
    public void closeInterstitial(Context context, AdParam.Interstitial interstitial, boolean force) {
        // The interstitial helper closes with the given context; a missing helper is logged, not
        // thrown.
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(interstitial);
        if (baseInterstitialHelper != null) {
            baseInterstitialHelper.close(context, force);
        } else {
            LogUtil.iP(interstitial != null ? interstitial.getPlacementId() : "", "SDK", () -> getCloseInterstitialNullMessage());
        }
    }

    /**
     * 关闭当前原生广告
     */
    public void closeNative(Context context, AdParam.Native nativeParam) {
        // Placement-wide, non-forced native close. The AdNativeBean overload closes a single ad
        // instead.
        boolean force = false;
        closeNative(context, nativeParam, force);
    }

    private static String getCloseNativeBeanNullMessage() {
        return "closeNative helper is null";
    }

    /**
     * 关闭当前原生广告
     */
    public void closeNative(Context context, AdParam.Native nativeParam, AdNativeBean adNativeBean) {
        // Closes one given native ad bean rather than the whole placement. This variant takes no
        // force flag and ignores the context.
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(nativeParam);
        if (baseNativeHelper != null) {
            baseNativeHelper.close(nativeParam, adNativeBean);
        } else {
            LogUtil.iP(nativeParam != null ? nativeParam.getPlacementId() : "", "SDK", () -> getCloseNativeBeanNullMessage());
        }
    }

    /**
     * 关闭当前原生广告
     */
    public void closeNative(Context context, AdParam.Native nativeParam, boolean force) {
        // Placement-wide native close. destroyNative calls it with force = true before destroying
        // the helper.
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(nativeParam);
        if (baseNativeHelper != null) {
            baseNativeHelper.close(nativeParam, force);
        } else {
            LogUtil.iP(nativeParam != null ? nativeParam.getPlacementId() : "", "SDK", () -> getCloseNativeFlagNullMessage());
        }

    }

    private static String getCloseNativeFlagNullMessage() {
        return "closeNative helper is null";
    }

    /**
     * 关闭当前开屏广告
     */
    public void closeSplash(Context context, AdParam.Splash splash) {
        boolean force = false;
        closeSplash(context, splash, force);
    }

    /**
     * 关闭当前开屏广告
     */
    public void closeSplash(Context context, AdParam.Splash splash, boolean force) {
        // The splash helper gets the context and force flag; nothing else about the splash param
        // is read here.
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(splash);
        if (baseSplashHelper != null) {
            baseSplashHelper.close(context, force);
        } else {
            LogUtil.iP(splash != null ? splash.getPlacementId() : "", "SDK", () -> getCloseSplashNullMessage());
        }
    }

    private static String getCloseSplashNullMessage() {
        return "closeSplash helper is null";
    }

    /**
     * 关闭当前贴片广告
     */
    public void closeVideoPatch(Context context, AdParam.VideoPatch VideoPatch) {
        boolean force = false;
        closeVideoPatch(context, VideoPatch, force);
    }

    /**
     * 关闭当前贴片广告
     */
    public void closeVideoPatch(Context context, AdParam.VideoPatch VideoPatch, boolean force) {
        // Same lookup-then-close pattern, cast to BaseVideoPatchHelper.
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(VideoPatch);
        if (baseVideoPatchHelper != null) {
            baseVideoPatchHelper.close(context, force);
        } else {
            LogUtil.iP(VideoPatch != null ? VideoPatch.getPlacementId() : "", "SDK", () -> getCloseVideoPatchNullMessage());
        }
    }

    private static String getCloseVideoPatchNullMessage() {
        return "closeVideoPatch helper is null";
    }

    /**
     * 销毁当前原生广告
     */
    public void destroyNative(Context context, AdParam.Native nativeParam) {
        // The order matters: first a forced close, then destroy on the helper, then removal of its
        // registry entry.
        boolean force = true;
        //销毁手动关闭
        closeNative(context, nativeParam, force);
        // The lookup repeats after closeNative, so destroy sees the same registered helper that
        // the close just acted on.
        BaseNativeHelper baseHelper = (BaseNativeHelper) mBaseHelperProvider.get(nativeParam);
        if (baseHelper != null) {
            baseHelper.destroy();
        } else {
            LogUtil.iP(nativeParam != null ? nativeParam.getPlacementId() : "", "SDK", () -> getDestroyNativeNullMessage());
        }
        // remove runs even when no helper was found, so the entry is always cleared for this
        // param.
        mBaseHelperProvider.remove(nativeParam);
    }

    private static String getDestroyNativeNullMessage() {
        return "destroyNative helper is null";
    }

    /**
     * 删除当前广告对象
     */
    public void destroyBanner(Context context, AdParam.Banner banner) {
        //销毁手动关闭
        closeBanner(context, banner, true);
        // After the forced close, the same helper is destroyed and then removed from the registry.
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(banner);
        if (baseBannerHelper != null) {
            baseBannerHelper.destroy();
        } else {
            LogUtil.iP(banner != null ? banner.getPlacementId() : "", "SDK", () -> getDestroyBannerNullMessage());
        }
        // The entry is removed last, after destroy; removing it earlier would stop the lookup
        // above from finding the helper.
        mBaseHelperProvider.remove(banner);
    }

    /**
     * 删除当前广告对象
     */
    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner banner) {
        //销毁手动关闭
        closeFloatingBanner(context, banner, true);
        // Floating banner teardown: forced close, then destroy, then registry removal.
        BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(banner);
        if (baseBannerHelper != null) {
            baseBannerHelper.destroy();
        } else {
            LogUtil.iP(banner != null ? banner.getPlacementId() : "", "SDK", () -> getDestroyFloatingBannerNullMessage());
        }
        mBaseHelperProvider.remove(banner);
    }

    private static String getDestroyFloatingBannerNullMessage() {
        return "destroyRewardVideo helper is null";
    }

    private static String getDestroyBannerNullMessage() {
        return "destroyBanner helper is null";
    }

    /**
     * 删除当前广告对象
     */
    public void destroyRewardVideo(Context context, AdParam.RewardVideo rewardVideo) {
        //销毁手动关闭
        closeRewardVideo(context, rewardVideo, true);
        // Reward video teardown uses the same close, destroy, remove order.
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(rewardVideo);
        if (baseRewardVideoHelper != null) {
            baseRewardVideoHelper.destroy();
        } else {
            LogUtil.iP(rewardVideo != null ? rewardVideo.getPlacementId() : "", "SDK", () -> getDestroyRewardVideoNullMessage2());
        }
        mBaseHelperProvider.remove(rewardVideo);
    }

    private static String getDestroyRewardVideoNullMessage2() {
        return "destroyRewardVideo helper is null";
    }

    /**
     * 删除当前广告对象
     */
    public void destroyFullVideo(Context context, AdParam.FullVideo fullVideo) {
        // Full-screen video has no close step here; the helper is destroyed and removed directly.
        BaseFullVideoHelper baseHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(fullVideo);
        if (baseHelper != null) {
            baseHelper.destroy();
        } else {
            LogUtil.iP(fullVideo != null ? fullVideo.getPlacementId() : "", "SDK", () -> getDestroyFullVideoNullMessage());
        }
        mBaseHelperProvider.remove(fullVideo);
    }

    private static String getDestroyFullVideoNullMessage() {
        return "destroyFullVideo helper is null";
    }


    /**
     * 删除当前广告对象
     */
    public void destroyInterstitial(Context context, AdParam.Interstitial interstitial) {
        //销毁手动关闭
        closeInterstitial(context, interstitial, true);
        // Interstitial teardown: forced close, then destroy, then removal.
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(interstitial);
        if (baseInterstitialHelper != null) {
            baseInterstitialHelper.destroy();
        } else {
            LogUtil.iP(interstitial != null ? interstitial.getPlacementId() : "", "SDK", () -> getDestroyInterstitialNullMessage());
        }
        mBaseHelperProvider.remove(interstitial);
    }

    private static String getDestroyInterstitialNullMessage() {
        return "destroyInterstitial helper is null";
    }

    /**
     * 删除当前广告对象
     */
    public void destroySplash(Context context, AdParam.Splash splash) {
        //销毁手动关闭
        closeSplash(context, splash, true);
        // Splash teardown follows the same three steps.
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(splash);
        if (baseSplashHelper != null) {
            baseSplashHelper.destroy();
        } else {
            LogUtil.iP(splash != null ? splash.getPlacementId() : "", "SDK", () -> getDestroySplashNullMessage());
        }
        mBaseHelperProvider.remove(splash);
    }

    private static String getDestroySplashNullMessage() {
        return "destroySplash helper is null";
    }

    /**
     * 销毁贴片广告对象
     */
    public void destroyVideoPatch(Context context, AdParam.VideoPatch VideoPatch) {
        //销毁手动关闭
        closeVideoPatch(context, VideoPatch, true);
        // Video patch teardown follows the same three steps.
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(VideoPatch);
        if (baseVideoPatchHelper != null) {
            baseVideoPatchHelper.destroy();
        } else {
            LogUtil.iP(VideoPatch != null ? VideoPatch.getPlacementId() : "", "SDK", () -> getDestroyVideoPatchNullMessage());
        }
        mBaseHelperProvider.remove(VideoPatch);
    }

    private static String getDestroyVideoPatchNullMessage() {
        return "destroyVideoPatch helper is null";
    }

    //******************************************************加载渲染 接口**************************************

    /**
     * 是否有已加载的广告
     */
    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        // Returns false when no helper is registered, so a param that was never loaded, or was
        // destroyed, reads as not loaded.
        boolean isLoaded = false;

        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            isLoaded = baseBannerHelper.isLoaded();
        }
        return isLoaded;
    }

    /**
     * 是否有已加载的广告
     */
    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) {
        // Uses the same plain registry lookup as isBannerLoaded, for the floating banner type.
        boolean isLoaded = false;

        BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            isLoaded = baseBannerHelper.isLoaded();
        }
        return isLoaded;
    }

    /**
     * 是否有已加载的广告
     */
    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) {
        // The helper's own isLoaded decides the result; this method adds only the missing-helper
        // case.
        boolean isLoaded = false;

        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (baseRewardVideoHelper != null) {
            isLoaded = baseRewardVideoHelper.isLoaded();
        }
        return isLoaded;
    }

    /**
     * 是否有已加载的广告
     */
    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) {
        boolean isLoaded = false;
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (baseInterstitialHelper != null) {
            isLoaded = baseInterstitialHelper.isLoaded();
        }
        return isLoaded;
    }

    /**
     * 是否有已加载的广告
     */
    public boolean isNativeLoaded(Context context, AdParam.Native param) {
        boolean isLoaded = false;

        // Unlike the other isXxxLoaded methods, this goes through getBaseHelper, calling
        // getHelperClass and the registry's getInstance rather than a plain get.
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) this.getBaseHelper(context, param);
        if (baseNativeHelper != null) {
            isLoaded = baseNativeHelper.isLoaded();
        }
        return isLoaded;
    }

    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) {
        // Returns false when no video patch helper is registered for param.
        boolean isLoaded = false;

        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (baseVideoPatchHelper != null) {
            isLoaded = baseVideoPatchHelper.isLoaded();
        }
        return isLoaded;
    }

    public boolean isSplashLoaded(Context context, AdParam.Splash param) {
        // Returns false when no splash helper is registered for param.
        boolean isLoaded = false;

        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (baseSplashHelper != null) {
            isLoaded = baseSplashHelper.isLoaded();
        }
        return isLoaded;
    }

    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) {
        // Returns false when no full-screen video helper is registered for param.
        boolean isLoaded = false;

        BaseFullVideoHelper baseFullVideoHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (baseFullVideoHelper != null) {
            isLoaded = baseFullVideoHelper.isLoaded();
        }
        return isLoaded;
    }

    public void loadSplash(Context context, final AdParam.Splash param, final IAdListener.SplashListener listener) {
        // checkInit may run onSuccess at once, later on the UI thread after init, or not at all if
        // init fails. The helper is fetched only inside onSuccess, so it is never requested before
        // init succeeds.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseSplashHelper baseSplashHelper = (BaseSplashHelper) getBaseHelper(context, param);
                if (baseSplashHelper != null) {
                    baseSplashHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        // Code 50003 is sent when no helper class is available for this param.
                        // Listeners get onRequestFail and then onFail, and the load ends there.
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }

            }

            // Left empty because init failure has already been reported to the listener, either by
            // checkInit or by mInitCallback.onFail.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 加载广告
     */
    public void loadRewardVideo(Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {

        // Same init-gated flow as loadSplash, loading through the reward video helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) getBaseHelper(context, param);
                if (baseRewardVideoHelper != null) {
                    baseRewardVideoHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加载广告
     */
    public void loadFullVideo(Context context, final AdParam.FullVideo param, final IAdListener.FullVideoListener listener) {

        // Same init-gated flow, loading through the full-screen video helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseFullVideoHelper baseHelper = (BaseFullVideoHelper) getBaseHelper(context, param);
                if (baseHelper != null) {
                    baseHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 加载广告
     */
    public void loadInterstitial(Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {

        // Same init-gated flow, loading through the interstitial helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) getBaseHelper(context, param);
                if (baseInterstitialHelper != null) {
                    baseInterstitialHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 加载广告
     */
    public void loadNative(Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {

        // Same init-gated flow for native ads; the helper is obtained through getBaseHelper, as
        // isNativeLoaded also does.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseNativeHelper baseNativeHelper = (BaseNativeHelper) getBaseHelper(context, param);
                if (baseNativeHelper != null) {
                    baseNativeHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });

    }


    /**
     * 加载广告
     */
    public void loadBanner(Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        // Same init-gated flow, loading through the banner helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseBannerHelper baseBannerHelper = (BaseBannerHelper) getBaseHelper(context, param);
                if (baseBannerHelper != null) {
                    baseBannerHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加载广告
     */
    public void loadFloatBanner(Context context, final AdParam.FloatingBanner param, final IAdListener.FloatingBannerListener listener) {
        // Same init-gated flow, loading through the floating banner helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) getBaseHelper(context, param);
                if (baseBannerHelper != null) {
                    baseBannerHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加载广告
     */
    public void loadVideoPatch(Context context, final AdParam.VideoPatch param, final IAdListener.VideoPatchListener listener) {

        // Same init-gated flow, loading through the video patch helper.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                final BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) getBaseHelper(context, param);
                if (baseVideoPatchHelper != null) {
                    baseVideoPatchHelper.load(context, param, listener);
                } else {
                    if (listener != null) {
                        int code = 50003;
                        String msg = CoreErrorCode.getErrorMessage(code);
                        listener.onRequestFail(param.getAdProviderType(), code, msg);
                        listener.onFail(param.getAdProviderType(), code, msg);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取在线竞价结果
     */
    public void getBiddingPrice(Context context, final AdParam.Base param, final IAdListener.IBiddingListener listener) {
        // Bidding also waits for init, so a bid request made during INIT_DOING is queued like a
        // load.
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseHelper baseHelper = getBaseHelper(context, param);
                // A bid counts only when the helper's getBiddingPrice returns true. A missing
                // helper and a false return both end in code 50003 to the listener.
                boolean isRealBid = false;
                if (baseHelper != null) {
                    isRealBid = baseHelper.getBiddingPrice(context, param, listener);
                }
                if (!isRealBid && listener != null) {
                    int code = 50003;
                    String msg = CoreErrorCode.getErrorMessage(code);
                    listener.onRequestFail(param.getAdProviderType(), code, msg);
                    listener.onFail(param.getAdProviderType(), code, msg);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 设置竞价结果
     */
    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult biddingResult) {
        // Applies only to a helper already registered for param, normally one created by an
        // earlier load or bid request; otherwise it is silently ignored.
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (baseHelper != null) {
            baseHelper.setBiddingResult(biddingResult);
        }
    }


    /**
     * 设置竞价价格
     */
    public void sendBiddingPrice(Context context, AdParam.Base param, float sendPrice) {
        // sendPrice is forwarded unchanged; without a registered helper nothing happens.
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (baseHelper != null) {
            baseHelper.setBiddingPrice(sendPrice);
        }
    }

    /**
     * 开屏广告结果显示
     */
    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener listener, AdNativeBean data) {
        // Returns false without showing anything when no helper is registered; otherwise it
        // returns the helper's own result. Splash is drawn into param.getContainer().
        boolean result = false;
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (baseSplashHelper != null) {
            result = baseSplashHelper.show(activity, param.getContainer(), listener, data);
        }
        return result;
    }

    /**
     * 激励视频广告显示
     */
    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener listener, AdNativeBean data) {
        boolean result = false;
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (baseRewardVideoHelper != null) {
            // No container is passed; the reward video helper shows the ad with the Activity
            // alone.
            result = baseRewardVideoHelper.show(activity, listener, data);
        }
        return result;
    }

    /**
     * 插屏广告显示
     */
    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        boolean result = false;
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (baseInterstitialHelper != null) {
            // The interstitial likewise gets no container, only the Activity, listener and ad
            // data.
            result = baseInterstitialHelper.show(activity, listener, adNativeBean);
        }
        return result;
    }

    /**
     * 原生广告显示
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup container, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        boolean result = false;
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (baseNativeHelper != null) {
            // The view list is created fresh for each call and never read afterwards, so anything
            // the helper adds is not returned to the caller.
            ArrayList adViews = new ArrayList();
            result = baseNativeHelper.show(activity, param, container, listener, adNativeBean, adViews);
        }
        return result;
    }

    /**
     * 贴片广告显示
     */
    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener listener, AdNativeBean data) {
        boolean result = false;
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (baseVideoPatchHelper != null) {
            // Video patch, like splash and banner, renders into the container carried by its
            // param.
            result = baseVideoPatchHelper.show(activity, param.getContainer(), listener, data);
        }
        return result;
    }


    /**
     * 横幅广告显示
     */
    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener listener, AdNativeBean data) {
        boolean result = false;
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            // The banner is shown inside param.getContainer().
            result = baseBannerHelper.show(activity, param.getContainer(), listener, data);
        }
        return result;
    }

    /**
     * 悬浮互动广告显示
     */
    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener listener, AdNativeBean data) {
        boolean result = false;
        BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            // The floating banner is shown without a container, using the Activity.
            result = baseBannerHelper.show(activity, listener, data);
        }
        return result;
    }

    /**
     * 全屏视频广告显示
     */
    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener listener) {
        boolean result = false;
        BaseFullVideoHelper baseHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (baseHelper != null) {
            // Full-screen video takes no AdNativeBean; only the Activity and listener are passed.
            result = baseHelper.show(activity, listener);
        }
        return result;
    }


    /**
     * 获取横幅广告监听
     */
    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        // Each getter returns the listener the helper currently holds, or null when no helper is
        // registered for param.
        IAdListener.BannerListener baseAdListener = null;
        BaseBannerHelper baseBannerHelper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            baseAdListener = baseBannerHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取悬浮横幅广告监听
     */
    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        // Returns null when no floating banner helper is registered for param.
        IAdListener.FloatingBannerListener baseAdListener = null;
        BaseFloatingBannerHelper baseBannerHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (baseBannerHelper != null) {
            baseAdListener = baseBannerHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取全屏视频广告监听
     */
    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        // Returns null when no full-screen video helper is registered for param.
        IAdListener.FullVideoListener baseAdListener = null;
        BaseFullVideoHelper baseHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (baseHelper != null) {
            baseAdListener = baseHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取激励视频监听
     */
    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        // Returns null when no reward video helper is registered for param.
        IAdListener.RewardVideoListener baseAdListener = null;
        BaseRewardVideoHelper baseRewardVideoHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (baseRewardVideoHelper != null) {
            baseAdListener = baseRewardVideoHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取插屏广告监听
     */
    public IAdListener.InterstitialListener getInterstitialListener(AdParam.Interstitial param) {
        // Returns null when no interstitial helper is registered for param.
        IAdListener.InterstitialListener baseAdListener = null;
        BaseInterstitialHelper baseInterstitialHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (baseInterstitialHelper != null) {
            baseAdListener = baseInterstitialHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取贴片广告监听
     */
    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        // Returns null when no video patch helper is registered for param.
        IAdListener.VideoPatchListener baseAdListener = null;
        BaseVideoPatchHelper baseVideoPatchHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (baseVideoPatchHelper != null) {
            baseAdListener = baseVideoPatchHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取开屏广告监听
     */
    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        // Returns null when no splash helper is registered for param.
        IAdListener.SplashListener baseAdListener = null;
        BaseSplashHelper baseSplashHelper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (baseSplashHelper != null) {
            baseAdListener = baseSplashHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 获取原生广告监听
     */
    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        // Returns null when no native helper is registered for param.
        IAdListener.NativeListener baseAdListener = null;
        BaseNativeHelper baseNativeHelper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (baseNativeHelper != null) {
            baseAdListener = baseNativeHelper.getListener();
        }
        return baseAdListener;
    }

    /**
     * 初始化回调
     */
    public interface IInitCallback {
        /**
         * For each queued request, mInitCallback calls one of these two methods. checkInit calls
         * at most one of them directly for a request it does not queue.
         */
        void onSuccess();

        void onFail();
    }
}
