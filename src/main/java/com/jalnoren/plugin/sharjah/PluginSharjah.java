/*
 * Registers itself as the ISharjah implementation and forwards every event to SharjahManager,
 * which reports nothing until initSDK has run its init. The String-based record methods also send
 * the event to GrowingIO, copying page-path codes from the array (index 0 section, 1 page, 2 area)
 * into the map under sectionCode, pageCode and areaCode. onHomePageCreate adds a debug page for
 * sending test events.
 */
package com.jalnoren.plugin.sharjah;

import android.content.Context;
import android.os.Build;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.interfaces.ISharjah;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述：中台统计组件
 */
public class PluginSharjah extends AppModule<ISharjah> implements ISharjah {

    public static final String TAG = "sharjah";

    public PluginSharjah(Context context) {
        super(context);
    }

    @Override
    protected boolean autoRegister() {
        // Returns false on API 23 devices where DeviceUtil.isOppo() is true, and in any process
        // other than the main one.
        return !isOppo6Device() && BBHelper.isMainProcess();
    }

    @Override
    protected ISharjah getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "中台统计组件";
    }

    @Override
    public String getModuleName() {
        return "Sharjah";
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // Until this init completes, every SharjahManager record call only logs an error and
        // returns.
        SharjahManager.getInstance().init();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        SharjahDebugPage.createDebugSystemPage();
    }

    /**
     * 判断 Oppo 6.0 设备
     */
    public boolean isOppo6Device() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                && DeviceUtil.isOppo();
    }

    @Override
    public void recordEvent(SharjahDataBean dataBean) {
        // Null beans and beans flagged by isErrorParam are logged and dropped without reaching
        // SharjahManager.
        if (dataBean == null) {
            LogUtil.e(TAG, "SharjahDataBean is null");
            return;
        }
        if (dataBean.isErrorParam()) {
            LogUtil.e(TAG, "SharjahDataBean is error param");
            return;
        }

        LogUtil.printBorder().e(TAG, "中台统计:recordEvent", JsonUtil.toJson(dataBean));
        // A positive playTime selects the timed report, e.g. playTime 1000 reports 1 second; zero
        // or a negative value sends the untimed event.
        if (dataBean.getPlayTime() > 0) {
            SharjahManager.getInstance().recordEventWidthTime(dataBean);
        } else {
            SharjahManager.getInstance().recordEvent(dataBean);
        }
    }

    @Override
    public void recordEventWidthTime(String eventName, String growingIOEventKey, String[] pathCodes, long createTime, long playTime, Map<String, String> customMap) {
        // The manager sees the caller's map first, so a non-null map comes back with isDebug added
        // and is reused for GrowingIO, while a null map leads to a fresh map below without
        // isDebug.
        SharjahManager.getInstance().recordEventWidthTime(eventName, pathCodes, createTime, playTime, customMap);

        if (customMap == null) {
            customMap = new HashMap<>();
        }
        // For example {"s","p"} adds sectionCode=s and pageCode=p but no areaCode, and elements
        // past index 2 are ignored.
        if (pathCodes != null && pathCodes.length > 0) {
            if (pathCodes.length > 2) {
                customMap.put("areaCode", pathCodes[2]);
            }
            if (pathCodes.length > 1) {
                customMap.put("pageCode", pathCodes[1]);
            }
            if (pathCodes.length > 0) {
                customMap.put("sectionCode", pathCodes[0]);
            }
        }

        // createTime is sent as its decimal string, and ReadSecond truncates, so 1999 ms becomes
        // "1".
        customMap.put("createTime", createTime + "");
        //播放时长转换为秒
        customMap.put("ReadSecond", ((int) TimeUnit.MILLISECONDS.toSeconds(playTime)) + "");
        GrowingIOAnalysisManager.getInstance().onTrackWithMap(growingIOEventKey, customMap);
    }

    @Override
    public void recordEvent(String eventName, String growingIOEventKey, Map<String, String> customMap) {
        // GrowingIO gets the caller's map plus any isDebug the manager added, or null when null
        // was passed, since no map is substituted on this path.
        SharjahManager.getInstance().recordEvent(eventName, customMap);
        GrowingIOAnalysisManager.getInstance().onTrackWithMap(growingIOEventKey, customMap);
    }

    @Override
    public void recordEvent(String eventName, String growingIOEventKey, String[] pathCodes, Map<String, String> customMap) {
        SharjahManager.getInstance().recordEvent(eventName, pathCodes, customMap);

        if (customMap == null) {
            customMap = new HashMap<>();
        }
        if (pathCodes != null && pathCodes.length > 0) {
            if (pathCodes.length > 2) {
                customMap.put("areaCode", pathCodes[2]);
            }
            if (pathCodes.length > 1) {
                customMap.put("pageCode", pathCodes[1]);
            }
            if (pathCodes.length > 0) {
                customMap.put("sectionCode", pathCodes[0]);
            }
        }
        GrowingIOAnalysisManager.getInstance().onTrackWithMap(growingIOEventKey, customMap);
    }
}
