/*
 * Forwards GrowingIO tracking calls from one shared instance to the implementation returned by
 * AnalysisHelper, sending most of them through the IPCIntercept aspect. Each intercepted public
 * method builds a JoinPoint from a precomputed static part, packs itself, its arguments and that
 * JoinPoint into an array, wraps the array in the matching closure class and passes it to
 * IPCIntercept.around. The closure's run casts the array back and calls the static body method,
 * which does nothing when no implementation is available. The static parts are filled once during
 * class initialization, before the instance is created.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>GrowingIO统计</p>
 */
public class GrowingIOAnalysisManager implements IGrowingIOAnalysis {
    /**
     * Static join point descriptions, one per intercepted method in declaration order, from tjp_0
     * for onTrack(String) through tjp_7 for setVisitor; ajc$preClinit fills them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static GrowingIOAnalysisManager instance;

    static {
        // This block comes after the field declarations, so the null initializers run first and
        // are replaced here rather than overwriting these values; the static parts exist before
        // the instance can be used.
        ajc$preClinit();
        instance = new GrowingIOAnalysisManager();
    }

    /**
     * 初始化各方法的静态连接点信息，供 IPC 拦截使用
     */
    private static void ajc$preClinit() {
        // The Factory is keyed on the source file name and this class, and each makeSJP records
        // the method's name, declaring type, colon-separated parameter types and names, and return
        // type, so renaming a method or changing its parameters means updating its entry here.
        Factory factory = new Factory("GrowingIOAnalysisManager.java", GrowingIOAnalysisManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTrack", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager",
                "java.lang.String", "eventId", "", "void"), 31);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTrack", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "eventId:key:value", "", "void"), 40);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTrackWithMap",
                "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.lang.String:java.util.Map",
                "eventId:map", "", "void"), 49);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEvar", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager",
                "java.util.Map", "map", "", "void"), 58);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPeopleVariable",
                "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.util.Map", "map", "", "void"), 67);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSetUserId", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager",
                "java.lang.String", "userId", "", "void"), 76);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClearUserId",
                "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "", "", "", "void"), 85);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setVisitor", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager",
                "java.util.Map", "map", "", "void"), 94);
    }

    /**
     * Returns the instance built during class initialization, so it is non-null once the class has
     * loaded.
     */
    public static GrowingIOAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Body of onTrack(String), reached through GrowingIOAnalysisManager$AjcClosure1.run; it calls
     * getImpl twice, and when the first call yields null the event is dropped without error.
     */
    static final void onTrack_aroundBody0(GrowingIOAnalysisManager manager, String eventId, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onTrack(eventId);
    }

    /**
     * GrowingIO的埋点方法，添加埋点
     *
     * @param eventId 代表想要跟踪的自定义事件 id
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrack(String eventId) {
        // Example: onTrack("login") yields a JoinPoint carrying "login" and then args {this,
        // "login", point}; Closure1.run reads state[1] as the event id, so this array's order must
        // stay in step with that closure's casts.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, eventId, point};
        // The body runs only if IPCIntercept invokes the closure; this method does nothing else
        // and returns nothing.
        intercept.around(new GrowingIOAnalysisManager$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void onTrack_aroundBody2(GrowingIOAnalysisManager manager, String eventId, String key, String value,
            JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onTrack(eventId, key, value);
    }

    /**
     * @param eventId 代表自定义事件 id
     * @param key     代表自定义事件属性的键，键必须是 String 类型
     * @param value   代表自定义事件属性的值
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrack(String eventId, String key, String value) {
        // With three arguments the Object[] overload of makeJP is used, and the five-element args
        // array must match the casts in GrowingIOAnalysisManager$AjcClosure3.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{eventId, key, value});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, eventId, key, value, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    static final void onTrackWithMap_aroundBody4(GrowingIOAnalysisManager manager, String eventId, Map map,
            JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onTrackWithMap(eventId, map);
    }

    /**
     * Same pattern as onTrack, using tjp_2 and AjcClosure5; the map reaches the body unchanged,
     * and the body's raw Map parameter means its key and value types are not checked on the way.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrackWithMap(String eventId, Map<String, String> map) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, eventId, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, eventId, map, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure5(args).linkClosureAndJoinPoint(69648));
    }

    static final void onEvar_aroundBody6(GrowingIOAnalysisManager manager, Map map, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onEvar(map);
    }

    /**
     * Sends the call through tjp_3 and AjcClosure7 to onEvar_aroundBody6; a null map is passed on
     * as it is, since nothing here inspects it.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onEvar(Map<String, String> map) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, map, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure7(args).linkClosureAndJoinPoint(69648));
    }

    static final void setPeopleVariable_aroundBody8(GrowingIOAnalysisManager manager, Map map, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().setPeopleVariable(map);
    }

    /**
     * Uses tjp_4 and GrowingIOAnalysisManager$AjcClosure9, which is a different class from the
     * Aiolos closure with the same number.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setPeopleVariable(Map<String, String> map) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, map, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure9(args).linkClosureAndJoinPoint(69648));
    }

    static final void onSetUserId_aroundBody10(GrowingIOAnalysisManager manager, String userId, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onSetUserId(userId);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onSetUserId(String userId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, userId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, userId, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure11(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClearUserId_aroundBody12(GrowingIOAnalysisManager manager, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onClearUserId();
    }

    /**
     * Takes no arguments, so the JoinPoint carries none and the args array holds only this and the
     * JoinPoint, matching the two casts in AjcClosure13.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onClearUserId() {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure13(args).linkClosureAndJoinPoint(69648));
    }

    static final void setVisitor_aroundBody14(GrowingIOAnalysisManager manager, Map map, JoinPoint point) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().setVisitor(map);
    }

    /**
     * Uses tjp_7 and AjcClosure15, the last of the eight intercepted methods.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setVisitor(Map<String, String> map) {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, map, point};
        intercept.around(new GrowingIOAnalysisManager$AjcClosure15(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The recordEvent overloads do not go through IPCIntercept. They call RecordEventImpl
     * directly in the current process, and all three share the same type code 5.
     */
    @Override
    public void recordEvent(String eventId) {
        RecordEventImpl.getInstance().recordEvent(5, eventId);
    }

    @Override
    public void recordEvent(String eventId, String body) {
        RecordEventImpl.getInstance().recordEvent(5, eventId, body);
    }

    @Override
    public void recordEvent(String eventId, String body, String tag) {
        RecordEventImpl.getInstance().recordEvent(5, eventId, body, tag);
    }

    /**
     * 获取子类的实现
     *
     * @return {@link IGrowingIOAnalysis}
     */
    private IGrowingIOAnalysis getImpl() {
        // Looked up on every call rather than cached, so each body sees whatever AnalysisHelper
        // returns at that moment, possibly null.
        return AnalysisHelper.getGrowingIOAnalysis();
    }
}
