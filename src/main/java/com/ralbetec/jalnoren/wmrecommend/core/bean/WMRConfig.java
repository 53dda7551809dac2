/*
 * Holds the settings an embedding app hands to the recommendation SDK: display and debug flags,
 * product, channel, environment and business ids, default-data asset paths, a Context, and the
 * network, download, analytics and callback implementations. Every field is public, so code can
 * write the fields directly or go through the setters. The String getters turn null into an empty
 * string, and getContext fills an unset context from the application on first read. showInfo gives
 * a one-line text dump for logging.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApplicationUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownload;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;

import java.util.List;

/**
 * 功能描述：WMR配置类
 */
public class WMRConfig {
    //是否是竖屏
    public boolean isScreenVertical;
    //是否在调试
    public boolean isDebug;
    //Aiolos产品id
    public int aiolosProductId;
    //Aiolos渠道号
    public String channel;
    //运行环境
    public int runEnvironment;
    //业务线
    public int businessId;
    //默认头
    public String headInDemoMode;
    //默认数据Json文件路径
    public String defaultDataJsonFilePath;
    //默认数据资源路径
    public String defaultDataResourcePath;
    //未设置时从Application获取
    public Context context;

    //网络接口
    public INetwork mINetwork;
    //下载接口
    public IDownload mIDownload;
    //业务分析接口
    public IAnalyticsInterface mIAnalyticsInterface;
    //WMR回调接口
    public IWMRCallback mCallback;

    public List<PlaceConfig> mPlaceConfigList;

    public boolean isScreenVertical() {
        return isScreenVertical;
    }

    public void setScreenVertical(boolean screenVertical) {
        isScreenVertical = screenVertical;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getAiolosProductId() {
        return aiolosProductId;
    }

    public void setAiolosProductId(int aiolosProductId) {
        this.aiolosProductId = aiolosProductId;
    }

    public String getChannel() {
        // Returns "" for an unset channel so callers can concatenate it safely; DefaultDataImpl
        // builds cache file names from it, so channel "abc" gives "abc__blacklist.json" while no
        // channel gives "__blacklist.json".
        return channel == null ? "" : channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public void setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getHeadInDemoMode() {
        // Follows the same null-to-empty rule as getChannel, while the raw field itself may still
        // be null.
        return headInDemoMode == null ? "" : headInDemoMode;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        this.headInDemoMode = headInDemoMode;
    }

    public List<PlaceConfig> getPlaceConfigList() {
        return null;
    }

    public void setPlaceConfigList(List<PlaceConfig> placeConfigList) {
        mPlaceConfigList = placeConfigList;
    }

    public String getDefaultDataJsonFilePath() {
        // An empty result makes DefaultDataImpl treat the app as having no default data, so
        // leaving this unset switches that feature off.
        return defaultDataJsonFilePath == null ? "" : defaultDataJsonFilePath;
    }

    public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
        this.defaultDataJsonFilePath = defaultDataJsonFilePath;
    }

    public String getDefaultDataResourcePath() {
        return defaultDataResourcePath == null ? "" : defaultDataResourcePath;
    }

    public void setDefaultDataResourcePath(String defaultDataResourcePath) {
        this.defaultDataResourcePath = defaultDataResourcePath;
    }

    public Context getContext() {
        // Lazy fallback: the application is stored into the field, so later calls reuse it. If the
        // lookup also yields null, the field stays null and the next call tries again. Calling
        // setContext(null) turns the fallback back on.
        if (context == null) {
            context = WMRApplicationUtil.getApplication();
        }
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public INetwork getINetwork() {
        return mINetwork;
    }

    public void setINetwork(INetwork INetwork) {
        this.mINetwork = INetwork;
    }

    public IDownload getIDownload() {
        return mIDownload;
    }

    public void setIDownload(IDownload IDownload) {
        this.mIDownload = IDownload;
    }

    public IAnalyticsInterface getIAnalyticsInterface() {
        return mIAnalyticsInterface;
    }

    public void setIAnalyticsInterface(IAnalyticsInterface analyticsInterface) {
        this.mIAnalyticsInterface = analyticsInterface;
    }

    public IWMRCallback getCallback() {
        return mCallback;
    }

    public void setCallback(IWMRCallback callback) {
        this.mCallback = callback;
    }

    public String showInfo() {
        // Reads the raw fields rather than the getters, so unset strings print as null, not as the
        // empty string. The context, interfaces, demo-mode head and place list are left out.
        return "isScreenVertical=" + isScreenVertical +
                ", isDebug=" + isDebug +
                ", aiolosProductId=" + aiolosProductId +
                ", channel='" + channel +
                ", runEnvironment=" + runEnvironment +
                ", businessId=" + businessId +
                ", defaultDataJsonFilePath='" + defaultDataJsonFilePath +
                ", defaultDataResourcePath='" + defaultDataResourcePath;
    }
}
