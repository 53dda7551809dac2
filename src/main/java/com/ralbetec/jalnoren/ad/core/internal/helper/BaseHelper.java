/*
 * Base for per-provider ad helpers. Subclasses report each stage of an ad through the callback
 * methods here: request, load, show, click, close, failure and format-specific events. A callback
 * logs and stops on a null param. Otherwise it reads the provider type and unit id at once and
 * posts a runnable through ThreadHelper.postUiThread; the runnable logs and calls the per-request
 * listener and, for most events, the global AllAdListener. The runnables share two maps keyed by
 * param: request start times, which become a load duration, and the BAdInfo built at load, which
 * later callbacks reuse. So request should come before load, and load before show, click and
 * close.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各个渠道广告类的抽象基类
 */
public abstract class BaseHelper {

    /**
     * Log tag passed to LogUtil by the callback methods. The two container-check info logs call
     * LogUtil.iP without it.
     */
    protected static final String TAG = "Core";
    /**
     * Application context taken in the constructor. In this class only isScreenOn reads it, to
     * fetch the PowerManager.
     */
    protected Context mContext;
    /**
     * 广告位Id
     */
    private String mPlacementId;

    /**
     * 广告跟踪相关信息
     */
    private AdTrackInfo mTrackingInfo;
    /**
     * 广告单元
     */
    private AdPlacement.AdUnit mAdUnit;

    /**
     * 该广告是否是"重新加载"
     */
    private boolean isRefresh;

    /**
     * 请求参数与请求开始时间的映射
     */
    private Map<AdParam.Base, Long> mRequestMap;

    /**
     * 媒体加载的广告信息映射
     */
    private Map<AdParam.Base, BAdInfo> mBAdInfoMap;

    /**
     * 是否已回调了关闭
     */
    protected volatile boolean mCloseInvokedCallback;

    /**
     * 是否已回调了展示
     */
    private volatile boolean mShowInvokedCallback;

    /**
     * Both maps are plain HashMaps with no locking. In this class they are read and written only
     * inside the runnables passed to ThreadHelper.postUiThread, so any new reader or writer should
     * go through that same posting.
     */
    public BaseHelper(Context context) {
        mRequestMap = new HashMap<>();
        mBAdInfoMap = new HashMap<>();
        // Both once-only flags start false, so the first show and the first close after
        // construction get through the runWhen guards; load puts them back into this same state.
        mCloseInvokedCallback = false;
        mShowInvokedCallback = false;
        // Keeps the application context rather than the one passed in, so a helper built from an
        // Activity does not hold that Activity. A null context throws NullPointerException here.
        mContext = context.getApplicationContext();
    }

    /**
     * 回调参数为空时的日志文案
     */
    private static String bannerClickNullParamMessage() {
        // Each null-param helper below returns this same text. Each callback method gives
        // LogUtil.eP a lambda that calls its own helper, rather than the string itself.
        return "callback param is null";
    }

    private static String bannerCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String bannerLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String bannerShowNullParamMessage() {
        return "callback param is null";
    }

    private static String floatingBannerClickNullParamMessage() {
        return "callback param is null";
    }

    private static String floatingBannerCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String floatingBannerLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String floatingBannerShowNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoCachedNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoClickNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoShowNullParamMessage() {
        return "callback param is null";
    }

    private static String fullVideoSkipNullParamMessage() {
        return "callback param is null";
    }

    private static String interstitialClickNullParamMessage() {
        return "callback param is null";
    }

    private static String interstitialCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String interstitialLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String interstitialShowNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeClickNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeExpressClickNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeExpressCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeExpressLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeExpressRenderSuccessNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeExpressShowNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String nativeShowNullParamMessage() {
        return "callback param is null";
    }

    private static String renderFailNullParamMessage() {
        return "callback param is null";
    }

    private static String requestNullParamMessage() {
        return "callback param is null";
    }

    private static String requestFailNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoCachedNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoClickNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoCompleteNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoShowNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoSkipNullParamMessage() {
        return "callback param is null";
    }

    private static String rewardVideoVerifyNullParamMessage() {
        return "callback param is null";
    }

    private static String splashClickNullParamMessage() {
        return "callback param is null";
    }

    private static String splashCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String splashLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String splashShowNullParamMessage() {
        return "callback param is null";
    }

    private static String splashSkipNullParamMessage() {
        return "callback param is null";
    }

    private static String splashTimeOverNullParamMessage() {
        return "callback param is null";
    }

    private static String videoPatchClickNullParamMessage() {
        return "callback param is null";
    }

    private static String videoPatchCloseNullParamMessage() {
        return "callback param is null";
    }

    private static String videoPatchLoadNullParamMessage() {
        return "callback param is null";
    }

    private static String videoPatchShowNullParamMessage() {
        return "callback param is null";
    }

    private static String videoPatchSkipNullParamMessage() {
        return "callback param is null";
    }

    private static String checkShowLimitForNativeMessage() {
        // Logged at info level when checkShowLimitForNative lets a WEMEDIA native bean through
        // with a null container; the show then goes ahead without the isLoaded check.
        return "checkShowLimitForNative maybe isBaseNativeViewMode=false, container=null";
    }

    private static String checkShowLimitWithContainerMessage() {
        // Same message for checkShowLimitWithContainer, logged when a WEMEDIA bean with a null
        // container passes the checks.
        return "checkShowLimitWithContainer maybe isBaseNativeViewMode=false, container=null";
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Only delegates to destroyAd. The timing map, the BAdInfo map and both once-only flags
        // are not cleared here, so entries stored for earlier params stay until a later callback
        // replaces or removes them.
        destroyAd();
    }

    /**
     * 加载广告前调用，用于销毁旧广告
     */
    protected void destroyAdBeforeLoad() {

    }

    /**
     * 销毁广告
     */
    protected abstract void destroyAd();

