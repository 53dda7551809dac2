/*
 * Implements IAnalysisModuleConfig, with appKey, channel, debug mode and pre-init read through its
 * overridden methods. Every other setting has a plain getter/setter pair. Values are stored as
 * given with no range checks, so a zero or negative timeout or limit passes through unchanged.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;

public class SharjahAnalysisModuleConfigBuildBean implements IAnalysisModuleConfig {

    /**
     * 3 * 60 * 60 * 1000 is worked out in int as 10,800,000, well below the int limit, then
     * widened to long. A default large enough to overflow int would need an L suffix.
     */
    private long schedulerTime = 3 * 60 * 60 * 1000;
    /**
     * The defaults are 20 for analyticsRecordMaxNum and 50 for analyticeOnceUploadMaxNum. No
     * setter keeps either above zero or relates one to the other.
     */
    private int analyticsRecordMaxNum = 20;
    private int analyticeOnceUploadMaxNum = 50;
    private boolean banSyncOperation = true;
    /**
     * The three timeouts default to 3, and no unit is stored alongside them.
     */
    private long readTimeout = 3;
    private long writeTimeout = 3;
    private long connectTimeout = 3;
    private boolean pageViewsMonitor = true;
    /**
     * prefixPageNameFilter, baseHttpUrl, appKey and channel default to null. Apart from
     * openDevelopmentHistroyAnalytics, the booleans below default to false.
     */
    private String prefixPageNameFilter;
    private String baseHttpUrl;
    private boolean openDevelopmentHistroyAnalytics = true;
    private boolean autoInitDeviceInterface;
    private String appKey;
    private String channel;
    private boolean debugMode;
    private boolean isPreInit;
    private boolean isAbroad;


    public long getSchedulerTime() {
        return schedulerTime;
    }

    public void setSchedulerTime(long schedulerTime) {
        this.schedulerTime = schedulerTime;
    }

    public int getAnalyticsRecordMaxNum() {
        return analyticsRecordMaxNum;
    }

    public void setAnalyticsRecordMaxNum(int analyticsRecordMaxNum) {
        this.analyticsRecordMaxNum = analyticsRecordMaxNum;
    }

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    public void setAnalyticeOnceUploadMaxNum(int analyticeOnceUploadMaxNum) {
        this.analyticeOnceUploadMaxNum = analyticeOnceUploadMaxNum;
    }

    public boolean isBanSyncOperation() {
        return banSyncOperation;
    }

    public void setBanSyncOperation(boolean banSyncOperation) {
        this.banSyncOperation = banSyncOperation;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isPageViewsMonitor() {
        return pageViewsMonitor;
    }

    public void setPageViewsMonitor(boolean pageViewsMonitor) {
        this.pageViewsMonitor = pageViewsMonitor;
    }

    public String getPrefixPageNameFilter() {
        return prefixPageNameFilter;
    }

    public void setPrefixPageNameFilter(String prefixPageNameFilter) {
        this.prefixPageNameFilter = prefixPageNameFilter;
    }

    public String getBaseHttpUrl() {
        return baseHttpUrl;
    }

    public void setBaseHttpUrl(String baseHttpUrl) {
        this.baseHttpUrl = baseHttpUrl;
    }

    /**
     * This pair and the isOpenDevelopmentHistroyAnalytics pair further down read and write the
     * same field, so a call to either setter is seen by both getters.
     */
    public boolean isOpenDevelopmentHistoryAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public void setOpenDevelopmentHistoryAnalytics(boolean openDevelopmentHistroyAnalytics) {
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    public boolean isAutoInitDeviceInterface() {
        return autoInitDeviceInterface;
    }

    public void setAutoInitDeviceInterface(boolean autoInitDeviceInterface) {
        this.autoInitDeviceInterface = autoInitDeviceInterface;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * This is the only public way to set debugMode, and it forwards to the private setDebugMode.
     */
    public void setDebug(boolean debugMode) {
        setDebugMode(debugMode);
    }


    private void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * appKey and channel are written through the plain setters above and read here through the
     * interface.
     */
    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isOpenDevelopmentHistroyAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public void setOpenDevelopmentHistroyAnalytics(boolean openDevelopmentHistroyAnalytics) {
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    @Override
    public boolean isPreInit() {
        return isPreInit;
    }

    public void setPreInit(boolean preInit) {
        isPreInit = preInit;
    }

    public boolean isAbroad() {
        return isAbroad;
    }

    public void setAbroad(boolean abroad) {
        isAbroad = abroad;
    }
}
