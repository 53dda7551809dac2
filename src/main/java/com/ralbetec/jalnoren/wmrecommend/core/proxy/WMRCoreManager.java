/*
 * Forwards the IWMRCore calls other than getSDKVersion to the implementation that WMRCoreHelper
 * returns, so callers never touch that implementation directly. The shared static instance keeps
 * the isInit flag, and init must succeed before any other forwarded call. init only sets the flag
 * when an implementation exists and the context belongs to the main process. Until then every
 * other method is gated by isError, which logs and returns: getConfig returns null, getData
 * reports code 10000 to its callback, and the void methods do nothing.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;

import java.util.List;

/**
 * 对应用代理的一层管理，用户可以使用该类来管理自媒体SDK，而不用直接调用自媒体具体SDK。
 */
public class WMRCoreManager implements IWMRCore {

    //初始化完成标志
    public boolean isInit;
    //单例
    public static WMRCoreManager instance = new WMRCoreManager();

    /**
     * Public, so extra instances can be created besides the shared one; each has its own isInit
     * starting false and must be initialised separately.
     */
    public WMRCoreManager() {
    }

    /**
     * 适用于单例模式的管理类
     */
    public static IWMRCore getInstance() {
        // Returns the eagerly created shared instance typed as IWMRCore, so callers reach isInit,
        // getImpl and isError only by casting to the concrete class.
        return instance;
    }

    @Override
    public String getSDKVersion() {
        // A fixed string that is returned even when no implementation exists or init has not run.
        return "1.4.2";
    }

    @Override
    public void init(WMRConfig config) {
        if (getImpl() == null) {
            WMRLog.e("WMR_CORE","Core SDK不存在");
            return;
        }
        //仅在主进程初始化
        if(!WMRProcessUtil.isMainProcess(config.getContext())){
            WMRLog.t("WMR_CORE","非主进程不初始化");
            return;
        }
        getImpl().init(config);
        // Set only after the implementation's init returns; if that call throws, isInit stays
        // false and later calls stay blocked.
        isInit = true;
    }

    /**
     * 获取自媒体推荐SDK广告
     */
    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        // Unlike the void methods below, getData still answers the caller, through fail with code
        // 10000, when the SDK is missing or not initialised.
        if (isError()) {
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE","iGetDataCallback == null");
            }
            return;
        }
        getImpl().getData(placeConfig, iGetDataCallback);
    }

    /**
     * 获取自媒体推荐SDK实现类，如不存在返回null
     */
    public IWMRCore getImpl() {
        // Not cached: each call asks WMRCoreHelper again, so the guards and the forwarded call
        // each do their own lookup.
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    @Override
    public void exit(IWMRExitListener iWeMediaRecommendExitListener) {
        if (isError()) {
            return;
        }
        getImpl().exit(iWeMediaRecommendExitListener);
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback callback) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(recommendsData,callback);
    }

    @Override
    public void prepareCacheData(List<Integer> placeIds) {
        if (isError()) {
            return;
        }
        getImpl().prepareCacheData(placeIds);
    }

    @Override
    public WMRConfig getConfig() {
        if (isError()) {
            // A null here cannot be told apart from a null config returned by the implementation
            // itself.
            return null;
        }
        return getImpl().getConfig();
    }

    @Override
    public void fromBackground() {
        if (isError()) {
            return;
        }
        getImpl().fromBackground();
    }

    @Override
    public void intoBackground() {
        if (isError()) {
            return;
        }
        getImpl().intoBackground();
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isError()) {
            return;
        }
        getImpl().updateBlackList(recommendsBean);
    }

    @Override
    public void exposureApp(String packageNameKey) {
        if (isError()) {
            return;
        }
        getImpl().exposureApp(packageNameKey);
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placeIds) {
        if (isError()) {
            return;
        }
        getImpl().setRequestPlacesInfo(placeIds);
    }

    public boolean isError() {
        // The missing-implementation check comes first, so when both conditions hold only that
        // message is logged.
        String msg = null;
        if (getImpl() == null) {
            msg = "Core SDK不存在";
        } else if (!isInit) {
            msg = "Core SDK未初始化";
        }
        if (msg != null) {
            WMRLog.e("WMR_CORE", msg);
            return true;
        }
        return false;
    }

}