    /**
     * 该广告是否已经加载并等待展示
     */
    public abstract boolean isLoaded();

    /**
     * 暂停
     */
    public void pause() {

    }

    /**
     * 暂停，不下发
     */
    public void pauseNoDelivery() {

    }

    /**
     * 恢复
     */
    public void resume() {

    }

    /**
     * 恢复，不下发
     */
    public void resumeNoDelivery() {

    }

    /**
     * 仅在尚未回调过关闭时执行runnable，如果runnable是NULL，不执行回调
     */
    public void runWhenCloseNotInvokedCallback(Runnable runnable) {
        // The first call after construction or load sets the flag and runs the runnable. Every
        // later call is ignored until load clears the flag. A null runnable still uses up the
        // flag, so a close that arrives later in the same cycle is dropped. Example: if both a
        // dismiss path and a destroy path report close, only the first one runs.
        if (!mCloseInvokedCallback) {
            // The flag is set before run, so a nested call made from inside the runnable is
            // already ignored.
            mCloseInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 仅在尚未回调过展示时执行runnable，如果runnable是NULL，不执行回调
     */
    protected void runWhenShowNotInvokedCallback(Runnable runnable){
        // Same once-only rule for show, but with its own flag, so show and close are tracked
        // separately: a show can still run after close was used up. This one is protected, while
        // the close variant is public.
        if(!mShowInvokedCallback){
            mShowInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 获取广告位Id
     */
    public String getPlacementId() {
        return mPlacementId;
    }

    /**
     * 设置广告位Id
     */
    public void setPlacementId(String mPlacementId) {
        // The placement id is the first argument of every LogUtil call and every
        // StackTraceUtil.printStack call in this class. Setting it before any callback fires lets
        // those logs be grouped by placement.
        this.mPlacementId = mPlacementId;
    }

    /**
     * 获取跟踪相关信息
     */
    public AdTrackInfo getTrackingInfo() {
        return mTrackingInfo;
    }

    /**
     * 设置广告跟踪相关信息
     */
    public void setTrackingInfo(AdTrackInfo trackingInfo) {
        // Only stored and returned; nothing in this class reads it.
        this.mTrackingInfo = trackingInfo;
    }

    /**
     * 获取当前广告单元
     */
    public AdPlacement.AdUnit getAdUnit() {
        return mAdUnit;
    }

    /**
     * 设置当前广告单元
     */
    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        // getAdUnit is called inside the posted runnables when they run, not when they are posted.
        // Each new BAdInfo and every global-listener call use it, so changing the unit between a
        // post and its run changes what listeners receive.
        this.mAdUnit = adUnit;
    }

    /**
     * 是否是"重新加载"的广告
     */
    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * 设置是否是"重新加载"的广告
     */
    public void setRefresh(boolean refresh) {
        // Only stored and returned; no method in this class reads it.
        isRefresh = refresh;
    }

    /**
     * 加载前重置回调状态并销毁旧广告
     */
    protected void load(AdParam.Base param) {
        // The old ad is destroyed first, so a callback it fires meanwhile cannot use up the flags.
        destroyAdBeforeLoad();
        // Subclasses that override load should call this so each new ad gets its own show and
        // close delivery. Example: after ad A's close runs, the close flag is true; without this
        // reset, ad B's close would be dropped by runWhenCloseNotInvokedCallback.
        mCloseInvokedCallback = false;
        mShowInvokedCallback = false;
    }

    /**
     * 设置竞胜广告的ecpm
     */
    public void setBiddingPrice(float ecpm) {

    }

    /**
     * 设置竞价结果
     */
    public void setBiddingResult(AdBiddingResult adBiddingResult) {

    }

    /**
     * 获取竞胜价格
     */
    public boolean getBiddingPrice(Context context, AdParam.Base param, IAdListener.IBiddingListener biddingListener) {
        // The default returns false without ever calling biddingListener. Helpers that can report
        // a price override this.
        return false;
    }

    /**
     * 获取BAdInfo
     */
    private BAdInfo getBAdInfo(AdParam.Base param) {
        // Shorthand that attaches no native bean.
        return getBAdInfo(param, null);
    }

    private BAdInfo getBAdInfo(AdParam.Base param, AdNativeBean adNativeBean) {
        // The lookup uses the param's equals and hashCode, so only an equal param from an earlier
        // load callback finds the stored entry.
        BAdInfo bAdInfo = mBAdInfoMap.get(param);
        if (bAdInfo == null) {
            // With no stored entry, a fresh BAdInfo for the current unit is returned but not put
            // in the map. Anything set on it, such as manualClose, is seen only by the listener
            // call it is handed to.
            bAdInfo = new BAdInfo(getAdUnit());
        }
        if (adNativeBean != null) {
            // With a stored entry, the bean is set on that shared object, so later callbacks for
            // the same param receive the object as changed here. Example: a bean passed by a show
            // callback is then on the entry that a later click or close gets.
            bAdInfo.setAdNativeBean(adNativeBean);
        }
        return bAdInfo;
    }

    /**
     * 判断当前屏幕是否处于亮屏状态
     */
    private boolean isScreenOn() {
        try {
            // Asks PowerManager.isScreenOn through the application context.
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception here counts as screen on, including a missing service that fails the cast
        // or the call. getShowError then goes on to the background check instead of returning
        // 50023.
        return true;
    }

    /**
     * 通知全局广告监听
     */
    private void onClickInAllListener(AdParam.Base param) {
        // The global listener is read from the JalnoRenAd config on every event, so one set or
        // cleared later applies from the next event. Null means only the per-request listener is
        // told.
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onClick(param, getAdUnit());
        }
    }

    private void onLoadInAllListener(AdParam.Base param, BAdInfo bAdInfo) {
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        long time = 0;
        // The duration is now minus the start time stored by onRequestInAllListener. Example: a
        // request at 1,000 ms and a load at 1,350 ms give 350. The entry is removed, so a second
        // load for the same param reports 0, and so does a load with no earlier request callback.
        if (mRequestMap.containsKey(param)) {
            time = System.currentTimeMillis() - mRequestMap.get(param);
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            allAdListener.onLoad(param, getAdUnit(), bAdInfo.getAdNativeList(), time);
        }
    }

    private void onRenderFailInAllListener(AdParam.Base param, int errorCode, String errorMsg) {
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        // Removes the start time so a later load for this param reports 0 rather than a duration
        // that began with the failed attempt. callbackRenderFail calls this and then
        // onRequestFailInAllListener, so the second removal finds nothing.
        if (mRequestMap.containsKey(param)) {
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            allAdListener.onRenderFail(param, getAdUnit(), errorCode, errorMsg);
        }
    }

    private void onRequestFailInAllListener(AdParam.Base param, int errorCode, String errorMsg) {
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        // Same clean-up of the start time as for a render failure. The global listener then gets
        // the message exactly as the caller passed it.
        if (mRequestMap.containsKey(param)) {
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            allAdListener.onRequestFail(param, getAdUnit(), errorCode, errorMsg);
        }
    }

    private void onRequestInAllListener(AdParam.Base param) {
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onRequest(param, getAdUnit());
        }
        // The start time is recorded after the global onRequest call and keyed by param, so a
        // repeated request with an equal param overwrites the earlier start.
        mRequestMap.put(param, System.currentTimeMillis());
    }

    private void onShowInAllListener(AdParam.Base param) {
        IAdListener.AllAdListener allAdListener = JalnoRenAd.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            // The show event reaches the global listener with only the param and the current unit;
            // no BAdInfo or bean is passed.
            allAdListener.onShow(param, getAdUnit());
        }
    }

    /**
     * 提前各子类公用的接口
     */
    protected final void callbackRequest(AdParam.Base param, final IAdListener.BaseListener baseListener) {
        // With a null param the stack is printed, an error is logged and nothing is posted. No
        // listener hears the request and no start time is kept, so a later load for that request
        // reports a duration of 0.
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> requestNullParamMessage());
        } else {
            // Provider type and unit id are read here, on the caller's thread, before posting; the
            // runnable uses these captured values for both the log and the listener.
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            // The simple name of the concrete subclass, captured alongside the other values and
            // printed in the request log.
            final String helperName = getClass().getSimpleName();
            ThreadHelper.postUiThread(new Runnable() {
                
                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(
                    AdProviderType adProviderType, String adUnitId, String helperName, AdParam.Base param, IAdListener.BaseListener baseListener
                ) {
                    // Called only from the lambda passed to LogUtil.iP in run. A null listener
                    // prints as an empty string instead of its toString.
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 开始请求了, Helper:" + helperName + ", param:" + param
                            + ",listener:" + ((baseListener != null) ? baseListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, helperName, param, baseListener));
                    if (baseListener != null) {
                        // The per-request listener hears onRequest first. Then the global listener
                        // is told and the start time is recorded.
                        baseListener.onRequest(adProviderType);
                    }
                    onRequestInAllListener(param);
                }
            });
        }
    }

    /**
     * 提前各子类公用的接口，默认将错误信息通过 CoreErrorCode 获取
     */
    protected final void callbackRequestFail(AdParam.Base param, final IAdListener.BaseListener baseListener, final int errorCode) {
        // The message is looked up with CoreErrorCode.getErrorMessage for the given code; the full
        // overload then posts it unchanged.
        callbackRequestFail(param, baseListener, errorCode, CoreErrorCode.getErrorMessage(errorCode));
    }

    /**
     * 提供各子类公用的接口，并且将请求失败的回调也在此处理
     */
    protected final void callbackRequestFail(AdParam.Base param, final IAdListener.BaseListener baseListener,
                                             final int errorCode, final String errorMsg) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> requestFailNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(
                    AdProviderType adProviderType, String adUnitId, int errorCode, String errorMsg, AdParam.Base param, IAdListener.BaseListener baseListener
                ) {
                    // errorMsg goes into the log exactly as passed, so a null message prints as
                    // the text null through string concatenation.
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求广告失败了,错误码：" + errorCode + ",错误信息："
                            + errorMsg + ", param:" + param + ",listener:" + ((baseListener != null) ? baseListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.eP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, errorCode, errorMsg, param, baseListener));
                    if (baseListener != null) {
                        // A null errorMsg becomes an empty string for the per-request listener.
                        // That listener gets onRequestFail and then the generic onFail, with the
                        // same code and text.
                        baseListener.onRequestFail(adProviderType, errorCode, (errorMsg == null) ? "" : errorMsg);
                        baseListener.onFail(adProviderType, errorCode, (errorMsg == null) ? "" : errorMsg);
                    }
                    // The global listener receives errorMsg as passed, null included, and the
                    // request's start time is dropped.
                    onRequestFailInAllListener(param, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 提前各子类公用的接口
     */
    protected final void callbackRenderFail(AdParam.Base param, final IAdListener.BaseListener baseListener,
                                            final int errorCode) {
        // An empty message makes the full overload fall back to the CoreErrorCode text, and no
        // native bean is attached.
        callbackRenderFail(param, baseListener, errorCode, "", null);
    }

    /**
     * 提前各子类公用的接口
     */
    protected final void callbackRenderFail(AdParam.Base param, final IAdListener.BaseListener baseListener,
                                            final int errorCode, final String errorMsg) {
        // Keeps the caller's message, unless it is empty, and attaches no native bean.
        callbackRenderFail(param, baseListener, errorCode, errorMsg, null);
    }

    /**
     * 提供各子类公用的接口
     */
    protected final void callbackRenderFail(AdParam.Base param, final IAdListener.BaseListener baseListener,
                                            final int errorCode, final String errorMsg,
                                            AdNativeBean adNativeBean) {
        // TextUtils.isEmpty treats null and the empty string alike, so both fall back. Example:
        // code 50017 with "" uses CoreErrorCode.getErrorMessage(50017); code 50028 with a message
        // from the caller keeps that message.
        final String trueErrorMsg = TextUtils.isEmpty(errorMsg) ? CoreErrorCode.getErrorMessage(errorCode) : errorMsg;
        // The stack is printed for every render failure, before the null check, so a null param
        // prints it twice.
        StackTraceUtil.printStack(getPlacementId());
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> renderFailNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(
                    AdProviderType adProviderType, String adUnitId, int errorCode, String errorMsg, AdParam.Base param, IAdListener.BaseListener baseListener
                ) {
                    // The log shows the resolved message, not the raw argument, because run passes
                    // trueErrorMsg here.
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 广告渲染失败了,错误码：" + errorCode + ",错误信息："
                            + errorMsg + ", param:" + param + ",listener:" + ((baseListener != null) ? baseListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.eP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, errorCode, trueErrorMsg, param, baseListener));
                    if (baseListener != null) {
                        // Fetched only when a listener exists. A given bean is set on the stored
                        // entry for this param, if there is one.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        baseListener.onRenderFail(adProviderType, bAdInfo, errorCode, (trueErrorMsg == null) ? "" : trueErrorMsg);
                        // The per-request listener hears onRenderFail and then the generic onFail,
                        // with the same code and a message that is never null.
                        baseListener.onFail(adProviderType, errorCode, (trueErrorMsg == null) ? "" : trueErrorMsg);
                    }
                    // The global listener is told of both a render failure and a request failure,
                    // in that order and with the resolved message. The second call finds the start
                    // time already removed.
                    onRenderFailInAllListener(param, errorCode, trueErrorMsg);
                    onRequestFailInAllListener(param, errorCode, trueErrorMsg);
                }
            });
        }
    }

    /**
     * 检查调用show时的异常<br/>
     */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.BaseListener baseListener, AdNativeBean adNativeBean) {
        // The checks run in order and the first match wins. A null activity gives 50018. A
        // destroyed activity gives 50028, with the activity's local class name in the message. An
        // ad not yet loaded gives 50017. Example: a destroyed activity with an unloaded ad reports
        // only 50028. Each failure is posted through callbackRenderFail before true is returned.
        if (activity == null) {
            callbackRenderFail(param, baseListener, 50018, "", adNativeBean);
            return true;
        } else if (activity.isDestroyed()) {
            callbackRenderFail(param, baseListener, 50028,
                    CoreErrorCode.getErrorMessage(50028, activity.getLocalClassName()), adNativeBean);
            return true;
        } else if (!isLoaded()) {
            callbackRenderFail(param, baseListener, 50017, "", adNativeBean);
            return true;
        }
        // False means every check passed and the caller may go on with its show.
        return false;
    }

    /**
     * 检查调用nativeViewShow时的异常
     *
     * @return 返回true时，表示show过程被打断
     */
    protected boolean checkShowLimitForNative(AdParam.Base param, IAdListener.BaseListener baseListener, ViewGroup container, AdNativeBean adNativeBean) {
        // Marks the one case let through without a container, in which the isLoaded check is
        // skipped.
        boolean isBaseNativeViewMode = false;
        // A null container fails with 50019 unless the bean is a WEMEDIA one. Example: a WEMEDIA
        // bean with a null container and an unloaded ad returns false. A bean from any other
        // provider, or no bean at all, with a null container returns true with 50019.
        if (container == null) {
            //WEMEDIA广告允许容器为空
            if (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.WEMEDIA) {
                isBaseNativeViewMode = true;
                LogUtil.iP(mPlacementId, () -> checkShowLimitForNativeMessage());
            } else {
                callbackRenderFail(param, baseListener, 50019, "", adNativeBean);
                return true;
            }
        }
        // Once a container is present, isLoaded decides: an unloaded ad reports 50017 and returns
        // true.
        if (isBaseNativeViewMode || isLoaded()) {
            return false;
        } else {
            callbackRenderFail(param, baseListener, 50017, "", adNativeBean);
            return true;
        }
    }

    /**
     * 检查调用showWithContainerView时的异常
     *
     * @return 返回true时，表示show过程被打断
     */
    protected boolean checkShowLimitWithContainer(Activity activity, AdParam.Base param, IAdListener.BaseListener baseListener, ViewGroup container, AdNativeBean adNativeBean) {
        boolean isBaseNativeViewMode = false;
        // An errorCode of 0 stands for no failure. The branches below only record a code and
        // message, and one render-fail report is sent at the end for whichever code was set.
        int errorCode = 0;
        String errorMsg = "";

        // Order: a null activity gives 50018, then a destroyed activity 50028, then a null
        // container 50019 unless the bean is WEMEDIA, then an unloaded ad 50017. Only the first
        // matching branch runs, so a WEMEDIA bean with a null container returns false without the
        // isLoaded check. Example: a live activity, a container present and an unloaded ad give
        // 50017.
        if (activity == null) {
            errorCode = 50018;
            errorMsg = "";
        } else if (activity.isDestroyed()) {
            errorCode = 50028;
            // The message is built from the activity's local class name, so the report names the
            // screen that was already destroyed.
            errorMsg = CoreErrorCode.getErrorMessage(50028, activity.getLocalClassName());
        } else if (container == null) {
            //WEMEDIA广告允许容器为空
            if (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.WEMEDIA) {
                isBaseNativeViewMode = true;
                LogUtil.iP(mPlacementId, () -> checkShowLimitWithContainerMessage());
            } else {
                errorCode = 50019;
                errorMsg = "";
            }
        } else if (!isLoaded() && !isBaseNativeViewMode) {
            errorCode = 50017;
            errorMsg = "";
        }

        // No branch set a code, so the show may go on and no callback is posted.
        if (errorCode == 0) {
            return false;
        } else {
            callbackRenderFail(param, baseListener, errorCode, errorMsg, adNativeBean);
            return true;
        }
    }


    /**
     * 获取曝光错误码
     */
    protected int getShowError() {
        // Picks a code for a failed exposure. A screen that is off gives 50023. Otherwise, an app
        // the config marks as in the background gives 50024. Otherwise the result is 50006.
        // Example: screen on and app in the foreground give 50006.
        if (!isScreenOn()) {
            return 50023;
        } else {
            if (JalnoRenAd.getInstance().getAdConfig().isInBackground()) {
                return 50024;
            }
        }
        return 50006;
    }

    /**
     * 获取曝光错误码
     */
    protected int getShowError(SoftReference<ViewGroup> softReference) {
        // A null reference, a collected view, or a view that is INVISIBLE or GONE gives 50026
        // before the screen and background checks. Those checks then follow the same order as the
        // no-argument overload.
        if (softReference == null || softReference.get() == null
                || softReference.get().getVisibility() != View.VISIBLE) {
            return 50026;
        }
        if (!isScreenOn()) {
            return 50023;
        } else {
            if (JalnoRenAd.getInstance().getAdConfig().isInBackground()) {
                return 50024;
            }
        }
        return 50006;
    }

    /**
     * ========banner广告======================
     */

    /**
     * Banner广告的请求成功回调
     */
    protected final void callbackBannerLoad(AdParam.Base param, final IAdListener.BannerListener bannerListener) {
        // Passes a new empty list, so listeners get a BAdInfo whose ad list is empty rather than
        // missing.
        callbackBannerLoad(param, bannerListener, new ArrayList<AdNativeBean>());
    }

    /**
     * Banner广告的请求成功回调
     *
     * @param param        请求参数
     * @param bannerListener 回调
     */
    protected final void callbackBannerLoad(AdParam.Base param, final IAdListener.BannerListener bannerListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> bannerLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.BannerListener bannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((bannerListener != null) ? bannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, bannerListener));
                    // The new BAdInfo replaces any entry stored for an equal param. It is stored
                    // even when the listener is null, so later show, click and close callbacks for
                    // this param find it.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    // The global onLoad, which carries the duration, runs before the per-request
                    // onLoad; in the request callback the order is the other way round.
                    onLoadInAllListener(param, bAdInfo);
                    if (bannerListener != null) {
                        bannerListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * Banner广告的显示
     */
    protected final void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener bannerListener) {
        callbackBannerShow(param, bannerListener, null);
    }

    protected final void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener bannerListener,
                                            AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> bannerShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.BannerListener bannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((bannerListener != null) ? bannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, bannerListener));
                    if (bannerListener != null) {
                        // The BAdInfo is fetched, and the bean attached, only when a listener
                        // exists. The global onShow fires either way.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        bannerListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackBannerClick(AdParam.Base param, final IAdListener.BannerListener bannerListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> bannerClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.BannerListener bannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((bannerListener != null) ? bannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, bannerListener));
                    if (bannerListener != null) {
                        // Click hands over the stored entry without attaching any bean, since this
                        // method takes none.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        bannerListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }



    protected void callbackBannerClose(AdParam.Base param, final IAdListener.BannerListener bannerListener) {
        // Banner close defaults manualClose to false.
        callbackBannerClose(param, bannerListener, false);
    }

    protected void callbackBannerClose(AdParam.Base param, final IAdListener.BannerListener bannerListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> bannerCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.BannerListener bannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((bannerListener != null) ? bannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, bannerListener));
                    if (bannerListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // manualClose is set on the shared entry when one is stored, so later
                        // callbacks for this param see that object as changed. Close tells no
                        // global listener and leaves the map entry in place.
                        bAdInfo.setManualClose(manualClose);
                        bannerListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========悬浮Banner广告======================
     */
    protected final void callbackFloatingBannerLoad(AdParam.Base param, final IAdListener.FloatingBannerListener floatingBannerListener) {
        // Like the plain banner overload, this passes a new empty ad list.
        callbackFloatingBannerLoad(param, floatingBannerListener, new ArrayList<AdNativeBean>());
    }

    protected final void callbackFloatingBannerLoad(AdParam.Base param, final IAdListener.FloatingBannerListener floatingBannerListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> floatingBannerLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((floatingBannerListener != null) ? floatingBannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, floatingBannerListener));
                    // Same store-then-notify order as banner load: the map entry comes first, then
                    // the global onLoad with duration, then the per-request onLoad.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (floatingBannerListener != null) {
                        floatingBannerListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    protected final void callbackFloatingBannerShow(AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener) {
        callbackFloatingBannerShow(param, floatingBannerListener, null);
    }

    protected final void callbackFloatingBannerShow(AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener,
                                                    AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> floatingBannerShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((floatingBannerListener != null) ? floatingBannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, floatingBannerListener));
                    if (floatingBannerListener != null) {
                        // The bean is attached only when a listener exists; the global onShow
                        // fires regardless.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        floatingBannerListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackFloatingBannerClick(AdParam.Base param, final IAdListener.FloatingBannerListener floatingBannerListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> floatingBannerClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((floatingBannerListener != null) ? floatingBannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, floatingBannerListener));
                    if (floatingBannerListener != null) {
                        // Click passes the stored entry, or a fresh unstored one, with no bean
                        // attached.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        floatingBannerListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    public void callbackFloatingBannerClose(AdParam.Base param, final IAdListener.FloatingBannerListener floatingBannerListener) {
        // Unlike banner close, this defaults manualClose to true. Both floating-banner close
        // overloads are public and not final, so subclasses may override them.
        callbackFloatingBannerClose(param, floatingBannerListener, true);
    }

    public void callbackFloatingBannerClose(AdParam.Base param, final IAdListener.FloatingBannerListener floatingBannerListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> floatingBannerCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener floatingBannerListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((floatingBannerListener != null) ? floatingBannerListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, floatingBannerListener));
                    if (floatingBannerListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry before the listener's onClose; no
                        // global listener is told.
                        bAdInfo.setManualClose(manualClose);
                        floatingBannerListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========Interstitial插屏广告======================
     */
    protected final void callbackInterstitialLoad(AdParam.Base param, final IAdListener.InterstitialListener interstitialListener) {
        // Passes a new empty ad list, as the banner variants do.
        callbackInterstitialLoad(param, interstitialListener, new ArrayList<AdNativeBean>());
    }

    protected final void callbackInterstitialLoad(AdParam.Base param, final IAdListener.InterstitialListener interstitialListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> interstitialLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener interstitialListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((interstitialListener != null) ? interstitialListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, interstitialListener));
                    // Stored under the param before any listener runs, so an interstitial show or
                    // click posted later finds this entry.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (interstitialListener != null) {
                        interstitialListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    protected final void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener interstitialListener) {
        callbackInterstitialShow(param, interstitialListener, null);
    }

    protected final void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener interstitialListener,
                                                  AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> interstitialShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener interstitialListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((interstitialListener != null) ? interstitialListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, interstitialListener));
                    if (interstitialListener != null) {
                        // A given bean is set on the stored entry only when a listener exists; the
                        // global onShow fires either way.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        interstitialListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackInterstitialClick(AdParam.Base param, final IAdListener.InterstitialListener interstitialListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> interstitialClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener interstitialListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((interstitialListener != null) ? interstitialListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, interstitialListener));
                    if (interstitialListener != null) {
                        // Click passes the entry with no bean attached and then notifies the
                        // global onClick.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        interstitialListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }


    public void callbackInterstitialClose(AdParam.Base param, final IAdListener.InterstitialListener interstitialListener) {
        // Interstitial close defaults manualClose to true.
        callbackInterstitialClose(param, interstitialListener, true);
    }

    public void callbackInterstitialClose(AdParam.Base param, final IAdListener.InterstitialListener interstitialListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> interstitialCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener interstitialListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((interstitialListener != null) ? interstitialListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, interstitialListener));
                    if (interstitialListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry when one exists; close reaches only
                        // the per-request listener.
                        bAdInfo.setManualClose(manualClose);
                        interstitialListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========NativeExpress广告======================
     */
    protected final void callbackNativeExpressLoad(AdParam.Base param, final Object adObject,
                                                   final IAdListener.NativeExpressListener nativeExpressListener) {
        // Express callbacks pass the provider's raw ad object to the listener instead of a
        // BAdInfo. Load still records timing and notifies the global listener.
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeExpressLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener nativeExpressListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:"
                            + param + ",listener:"
                            + ((nativeExpressListener != null) ? nativeExpressListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeExpressListener));
                    // An empty-list BAdInfo is still stored, so timing and the global onLoad work,
                    // but the global listener sees no native beans for express ads.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), new ArrayList<AdNativeBean>());
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (nativeExpressListener != null) {
                        // The per-request listener gets the raw adObject, not the stored BAdInfo.
                        nativeExpressListener.onLoad(adProviderType, adObject);
                    }
                }
            });
        }
    }

    protected final void callbackNativeExpressShow(AdParam.Base param, final Object adObject,
                                                   final IAdListener.NativeExpressListener nativeExpressListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeExpressShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener nativeExpressListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((nativeExpressListener != null) ? nativeExpressListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeExpressListener));
                    if (nativeExpressListener != null) {
                        // Show hands over adObject and uses no BAdInfo; the global onShow still
                        // fires.
                        nativeExpressListener.onShow(adProviderType, adObject);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackNativeExpressClick(AdParam.Base param, final Object adObject,
                                                    final IAdListener.NativeExpressListener nativeExpressListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeExpressClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener nativeExpressListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((nativeExpressListener != null) ? nativeExpressListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeExpressListener));
                    if (nativeExpressListener != null) {
                        // Click hands over adObject; the global onClick still fires.
                        nativeExpressListener.onClick(adProviderType, adObject);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    protected final void callbackNativeExpressClose(AdParam.Base param, final Object adObject,
                                                    final IAdListener.NativeExpressListener nativeExpressListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeExpressCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener nativeExpressListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((nativeExpressListener != null) ? nativeExpressListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeExpressListener));
                    if (nativeExpressListener != null) {
                        // Close hands over adObject, and no global listener is told.
                        nativeExpressListener.onClose(adProviderType, adObject);
                    }
                }
            });
        }
    }


    protected final void callbackNativeExpressRenderSuccess(AdParam.Base param, final Object adObject,
                                                            final IAdListener.NativeExpressListener nativeExpressListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeExpressRenderSuccessNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeExpressListener nativeExpressListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 渲染成功, param:" + param
                            + ",listener:" + ((nativeExpressListener != null) ? nativeExpressListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeExpressListener));
                    if (nativeExpressListener != null) {
                        // Render success reaches only the per-request listener; the global
                        // listener has no render-success event in this class.
                        nativeExpressListener.onRenderSuccess(adProviderType, adObject);
                    }
                }
            });
        }
    }

    /**
     * ========原生广告======================
     */
    protected void callbackNativeLoad(AdParam.Base param, final IAdListener.NativeListener nativeListener,
                                      List<AdNativeBean> adBeanList) {
        // Not final, unlike most load callbacks, so a subclass may override it. It has no overload
        // that supplies an empty list.
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(
                    AdProviderType adProviderType, String adUnitId, List<AdNativeBean> adList, AdParam.Base param, IAdListener.NativeListener nativeListener
                ) {
                    // The log reports how many beans came back with the load.
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, 请求到" + adList.size()
                            + "个广告, param:" + param + ",listener:" + ((nativeListener != null) ? nativeListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, adBeanList, param, nativeListener));
                    // The BAdInfo wraps the given list as passed, stored under the param for later
                    // show, click and close.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adBeanList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (nativeListener != null) {
                        nativeListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    protected final void callbackNativeShow(AdParam.Base param, final IAdListener.NativeListener nativeListener) {
        // Shorthand with no bean attached.
        callbackNativeShow(param, nativeListener, null);
    }

    protected final void callbackNativeShow(AdParam.Base param, final IAdListener.NativeListener nativeListener,
                                            final AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeListener nativeListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((nativeListener != null) ? nativeListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeListener));
                    if (nativeListener != null) {
                        // A given bean is set on the stored entry when a listener exists.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        nativeListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackNativeClick(AdParam.Base param, final IAdListener.NativeListener nativeListener) {
        // Shorthand with no bean attached.
        callbackNativeClick(param, nativeListener, null);
    }

    protected final void callbackNativeClick(AdParam.Base param, final IAdListener.NativeListener nativeListener,
                                             final AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeListener nativeListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((nativeListener != null) ? nativeListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeListener));
                    if (nativeListener != null) {
                        // Unlike banner click, native click accepts a bean and passes it to
                        // getBAdInfo, as show does.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        nativeListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    public void callbackNativeClose(AdParam.Base param, final IAdListener.NativeListener nativeListener) {
        // Native close defaults manualClose to false.
        callbackNativeClose(param, nativeListener, false);
    }

    /**
     * @param manualClose 是否是手动关闭
     */
    public void callbackNativeClose(AdParam.Base param, final IAdListener.NativeListener nativeListener, boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> nativeCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.NativeListener nativeListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((nativeListener != null) ? nativeListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, nativeListener));
                    if (nativeListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry; close reaches only the per-request
                        // listener.
                        bAdInfo.setManualClose(manualClose);
                        nativeListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========视频前置广告======================
     */
    protected final void callbackVideoPatchLoad(AdParam.Base param, final IAdListener.VideoPatchListener videoPatchListener) {
        // Passes a new empty ad list.
        callbackVideoPatchLoad(param, videoPatchListener, new ArrayList<AdNativeBean>());
    }

    protected final void callbackVideoPatchLoad(AdParam.Base param, final IAdListener.VideoPatchListener videoPatchListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> videoPatchLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((videoPatchListener != null) ? videoPatchListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, videoPatchListener));
                    // Stored before any listener runs, so later video-patch show, click, skip and
                    // close callbacks find this entry.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (videoPatchListener != null) {
                        videoPatchListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    protected final void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
        callbackVideoPatchShow(param, videoPatchListener, null);
    }

    protected final void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener,
                                                AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> videoPatchShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((videoPatchListener != null) ? videoPatchListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, videoPatchListener));
                    if (videoPatchListener != null) {
                        // A given bean is set on the stored entry when a listener exists; the
                        // global onShow fires either way.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        videoPatchListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackVideoPatchClick(AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> videoPatchClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((videoPatchListener != null) ? videoPatchListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, videoPatchListener));
                    if (videoPatchListener != null) {
                        // Click passes the entry with no bean and then notifies the global
                        // onClick.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        videoPatchListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    /**
     * Skip is public final and reaches only the per-request listener.
     */
    public final void callbackVideoPatchSkip(AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> videoPatchSkipNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 跳过了, param:" + param
                            + ",listener:" + ((videoPatchListener != null) ? videoPatchListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, videoPatchListener));
                    if (videoPatchListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        videoPatchListener.onSkip(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    public void callbackVideoPatchClose(AdParam.Base param, final IAdListener.VideoPatchListener videoPatchListener) {
        // Video-patch close defaults manualClose to false.
        callbackVideoPatchClose(param, videoPatchListener, false);
    }

    public void callbackVideoPatchClose(AdParam.Base param, final IAdListener.VideoPatchListener videoPatchListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> videoPatchCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener videoPatchListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((videoPatchListener != null) ? videoPatchListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, videoPatchListener));
                    if (videoPatchListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry before onClose; no global listener
                        // is told.
                        bAdInfo.setManualClose(manualClose);
                        videoPatchListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========激励广告======================
     */
    public final void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        // Reward callbacks are public final: any caller can fire them, but no subclass can
        // override them.
        callbackRewardVideoLoad(param, rewardVideoListener, new ArrayList<AdNativeBean>());
    }

    public final void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    // The BAdInfo is stored, but the listener's onLoad receives only the provider
                    // type. The ad list reaches listeners through the global onLoad and through
                    // the entry later callbacks reuse.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onLoad(adProviderType);
                    }
                }
            });
        }
    }

    public final void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        callbackRewardVideoShow(param, rewardVideoListener, null);
    }

    public final void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener,
                                              AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        // A given bean is set on the stored entry when a listener exists; the
                        // global onShow fires either way.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        rewardVideoListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    /**
     * The cached event reaches only the per-request listener.
     */
    public final void callbackRewardVideoCached(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoCachedNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 视频已缓存, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        rewardVideoListener.onVideoCached(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * Skip reaches only the per-request listener.
     */
    public final void callbackRewardVideoSkip(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoSkipNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 播放跳过, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        rewardVideoListener.onSkip(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * Completion reaches only the per-request listener.
     */
    public final void callbackRewardVideoComplete(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoCompleteNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 播放完成, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        rewardVideoListener.onVideoComplete(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * The reward event is delivered as onReward to the per-request listener only.
     */
    public final void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoVerifyNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 激励授予, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        rewardVideoListener.onReward(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    public final void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // Click passes the entry with no bean and then notifies the global
                        // onClick.
                        rewardVideoListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
        // Reward close defaults manualClose to true.
        callbackRewardVideoClose(param, rewardVideoListener, true);
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener, boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> rewardVideoCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((rewardVideoListener != null) ? rewardVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, rewardVideoListener));
                    if (rewardVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry; close reaches only the per-request
                        // listener.
                        bAdInfo.setManualClose(manualClose);
                        rewardVideoListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========开屏广告======================
     */
    protected final void callbackSplashLoad(AdParam.Base param, final IAdListener.SplashListener splashListener) {
        // Passes a new empty ad list.
        callbackSplashLoad(param, splashListener, new ArrayList<AdNativeBean>());
    }

    protected final void callbackSplashLoad(AdParam.Base param, final IAdListener.SplashListener splashListener, final List<AdNativeBean> adList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    // Stored before any listener runs, so later splash show, click, skip,
                    // time-over and close callbacks find this entry.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), adList);
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (splashListener != null) {
                        splashListener.onLoad(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    protected final void callbackSplashShow(AdParam.Base param, IAdListener.SplashListener splashListener) {
        callbackSplashShow(param, splashListener, null);
    }

    protected final void callbackSplashShow(AdParam.Base param, IAdListener.SplashListener splashListener,
                                            AdNativeBean adNativeBean) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    if (splashListener != null) {
                        // A given bean is set on the stored entry when a listener exists; the
                        // global onShow fires either way.
                        BAdInfo bAdInfo = getBAdInfo(param, adNativeBean);
                        splashListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackSplashClick(AdParam.Base param, IAdListener.SplashListener splashListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    if (splashListener != null) {
                        // Click passes the entry with no bean and then notifies the global
                        // onClick.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        splashListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    /**
     * Skip is public final and reaches only the per-request listener.
     */
    public final void callbackSplashSkip(AdParam.Base param, IAdListener.SplashListener splashListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashSkipNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 跳过了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    if (splashListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        splashListener.onSkip(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * Time-over reaches only the per-request listener, through onTimeOver.
     */
    public final void callbackSplashTimeOver(AdParam.Base param, IAdListener.SplashListener splashListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashTimeOverNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 超时了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    if (splashListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        splashListener.onTimeOver(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    public void callbackSplashClose(AdParam.Base param, final IAdListener.SplashListener splashListener) {
        // Splash close defaults manualClose to false.
        callbackSplashClose(param, splashListener, false);
    }

    public void callbackSplashClose(AdParam.Base param, final IAdListener.SplashListener splashListener, boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> splashCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.SplashListener splashListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((splashListener != null) ? splashListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, splashListener));
                    if (splashListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry; close reaches only the per-request
                        // listener.
                        bAdInfo.setManualClose(manualClose);
                        splashListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * ========全屏广告======================
     */
    protected final void callbackFullVideoLoad(AdParam.Base param, final IAdListener.FullVideoListener fullVideoListener) {
        // Full-screen video has a single load overload with no list, so its stored BAdInfo always
        // holds an empty list.
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoLoadNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 请求成功了, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    // The stored entry is built with a new empty list, whatever the provider
                    // loaded.
                    BAdInfo bAdInfo = new BAdInfo(getAdUnit(), new ArrayList<AdNativeBean>());
                    mBAdInfoMap.put(param, bAdInfo);
                    onLoadInAllListener(param, bAdInfo);
                    if (fullVideoListener != null) {
                        // The per-request onLoad receives only the provider type.
                        fullVideoListener.onLoad(adProviderType);
                    }
                }
            });
        }
    }

    protected final void callbackFullVideoShow(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoShowNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 展示了, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    if (fullVideoListener != null) {
                        // Passing null attaches no bean, the same as the one-argument getBAdInfo.
                        BAdInfo bAdInfo = getBAdInfo(param, null);
                        fullVideoListener.onShow(adProviderType, bAdInfo);
                    }
                    onShowInAllListener(param);
                }
            });
        }
    }

    protected final void callbackFullVideoClick(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoClickNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 点击了, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    if (fullVideoListener != null) {
                        // Click passes the entry with no bean and then notifies the global
                        // onClick.
                        BAdInfo bAdInfo = getBAdInfo(param);
                        fullVideoListener.onClick(adProviderType, bAdInfo);
                    }
                    onClickInAllListener(param);
                }
            });
        }
    }

    protected final void callbackFullVideoClose(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
        // Full-screen close defaults manualClose to false. Both overloads are protected final,
        // unlike the public close pairs of the other formats.
        callbackFullVideoClose(param, fullVideoListener, false);
    }

    protected final void callbackFullVideoClose(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoCloseNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    if (fullVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        // The flag is set on the shared entry; close reaches only the per-request
                        // listener.
                        bAdInfo.setManualClose(manualClose);
                        fullVideoListener.onClose(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * Skip reaches only the per-request listener.
     */
    protected final void callbackFullVideoSkip(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoSkipNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 关闭了, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    if (fullVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        fullVideoListener.onSkip(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }

    /**
     * The cached event reaches only the per-request listener.
     */
    protected final void callbackFullVideoCached(AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> fullVideoCachedNullParamMessage());
        } else {
            final AdProviderType adProviderType = param.getAdProviderType();
            final String adUnitId = param.getAdUnitId();
            ThreadHelper.postUiThread(new Runnable() {

                /**
                 * 格式化回调打印
                 */
                private String formatCallbackLog(AdProviderType adProviderType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener fullVideoListener) {
                    return adProviderType + " " + adUnitId+" " + BaseHelper.this.getClass().getSimpleName() + ": 视频已缓存, param:" + param
                            + ",listener:" + ((fullVideoListener != null) ? fullVideoListener.toString() : "");
                }

                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG, () -> formatCallbackLog(adProviderType, adUnitId, param, fullVideoListener));
                    if (fullVideoListener != null) {
                        BAdInfo bAdInfo = getBAdInfo(param);
                        fullVideoListener.onVideoCached(adProviderType, bAdInfo);
                    }
                }
            });
        }
    }
}
