package com.jalnoren.plugin.aiolos;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Aiolos analytics SDK (the maker's own, not in the repo or any registry): the module
 * "Aiolos" (manifest plugin_aiolos). It gives one session id per process and a non-empty device-init
 * string, keeps the events it is sent (uploads nothing), answers onExit at once; other members do nothing.
 */
public class PluginAiolos extends AppModule<IAiolosAnalysis> implements IAiolosAnalysis {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final String DEVICE_INIT_INFO = "aiolos-device-" + SESSION_ID;
    /**
     * The events sent, one line each: method and arguments joined by "|"
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public PluginAiolos(Context context) {
        super(context);
    }

    @Override
    protected IAiolosAnalysis getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AIOLOS;
    }

    private void keep(String... parts) {
        events.add(TextUtils.join("|", parts));
    }

    @Override
    public void startEvent(String eventId) {
        keep("startEvent", String.valueOf(eventId));
    }

    @Override
    public void startEvent(String eventId, String eventName) {
        keep("startEvent", String.valueOf(eventId), String.valueOf(eventName));
    }

    @Override
    public void startEvent(String eventId, String eventName, String eventParams) {
        keep("startEvent", String.valueOf(eventId), String.valueOf(eventName), String.valueOf(eventParams));
    }

    @Override
    public void endEvent(String eventId) {
        keep("endEvent", String.valueOf(eventId));
    }

    @Override
    public void startTrack(String eventId, String eventName) {
        keep("startTrack", String.valueOf(eventId), String.valueOf(eventName));
    }

    @Override
    public void startTrack(String eventId, String eventName, String eventParams) {
        keep("startTrack", String.valueOf(eventId), String.valueOf(eventName), String.valueOf(eventParams));
    }

    @Override
    public void startTrack(String eventId, Map<String, String> map) {
        keep("startTrack", String.valueOf(eventId), String.valueOf(map));
    }

    @Override
    public void startTrack(String eventId, String eventName, Map<String, String> msg) {
        keep("startTrack", String.valueOf(eventId), String.valueOf(eventName), String.valueOf(msg));
    }

    @Override
    public void setCS(String accountId, String propertyValue) {
    }

    @Override
    public void enterModule(String moduleName) {
    }

    @Override
    public void exitModule(String moduleName) {
    }

    @Override
    public void viewActivating(String viewName) {
    }

    @Override
    public void viewActivating(String viewName, String viewParam) {
    }

    @Override
    public void initDevice() {
    }

    @Override
    public void setGoogleAppInstanceId(String appInstanceId) {
    }

    @Override
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
    }

    @Override
    public void setTofKey(String key, String value) {
    }

    @Override
    public void setMsaData(String gaid, String oaid, String vaid) {
    }

    @Override
    public void setAppSetId(String appSetId) {
    }

    @Override
    public void loginAction(String accountId, String loginSignature, int vipType, long startTime, long endTime) {
    }

    @Override
    public void setTag(String key, String value) {
    }

    @Override
    public String getAndroidid() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public void setOaid(String oaid) {
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public String getVaid() {
        return "";
    }

    @Override
    public String getOpenID() {
        return "";
    }

    @Override
    public String getSerial() {
        return "";
    }

    @Override
    public String getMac() {
        return "";
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getDeviceid() {
        return "";
    }

    @Override
    public String getDeviceInitInfo() {
        return DEVICE_INIT_INFO;
    }

    @Override
    public String getAppUserType() {
        return "";
    }

    @Override
    public String getDeviceUserType() {
        return "";
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        return new HashMap<>();
    }

    @Override
    public long getTimeStamp() {
        return System.currentTimeMillis();
    }

    @Override
    public void requestABTest(String testKey, String testValue) {
    }

    @Override
    public String getABTestResult(String testKey, String testVar) {
        return "";
    }

    @Override
    public void requestABTestNew(String testKey, String testValue) {
    }

    @Override
    public String getABTestResultNew(String testKey, String testVar) {
        return "";
    }

    @Override
    public boolean isABTestNeedReportNew(String testKey, String testVar) {
        return false;
    }

    @Override
    public void onCreate(String activityName) {
    }

    @Override
    public void onResume(String activityName) {
    }

    @Override
    public void onStop(String activityName) {
    }

    @Override
    public void onPause(String activityName) {
    }

    @Override
    public void onStart(String activityName) {
    }

    @Override
    public void onExit(OnExitListener listener) {
        listener.onExit();
    }

    @Override
    public void calculateEvent(String eventId) {
        keep("calculateEvent", String.valueOf(eventId));
    }

    @Override
    public void calculateEvent(String eventId, String msg) {
        keep("calculateEvent", String.valueOf(eventId), String.valueOf(msg));
    }

    @Override
    public void calculateEvent(String eventId, String tag, String msg) {
        keep("calculateEvent", String.valueOf(eventId), String.valueOf(tag), String.valueOf(msg));
    }

    @Override
    public void calculateEvent(String eventId, int sesionDuration) {
        keep("calculateEvent", String.valueOf(eventId), String.valueOf(sesionDuration));
    }

    @Override
    public void calculateEvent(String eventId, String msg, int sesionDuration) {
        keep("calculateEvent", String.valueOf(eventId), String.valueOf(msg), String.valueOf(sesionDuration));
    }

    @Override
    public void calculateEvent(String eventId, String tag, String msg, int sesionDuration) {
        keep("calculateEvent", String.valueOf(eventId), String.valueOf(tag), String.valueOf(msg), String.valueOf(sesionDuration));
    }

    @Override
    public void setUserTagParams(String key, String value) {
    }

    @Override
    public void setUserTagParams(Map<String, String> userTagParams) {
    }

    @Override
    public String getZmt() {
        return "";
    }

    @Override
    public String getCurrentSessionId() {
        return SESSION_ID;
    }

    @Override
    public void recordEvent(String eventId) {
        keep("recordEvent", String.valueOf(eventId));
    }

    @Override
    public void recordEvent(String eventId, String msg) {
        keep("recordEvent", String.valueOf(eventId), String.valueOf(msg));
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        keep("recordEvent", String.valueOf(eventId), String.valueOf(tag), String.valueOf(msg));
    }
}
