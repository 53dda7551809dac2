package com.ralbetec.jalnoren.verify.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.utils.ApkUtil;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 家长验证配置，值存于 SharedPreferences：答错 getMaxErrorTime() 次后锁定 getLockMaxTime()，
 * 期间不再打开验证。带 IPCAnnotation 的方法经 IPCIntercept 在主进程执行（织入后的形式）。
 */
public class VerifyConfig {
    private static final int MAX_ERROR_TIME = 3;
    private static final long LOCK_MAX_TIME = 60 * 1000L;
    private static final String CLASS_NAME = "com.ralbetec.jalnoren.verify.base.config.VerifyConfig";
    private static final VerifyConfig INSTANCE = new VerifyConfig();
    private static JoinPoint.StaticPart lockPoint;
    private static JoinPoint.StaticPart ipcLockPoint;
    private static JoinPoint.StaticPart getLockMaxTimePoint;
    private static JoinPoint.StaticPart isLockPoint;
    private static JoinPoint.StaticPart isGooglePoint;
    private static JoinPoint.StaticPart setImageVoiceIdPoint;
    private static JoinPoint.StaticPart getImageVoiceIdPoint;
    private static JoinPoint.StaticPart isLimitTrafficPoint;
    private static JoinPoint.StaticPart getTitlePoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyConfig.java", VerifyConfig.class);
        lockPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lock", CLASS_NAME, "", "", "", "void"), 0);
        ipcLockPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "ipcLock", CLASS_NAME, "", "", "", "void"), 0);
        getLockMaxTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLockMaxTime", CLASS_NAME, "", "", "", "long"), 0);
        isLockPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLock", CLASS_NAME, "", "", "", "boolean"), 0);
        isGooglePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isGoogle", CLASS_NAME, "", "", "", "boolean"), 0);
        setImageVoiceIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImageVoiceId", CLASS_NAME, "int", "id", "", "void"), 0);
        getImageVoiceIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getImageVoiceId", CLASS_NAME, "", "", "", "int"), 0);
        isLimitTrafficPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLimitTraffic", CLASS_NAME, "", "", "", "boolean"), 0);
        getTitlePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", CLASS_NAME, "", "", "", "java.lang.String"), 0);
    }

    public static VerifyConfig get() {
        return INSTANCE;
    }

    private static SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences("verify_config", Context.MODE_PRIVATE);
    }

    public int getMaxErrorTime() {
        return MAX_ERROR_TIME;
    }

    public void setLastUnLockTime(long time) {
        sp().edit().putLong("last_unlock_time", time).apply();
    }

    public void setTitle(String title) {
        sp().edit().putString("title", title).apply();
    }

    static final void lock_aroundBody2(VerifyConfig config, JoinPoint point) {
        sp().edit().putLong("lock_time", System.currentTimeMillis()).apply();
    }

    /**
     * 从现在起锁定
     */
    @IPCAnnotation(instance = "get")
    public void lock() {
        JoinPoint point = Factory.makeJP(lockPoint, this, this);
        IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure3(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    static final void ipcLock_aroundBody4(JoinPoint point) {
        get().lock();
    }

    @IPCAnnotation
    public static void ipcLock() {
        JoinPoint point = Factory.makeJP(ipcLockPoint, null, null);
        IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure5(new Object[]{point}).linkClosureAndJoinPoint(65536));
    }

    static final long getLockMaxTime_aroundBody6(VerifyConfig config, JoinPoint point) {
        return LOCK_MAX_TIME;
    }

    @IPCAnnotation(instance = "get")
    public long getLockMaxTime() {
        JoinPoint point = Factory.makeJP(getLockMaxTimePoint, this, this);
        return Conversions.longValue(IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure7(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    static final boolean isLock_aroundBody8(VerifyConfig config, JoinPoint point) {
        return System.currentTimeMillis() - sp().getLong("lock_time", 0) < config.getLockMaxTime();
    }

    /**
     * 上次锁定后不到 getLockMaxTime() 时为锁定中
     */
    @IPCAnnotation(instance = "get")
    public boolean isLock() {
        JoinPoint point = Factory.makeJP(isLockPoint, this, this);
        return Conversions.booleanValue(IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure9(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    static final boolean isGoogle_aroundBody26(VerifyConfig config, JoinPoint point) {
        return ApkUtil.isInternationalApp();
    }

    @IPCAnnotation(instance = "get")
    public boolean isGoogle() {
        JoinPoint point = Factory.makeJP(isGooglePoint, this, this);
        return Conversions.booleanValue(IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure27(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    static final void setImageVoiceId_aroundBody28(VerifyConfig config, int id, JoinPoint point) {
        sp().edit().putInt("image_voice_id", id).apply();
    }

    @IPCAnnotation(instance = "get")
    public void setImageVoiceId(int id) {
        JoinPoint point = Factory.makeJP(setImageVoiceIdPoint, this, this, Conversions.intObject(id));
        IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure29(new Object[]{this, Conversions.intObject(id), point}).linkClosureAndJoinPoint(69648));
    }

    static final int getImageVoiceId_aroundBody30(VerifyConfig config, JoinPoint point) {
        return sp().getInt("image_voice_id", 0);
    }

    @IPCAnnotation(instance = "get")
    public int getImageVoiceId() {
        JoinPoint point = Factory.makeJP(getImageVoiceIdPoint, this, this);
        return Conversions.intValue(IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure31(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    static final boolean isLimitTraffic_aroundBody32(VerifyConfig config, JoinPoint point) {
        return sp().getBoolean("limit_traffic", false);
    }

    /**
     * 移动网络下载是否需要验证
     */
    @IPCAnnotation(instance = "get")
    public boolean isLimitTraffic() {
        JoinPoint point = Factory.makeJP(isLimitTrafficPoint, this, this);
        return Conversions.booleanValue(IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure33(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    static final String getTitle_aroundBody34(VerifyConfig config, JoinPoint point) {
        return sp().getString("title", "");
    }

    /**
     * 下一次验证界面使用的标题，显示后清空
     */
    @IPCAnnotation(instance = "get")
    public String getTitle() {
        JoinPoint point = Factory.makeJP(getTitlePoint, this, this);
        return (String) IPCIntercept.aspectOf().around(new VerifyConfig$AjcClosure35(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }
}
