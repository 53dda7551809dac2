/*
 * Holds the single instance that configures the analytics SDK module and turns each event into a
 * customEventsReport or customEventsReportWithTime call on EventAssistHelper. init picks an app
 * key and product ID from manifest metadata by app flavor, registers the module, then sets
 * hasInit; every record method checks that flag first and otherwise logs and returns. Before
 * reporting, each method makes sure a custom map exists and adds isDebug as "1" or "0". Events
 * with page-path data get a PagePathDataEntry holding section, page and area codes, others are
 * sent without one, and the timed variants convert play time from milliseconds to whole seconds.
 */
package com.jalnoren.plugin.sharjah;

import com.jalnoren.app.App;
import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述： 中台统计
 */
class SharjahManager {

    public static final String TAG = "Sharjah";

    /**
     * Written only by init and read through enable() by every record method.
     */
    private boolean hasInit = false;

    private boolean enable() {
        return hasInit;
    }

    /**
     * Created eagerly at class load, so getInstance never returns null and all callers share one
     * hasInit flag.
     */
    private static SharjahManager INSTANCE = new SharjahManager();

    public static SharjahManager getInstance() {
        return INSTANCE;
    }

    protected void init() {
        String appKey;
        int productID;
        // International builds, including domestic-channel international ones, are checked before
        // the speakers build; any other build falls back to the default keys.
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            appKey = App.get().METADATA.getString("and_aiolos_google_appkey");
            productID = App.get().METADATA.getInt("and_aiolos_google_productid");
        } else if (ApkUtil.isSpeakersApp()) {
            appKey = App.get().METADATA.getString("and_speakers_aiolos_appkey");
            productID = App.get().METADATA.getInt("and_aiolos_speakers_productid");
        } else {
            appKey = App.get().METADATA.getString("and_aiolos_appkey");
            productID = App.get().METADATA.getInt("and_aiolos_productid");
        }
        AnalysisModuleInfo info = new AnalysisModuleInfo();
        info.setModuleName("analysis_sharjah");
        SharjahAnalysisModuleConfigBuildBean buildBean = new SharjahAnalysisModuleConfigBuildBean();
        buildBean.setAppKey(appKey);
        buildBean.setChannel(ChannelUtil.getModificationChannel());
        buildBean.setDebug(BBHelper.isDebugApp());
        buildBean.setPageViewsMonitor(true);
        info.setConfigBuildBean(buildBean);
        try {
            // Project and product IDs are set before initModule so they are in place when the
            // module is registered; an exception from any call in this block skips the remaining
            // ones, including the fetcher registration.
            SharjahProjectHelper.setProjectID(App.get().METADATA.getInt("and_aiolos_projectid"));
            SharjahProjectHelper.setProductID(productID);
            BBAnalysis.getInstance().initModule(info);

            // Each fetcher method asks AiolosAnalysisManager at call time, so the session ID and
            // device info are read when requested rather than captured here.
            EventAssistHelper.setAiolosParamFetcher(new IAiolosParamFetcher() {
                @Override
                public String getCurrentSessionId() {
                    return AiolosAnalysisManager.getInstance().getCurrentSessionId();
                }

                @Override
                public String getDeviceInitInfo() {
                    return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        hasInit = true;
        LogUtil.initialize().printBorder().log(TAG, "Sharjah 中台统计组件初始化");
    }

    /**
     * 记录事件[没有时间]
     */
    public void recordEvent(SharjahDataBean dataBean) {
        if (!enable()) {
            LogUtil.printBorder().e(TAG, "中台统计组件未成功初始化");
            return;
        }
        // A null map on the bean is replaced in place so isDebug has somewhere to go, and a
        // caller-supplied map is modified directly.
        if (dataBean.getCustomMap() == null) {
            dataBean.setCustomMap(new HashMap<String, String>());
        }
        dataBean.getCustomMap().put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
        // isEmptyPagePathData picks the report overload; with path data the three codes are copied
        // exactly as the bean's getters return them.
        if (dataBean.isEmptyPagePathData()) {
            //无页面路径
            EventAssistHelper.customEventsReport(dataBean.getEventName(), false, dataBean.getCustomMap());
        } else {
            //带页面路径
            PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setAreaCode(dataBean.getAreaCode());
            pagePathDataEntry.setPageCode(dataBean.getPageCode());
            pagePathDataEntry.setSectionCode(dataBean.getSectionCode());
            EventAssistHelper.customEventsReport(dataBean.getEventName(), pagePathDataEntry, null, dataBean.getCustomMap());
        }
    }

    /**
     * 记录事件[带时间]
     */
    public void recordEventWidthTime(SharjahDataBean dataBean) {
        if (!enable()) {
            LogUtil.printBorder().e(TAG, "中台统计组件未成功初始化");
            return;
        }
        if (dataBean.getCustomMap() == null) {
            dataBean.setCustomMap(new HashMap<String, String>());
        }
        dataBean.getCustomMap().put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
        // Same branching as the untimed bean method, with createTime passed as given and playTime
        // reduced to whole seconds, e.g. 2500 ms becomes 2.
        if (dataBean.isEmptyPagePathData()) {
            EventAssistHelper.customEventsReportWithTime(dataBean.getEventName(),
                    false,
                    false,
                    dataBean.getCreateTime(),
                    (int) TimeUnit.MILLISECONDS.toSeconds(dataBean.getPlayTime()),
                    dataBean.getCustomMap());
        } else {
            PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setAreaCode(dataBean.getAreaCode());
            pagePathDataEntry.setPageCode(dataBean.getPageCode());
            pagePathDataEntry.setSectionCode(dataBean.getSectionCode());
            EventAssistHelper.customEventsReportWithTime(dataBean.getEventName(),
                    pagePathDataEntry,
                    null,
                    false,
                    dataBean.getCreateTime(),
                    (int) TimeUnit.MILLISECONDS.toSeconds(dataBean.getPlayTime()),
                    dataBean.getCustomMap());
        }
    }

    /**
     * 记录事件(携带自定义参数)
     *
     * @param eventName  上报事件ID
     * @param customMap 自定义参数
     */
    public void recordEvent(String eventName, Map<String, String> customMap) {
        // Passing null pathCodes makes the three-argument overload take its no-path branch.
        recordEvent(eventName, null, customMap);
    }

    /**
     * 记录事件(携带自定义参数)
     *
     * @param eventName  上报事件ID
     * @param pathCodes  页面码
     * @param customMap 自定义参数
     */
    public void recordEvent(String eventName, String[] pathCodes, Map<String, String> customMap) {
        if (!enable()) {
            LogUtil.printBorder().e(TAG, "中台统计组件未成功初始化");
            return;
        }
        // Substituting a new map leaves the caller's null as it was, but a non-null map gains the
        // isDebug entry, which the caller also sees.
        if (customMap == null) {
            customMap = new HashMap<>();
        }
        customMap.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");

        LogUtil.printBorder().e(TAG, "中台统计:recordEvent", eventName, pathCodes, customMap);

        // An empty array counts as no path, exactly like null.
        if (pathCodes != null && pathCodes.length > 0) {
            //带页面路径
            PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
            // Codes map by position and anything past index 2 is ignored; a single element only
            // sets the section, e.g. {"home"} gives sectionCode home and leaves page and area
            // unset.
            if (pathCodes.length > 2) {
                pagePathDataEntry.setAreaCode(pathCodes[2]);
            }
            if (pathCodes.length > 1) {
                pagePathDataEntry.setPageCode(pathCodes[1]);
            }
            if (pathCodes.length > 0) {
                pagePathDataEntry.setSectionCode(pathCodes[0]);
            }
            EventAssistHelper.customEventsReport(eventName, pagePathDataEntry, null, customMap);
        } else {
            //无页面路径
            EventAssistHelper.customEventsReport(eventName, false, customMap);
        }
    }

    /**
     * 记录事件(携带自定义参数，以及开始时间、播放时间)
     *
     * @param eventName  上报事件ID
     * @param pathCodes  页面码
     * @param createTime 开始时间
     * @param playTime   播放时间
     * @param customMap 自定义参数
     */
    public void recordEventWidthTime(String eventName, String[] pathCodes, long createTime, long playTime, Map<String, String> customMap) {
        if (!enable()) {
            LogUtil.printBorder().e(TAG, "中台统计组件未成功初始化");
            return;
        }
        if (customMap == null) {
            customMap = new HashMap<>();
        }
        customMap.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
        LogUtil.printBorder().e(TAG, "中台统计:recordEventWidthTime", eventName, pathCodes, "createTime:" + createTime, "playTime:" + playTime, customMap);

        if (pathCodes != null && pathCodes.length > 0) {
            //带页面路径
            PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
            if (pathCodes.length > 2) {
                pagePathDataEntry.setAreaCode(pathCodes[2]);
            }
            if (pathCodes.length > 1) {
                pagePathDataEntry.setPageCode(pathCodes[1]);
            }
            if (pathCodes.length > 0) {
                pagePathDataEntry.setSectionCode(pathCodes[0]);
            }
            // The int cast follows a truncating conversion, so a playTime below 1000 ms reports 0
            // seconds; createTime is passed through unchanged.
            EventAssistHelper.customEventsReportWithTime(eventName, pagePathDataEntry, null, false, createTime, (int) TimeUnit.MILLISECONDS.toSeconds(playTime), customMap);
        } else {
            //无页面路径
            EventAssistHelper.customEventsReportWithTime(eventName, false, false, createTime, (int) TimeUnit.MILLISECONDS.toSeconds(playTime), customMap);
        }
    }

}
