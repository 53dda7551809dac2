package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * Aiolos 统计
 */
public interface IAiolosAnalysis {
    void startEvent(String eventId);

    void startEvent(String eventId, String eventName);

    void startEvent(String eventId, String eventName, String eventParams);

    void endEvent(String eventId);

    void startTrack(String eventId, String eventName);

    void startTrack(String eventId, String eventName, String eventParams);

    void startTrack(String eventId, Map<String, String> map);

    void startTrack(String eventId, String eventName, Map<String, String> msg);

    void setCS(String accountId, String propertyValue);

    void enterModule(String moduleName);

    void exitModule(String moduleName);

    void viewActivating(String viewName);

    void viewActivating(String viewName, String viewParam);

    void initDevice();

    void setGoogleAppInstanceId(String appInstanceId);

    void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime);

    void setTofKey(String key, String value);

    void setMsaData(String gaid, String oaid, String vaid);

    void setAppSetId(String appSetId);

    void loginAction(String accountId, String loginSignature, int vipType, long startTime, long endTime);

    void setTag(String key, String value);

    String getAndroidid();

    String getOaid();

    void setOaid(String oaid);

    String getAaid();

    String getVaid();

    String getOpenID();

    String getSerial();

    String getMac();

    String getImei();

    String getDeviceid();

    String getDeviceInitInfo();

    String getAppUserType();

    String getDeviceUserType();

    Map<String, String> getAiolosHeader();

    long getTimeStamp();

    void requestABTest(String testKey, String testValue);

    String getABTestResult(String testKey, String testVar);

    void requestABTestNew(String testKey, String testValue);

    String getABTestResultNew(String testKey, String testVar);

    boolean isABTestNeedReportNew(String testKey, String testVar);

    void onCreate(String activityName);

    void onResume(String activityName);

    void onStop(String activityName);

    void onPause(String activityName);

    void onStart(String activityName);

    void onExit(OnExitListener listener);

    void calculateEvent(String eventId);

    void calculateEvent(String eventId, String msg);

    void calculateEvent(String eventId, String tag, String msg);

    void calculateEvent(String eventId, int sesionDuration);

    void calculateEvent(String eventId, String msg, int sesionDuration);

    void calculateEvent(String eventId, String tag, String msg, int sesionDuration);

    void setUserTagParams(String key, String value);

    void setUserTagParams(Map<String, String> userTagParams);

    String getZmt();

    String getCurrentSessionId();

    void recordEvent(String eventId);

    void recordEvent(String eventId, String msg);

    void recordEvent(String eventId, String tag, String msg);

    interface OnExitListener {
        void onExit();
    }
}
