/*
 * Static facade that forwards analytics, session, device-identifier, push, A/B-test and lifecycle
 * calls to the module that the BBAnalysis singleton holds under the key "analysis_aiolos". Every
 * method repeats the same steps: look the module up, and only when it implements
 * IBBAiolosAnalysis, cast it and delegate. Otherwise void methods do nothing and getters return a
 * fixed fallback: "", -1, null, or the local clock. Nothing is cached, so a module registered
 * after this class loads is used by the next call. getDeviceInitInfo and getDeviceID go through
 * IPCIntercept's around advice instead of doing the lookup inline; their lookup logic sits in the
 * separate aroundBody methods.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.ICreateNewSessionIdCallback;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Aiolos辅助类
 */
public class AiolosAssistHelper {
    /**
     * Static join point descriptors, tjp_0 for getDeviceInitInfo and tjp_1 for getDeviceID. They
     * stay null until ajc$preClinit runs, and each IPC call passes one of them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // Running the setup in the static initializer means both descriptors exist before any
        // static method of this class can build a join point. Without it, makeJP would receive a
        // null static part.
        ajc$preClinit();
    }

    // AspectJ 织入的连接点静态信息
    private static void ajc$preClinit() {
        // The Factory is bound to this class and a file name, so the signatures it makes describe
        // methods of AiolosAssistHelper.
        Factory factory = new Factory("AiolosAssistHelper.java", AiolosAssistHelper.class);
        // Describes getDeviceInitInfo as a method-execution join point with no parameters, no
        // declared exceptions and a String return. The trailing number is stored with the
        // descriptor as given.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getDeviceInitInfo", "com.ralbetec.android.analysis.helper.AiolosAssistHelper",
                "", "", "", "java.lang.String"), 47);
        // Same descriptor shape as the one above, but for getDeviceID, which also takes no
        // arguments and returns String.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getDeviceID", "com.ralbetec.android.analysis.helper.AiolosAssistHelper", "",
                "", "", "java.lang.String"), 59);
    }

    /**
     * Aiolos初始化后的操作
     */
    public static void aftInit(){
        // The module is fetched on every call rather than held in a field, so a module registered
        // or replaced later is seen at once. If it is missing or of another type, the call is
        // dropped and the caller gets no signal that the post-init step did not run.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).aftInit();
        }
    }

    /**
     * 获取Aiolos 当前SessionId
     */
    public static String getCurrentSessionId(){
        // Reads the session id from the module. The class keeps no copy of it, so each call
        // reflects the module's current session.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getCurrentSessionId();
        }
        // The fallback is an empty string, not null, so callers can use the result without a null
        // check. The identifier getters further down return null instead.
        return "";
    }

    /**
     * 初始化信息
     */
    @IPCAnnotation
    public static String getDeviceInitInfo() {
        // Builds a join point for this static call. Both this and target are null because there is
        // no instance, and there are no arguments to capture.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        // aspectOf returns the interceptor aspect instance whose around advice decides how the
        // call proceeds.
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        // The join point travels inside the closure in a one-element array. Whatever around
        // returns is cast to String, so a result that is neither a String nor null throws
        // ClassCastException here.
        return (String) intercept.around(new AiolosAssistHelper$AjcClosure1(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Lookup and delegation body for getDeviceInitInfo. It is package-private static final, so
     * public callers reach device init info only through getDeviceInitInfo and the interceptor.
     */
    static final String getDeviceInitInfo_aroundBody0(JoinPoint joinPoint) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getDeviceInitInfo();
        }
        // Returns an empty string when no matching module is registered, the same fallback as
        // getCurrentSessionId.
        return "";
    }

    /**
     * 获取设备id
     */
    @IPCAnnotation
    public static String getDeviceID() {
        // Same pattern as getDeviceInitInfo, but uses the second descriptor, so the interceptor
        // sees the getDeviceID signature rather than the init-info one.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        // The cast of the around result to String applies here exactly as in getDeviceInitInfo.
        return (String) intercept.around(new AiolosAssistHelper$AjcClosure3(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Lookup body for getDeviceID. It is kept out of the public method, so the public entry point
     * only builds the join point and hands off to the interceptor.
     */
    static final String getDeviceID_aroundBody2(JoinPoint joinPoint) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getDeviceID();
        }
        // An empty result means no matching module was registered when the id was requested.
        return "";
    }

    /**
     * 推送
     */
    public static void submitPushToken(String token, int platform){
        // The token and platform int are forwarded unchanged and are not validated here.
        // getPushToken and getPushTokenPlatform read the values back through the module, not from
        // this class.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).submitPushToken(token, platform);
        }
    }

    /**
     * 玩家登录行为信息记录
     * @param userid 用户ID
     * @param serverid 用户服务器ID
     * @param usertype 用户类型
     * @param level 当前等级
     * @param vip Vip等级
     */
    public static void loginAction(long userid, String serverid, int usertype, long level, long vip){
        // All five login fields are passed through in the same order. userid, level and vip are
        // long; usertype is int; serverid stays a String.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).loginAction(userid, serverid, usertype, level, vip);
        }
    }

    /**
     * 用户标签更新
     * @param  userid 用户ID
     * @param  serverid 服务器ID
     * @param  info 键值对的用户信息
     */
    public static void updateUserTag(long userid ,String serverid, Map<String ,String> info){
        // The map reference is handed to the module without being inspected. A null or empty map
        // is forwarded without checks.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).updateUserTag(userid, serverid, info);
        }
    }

    /**
     * 设置创建新 SessionId 的回调
     */
    public static void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback){
        // The callback is handed over only if the module exists at the moment of this call. If it
        // is set before the module is registered, it is not kept anywhere and must be set again.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setICreateNewSessionIdCallback(callback);
        }
    }

    /**
     * 设置msa包获取的参数 oaid, udid, vaid
     */
    public static void setMsaData(String oaid,String udid,String vaid){
        // The three identifiers are forwarded together in one call, in the order oaid, udid, vaid.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setMsaData(oaid, udid, vaid);
        }
    }

    /**
     * 退出 Aiolos，结束后回调
     */
    public static void exitAiolos(IEasyExitCallBack back){
        // When no module is registered, this method returns without touching the callback. Callers
        // must not rely on the callback firing in that case.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).exitAiolos(back);
        }
    }

    /**
     * 获取pushToken
     */
    public static String getPushToken() {
        // Reads the token back through the module and returns an empty string if no module
        // matches.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getPushToken();
        }
        return "";
    }

    /**
     * 获取推送平台
     */
    public static int getPushTokenPlatform() {
        // Delegates to the module for the platform value that pairs with getPushToken.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getPushTokenPlatform();
        }
        // -1 signals that no module was found. Any real platform value comes from the module.
        return -1;
    }

    /**
     * 华为推广消息统计，带金额
     */
    public static void hwPromoteInfo(String orderid, String keys ,String moneyCN) {
        // The order id, keys and amount are forwarded unchanged. The amount stays a String and is
        // not parsed or checked here.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).hwPromoteInfo(orderid, keys, moneyCN);
        }
    }

    /**
     * 通用/自定义埋点上报
     */
    public static void eventPot(String tag,AnalysisModuleTypeMode... modes) {
        // modes is a varargs array. When no modes are given, Java passes an empty array, and that
        // array is forwarded as is.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).eventPot(tag, modes);
        }
    }

    /**
     * Overload with one key. A call such as eventPot("tag", "k") binds here because "k" is a
     * String, not an AnalysisModuleTypeMode.
     */
    public static void eventPot(String tag, String key1,AnalysisModuleTypeMode... modes) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).eventPot(tag, key1, modes);
        }
    }

    /**
     * Overload with two keys. Like the other forms, it forwards to the module method with the same
     * parameter list.
     */
    public static void eventPot(String tag, String key1, String key2,AnalysisModuleTypeMode... modes) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).eventPot(tag, key1, key2, modes);
        }
    }

    /**
     * 用户行为统计
     *
     * @param tag 事件标签
     */
    public static void startEvent(String tag) {
        // Single-tag start. This class keeps no record of started events, so matching each start
        // with an endEvent is left to the caller and the module.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startEvent(tag);
        }
    }

    /**
     * Two-tag form, forwarded as (eventTag, accTag).
     */
    public static void startEvent(String eventTag, String accTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startEvent(eventTag, accTag);
        }
    }

    /**
     * Three-tag form, forwarded as (eventTag, accTag, categoryTag).
     */
    public static void startEvent(String eventTag, String accTag, String             categoryTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startEvent(eventTag, accTag, categoryTag);
        }
    }

    /**
     * Single-tag end. Because nothing is tracked here, an end with no earlier start is forwarded
     * like any other.
     */
    public static void endEvent(String tag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).endEvent(tag);
        }
    }

    /**
     * Forwards eventTag and accTag in that order, the same order the two-tag startEvent uses.
     */
    public static void endEvent(String eventTag, String accTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).endEvent(eventTag, accTag);
        }
    }

    /**
     * Three-tag end. Null tags are passed on without checks.
     */
    public static void endEvent(String eventTag, String accTag, String categoryTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).endEvent(eventTag, accTag, categoryTag);
        }
    }

    /**
     * 开启用户行为检测
     *
     * @param category 事件分类
     * @param keyTag 关联参数key
     */
    public static void startTrack(String category ,String  keyTag) {
        // Two-string form, forwarding a category and a single key tag.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startTrack(category, keyTag);
        }
    }

    /**
     * Adds an accTag to the two-string form. It is chosen over the map forms whenever the third
     * argument's static type is String.
     */
    public static void startTrack(String category ,String  keyTag ,String  accTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startTrack(category, keyTag, accTag);
        }
    }

    /**
     * Map form with no key tag. The map is forwarded as given.
     */
    public static void startTrack(String category,  Map<String, String> map) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startTrack(category, map);
        }
    }

    /**
     * Takes a key tag plus a map. The overload is picked at compile time, so passing a Map as the
     * third argument lands here rather than in the accTag form.
     */
    public static void startTrack(String category, String  keyTag, Map<String, String> accMap) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).startTrack(category, keyTag, accMap);
        }
    }

    /**
     * Single-tag form of calculateEvent, forwarded unchanged.
     */
    public static void calculateEvent(String eventTag) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).calculateEvent(eventTag);
        }
    }

    /**
     * Adds one key string to the event tag.
     */
    public static void calculateEvent(String eventTag, String key) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).calculateEvent(eventTag,key);
        }
    }

    /**
     * Adds both a key and an acc string. The three forms differ only in how many strings they
     * forward.
     */
    public static void calculateEvent(String eventTag, String key,String acc) {
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).calculateEvent(eventTag,key,acc);
        }
    }

    /**
     * 设置用户标记键值
     */
    public static void setCS(String k,String v) {
        // Key and value are forwarded as a pair. No null or empty check is applied to either.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setCS(k,v);
        }
    }

    /**
     * 进入页面
     */
    public static void enterModule(String tag) {
        // Forwards the tag for entering a page. exitModule is its counterpart, and this class does
        // not check that the two are balanced.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).enterModule(tag);
        }
    }

    /**
     * 退出页面
     */
    public static void exitModule(String tag) {
        // Forwards the tag for leaving a page, without checking that a matching enterModule call
        // was made.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).exitModule(tag);
        }
    }

    /**
     * 注册或移除 tag
     */
    public static void setTag(String regTag, String removeTag) {
        // Both tags go in one call, so one registration and one removal can be requested together.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setTag(regTag, removeTag);
        }
    }

    /**
     * 注册或移除 tof 标签
     */
    public static void setTofKey(String regTag, String removeTag) {
        // Same two-argument shape as setTag, but forwarded to the module's setTofKey.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setTofKey(regTag, removeTag);
        }
    }

    /**
     * 用于通知Aiolos改变gaid
     */
    public static void setGoogleAppInstanceId(String gaid) {
        // The gaid value is forwarded as given, including null or empty values.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setGoogleAppInstanceId(gaid);
        }
    }

    /**
     * 记录视图激活
     *
     * @param accTag 描述文本
     */
    public static void viewActivating(String accTag) {
        // One-string form that forwards the description text.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).viewActivating(accTag);
        }
    }

    /**
     * Two-string overload. acc2 and acc3 keep their order when forwarded.
     */
    public static void viewActivating(String acc2, String acc3){
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).viewActivating(acc2, acc3);
        }
    }

    /**
     * 获取android id
     */
    public static String getAndroidid() {
        // Identifier getters return null when the module is missing, so callers must null-check,
        // unlike with getDeviceID.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getAndroidid();
        }
        return null;
    }

    /**
     * 获取oaid
     */
    public static String getOaid() {
        // Returns the module's oaid, or null without a module. setOaid and setMsaData are the ways
        // a value is pushed in.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getOaid();
        }
        return null;
    }

    /**
     * 获取mac地址
     */
    public static String getMac() {
        // Returns null when no matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getMac();
        }
        return null;
    }

    /**
     * 获取imei码
     */
    public static String getImei() {
        // Returns null when no matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getImei();
        }
        return null;
    }

    /**
     * 已过期，请不要使用
     * @param activity onStart 启动追踪  onStop 关闭追踪
     */
    @Deprecated
    public static void onStart(Context activity) {
        // Context-based form kept for old callers. The String-based onStart further down is the
        // other overload.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onStart(activity);
        }
    }

    /**
     * 会话周期的开始
     * 将这个方法放在主要 Activity 的 onResume 方法里
     */
    public static void onResume(Context context) {
        // Forwards the Context to the module. This class keeps no reference to it after the call.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onResume(context);
        }
    }

    /**
     * 这个方法需要放在主要 Activity 的 onPause 方法里
     * 会话周期的结束
     */
    public static void onPause(Context context) {
        // Forwards the Context for the end of the session, mirroring onResume.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onPause(context);
        }
    }

    /**
     * 已过期，请不要使用
     * @param activity onStart 启动追踪  onStop 关闭追踪
     */
    @Deprecated
    public static void onStop(Context activity) {
        // Context-based counterpart to onStart(Context), also kept for old callers.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onStop(activity);
        }
    }

    /**
     * 将自定义方式获取的OAID传递到Aiolos
     */
    public static void setOaid(String oaid_value){
        // Hands in an oaid obtained outside the module, so that getOaid can return it afterwards
        // through the module.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).setOaid(oaid_value);
        }
    }

    /**
     * 获取应用用户类型
     */
    public static String getAppUserType(){
        // Returns null when no matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getAppUserType();
        }
        return null;
    }

    /**
     * 获取设备用户类型
     */
    public static String getDeviceUserType(){
        // Returns null when no matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getDeviceUserType();
        }
        return null;
    }

    /**
     * 获取Aiolos时间戳 单位/s
     */
    public static long getTimeStamp(){
        // Prefers the module's time stamp, which is already in seconds.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getTimeStamp();
        }
        // Falls back to the device clock, converted from milliseconds to seconds by integer
        // division. For example, 12345678 ms gives 12345 s, and the fractional part is dropped.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A/B Test
     */
    public static void requestABTest(String id1 , String id2){
        // Two ids are forwarded to start a request. The result is read later through
        // getABTestResult with the same pair.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).requestABTest(id1, id2);
        }
    }

    /**
     * A/B Test 获取参数
     */
    public static String getABTestResult(String id1 , String id2){
        // Returns null both when no module is registered and, if the module does so, when no
        // result is ready.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getABTestResult(id1, id2);
        }
        return null;
    }


    /**
     * *AB Test  新请求方式
     */
    public static void requestABTestNew(String levelFirst, String levelSecond){
        // Request form that takes two level strings instead of two ids. Its result is read through
        // getABTestResultNew.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).requestABTestNew(levelFirst, levelSecond);
        }
    }

    /**
     * *AB Test  新获取参数方式
     */
    public static String getABTestResultNew(String levelFirst, String levelSecond){
        // Returns null when no matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            return ((IBBAiolosAnalysis) analysis).getABTestResultNew(levelFirst, levelSecond);
        }
        return null;
    }

    /**
     * 启动追踪
     * 主Activity 初始化调用
     */
    public static void onCreate() {
        // Takes no arguments and only signals the module. Any Activity state it needs must come
        // from the module itself.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onCreate();
        }
    }

    /**
     *
     * @param activity onStart 启动追踪  onStop 关闭追踪
     */
    public static void onStart(String activity) {
        // String-based start, identified by a name rather than a Context. onStop(String) is its
        // paired call.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onStart(activity);
        }
    }

    /**
     *
     * @param activity onStart 启动追踪  onStop 关闭追踪
     */
    public static void onStop(String activity) {
        // String-based stop, paired with onStart(String). Pass the same string that was used to
        // start.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onStop(activity);
        }
    }

    /**
     * 主Activity onDestroy 调用
     */
    public static void onDestroy() {
        // Forwards the destroy signal. Like every other method here, it does nothing when no
        // matching module is registered.
        IBBAnalysis analysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if (analysis != null && analysis instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) analysis).onDestroy();
        }
    }
}
