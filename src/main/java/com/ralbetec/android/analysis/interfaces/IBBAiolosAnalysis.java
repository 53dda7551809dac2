/*
 * Declares an analytics contract that extends IBBAnalysis. It covers device and user identifiers,
 * lifecycle and page callbacks, tags and tracking, timed events, module entry and exit, push
 * tokens, A/B test requests, and session id callbacks. Only the Context lifecycle callbacks, the
 * page callbacks and both eventPot overloads have defaults, and these only write a log line
 * through L.i. Every other method is abstract, so each implementer must provide it.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public interface IBBAiolosAnalysis extends IBBAnalysis {
    String getDeviceUserType();

    String getAppUserType();

    String getAndroidid();

    String getImei();

    String getOaid();

    String getMac();

    void setMsaData(String oaid, String udid, String vaid);

    void setOaid(String oaid);

    void onCreate();

    void onDestroy();

    /**
     * onStart/onStop回调,不做它用
     */
    default void onStart(Context context) {
        // The default ignores the Context argument and only logs under the "bb_aiolos" tag, so
        // implementers may leave it alone.
        L.i("bb_aiolos", "onStart 空实现");
    }

    /**
     * onStart/onStop回调,不做它用
     */
    default void onStop(Context context) {
        L.i("bb_aiolos", "onStop 空实现");
    }

    /**
     * The page callbacks log under the "bb_growingio" tag and never read pageName.
     */
    default void onPageStart(String pageName) {
        L.i("bb_growingio", "onPageStart 空实现");
    }

    default void onPageEnd(String pageName) {
        L.i("bb_growingio", "onPageEnd 空实现");
    }

    void loginAction(long playerId, String username, int registerType, long channel, long dotype);

    String getDeviceInitInfo();

    String getDeviceID();

    /**
     * This String overload is separate from the Context overload above and has no default, so
     * every implementer must write it.
     */
    void onStart(String launchSource);

    void onStop(String launchSource);

    void setTag(String tagKey, String tagValue);

    void startTrack(String key, String tagValue);

    /**
     * The four startTrack overloads differ in whether extra data arrives as a single tag value, a
     * String map, a JSON string, or a tag value plus a map.
     */
    void startTrack(String key, Map<String, String> tagMap);

    void startTrack(String key, String tagValue, String jsonData);

    void startTrack(String key, String tagValue, Map<String, String> tagMap);

    /**
     * Each of startEvent, calculateEvent and endEvent comes in three forms: code only, code plus
     * name, and code plus name plus JSON. All nine forms are abstract.
     */
    void startEvent(String code);

    void calculateEvent(String code);

    void startEvent(String code, String name);

    void calculateEvent(String code, String name);

    void endEvent(String code);

    void endEvent(String code, String name);

    void enterModule(String viewName);

    void exitModule(String viewName);

    void endEvent(String code, String name, String jsonData);

    void calculateEvent(String code, String name, String jsonData);

    void startEvent(String code, String name, String jsonData);

    void updateUserTag(long playerId, String packageName, Map<String, String> exData);

    void exitAiolos(IEasyExitCallBack easyExitCallBack);

    String getCurrentSessionId();

    /**
     * The varargs type array may be empty. The default ignores all arguments and only logs.
     */
    default void eventPot(String eventId, Map<String, String> valueMap, AnalysisModuleTypeMode... type) {
        L.i("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    default void eventPot(String eventKey, String channel, String event, int times, AnalysisModuleTypeMode... type) {
        L.i("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }

    /**
     * 设置 accountId 与 propertyValue
     */
    void setCS(String accountId, String propertyValue);

    /**
     * 设置pushToken
     */
    void submitPushToken(String pushToken, int platForm);

    /**
     * 获取pushToken
     */
    String getPushToken();

    /**
     * 获取推送通道
     */
    int getPushTokenPlatform();

    void setTofKey(String kay, String value);

    /**
     * 华为推广信息回调
     *
     * @param promotionStatus status
     * @param oaid            oaid
     */
    void hwPromoteInfo(String promotionStatus, String oaid, String errMsg);

    /**
     * A/B Test
     *
     * @param moduleId moduleId
     * @param campIds  campIds
     */
    void requestABTest(String moduleId, String campIds);

    /**
     * A/B Test
     *
     * @param moduleId moduleId
     * @param campIds  campIds
     */
    String getABTestResult(String moduleId, String campIds);

    /**
     * ABTest 新策略
     *
     * @param moduleId moduleId
     * @param campIds  campIds
     */
    void requestABTestNew(String moduleId, String campIds);

    /**
     * This has the same parameter pair as requestABTestNew but returns a String.
     */
    String getABTestResultNew(String moduleId, String campIds);

    /**
     * 设置回调以获取 ssid
     */
    void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback createSessionCallback);

    /**
     * 获取上报时的时间戳
     *
     * @return 时间戳
     */
    long getTimeStamp();

    void setGoogleAppInstanceId(String googleInsId);

    /**
     * The one-string and two-string viewActivating overloads are both abstract.
     */
    void viewActivating(String accTag);

    void viewActivating(String acc2, String acc3);
}
