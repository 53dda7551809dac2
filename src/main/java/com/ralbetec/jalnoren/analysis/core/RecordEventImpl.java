/*
 * Caches a tag and a message per event id in a static map and forwards events to the analytics
 * backends exposed by AnalysisHelper, chosen by an integer type. Every entry method builds an
 * AspectJ JoinPoint from a prebuilt static part, packs this and its arguments into an Object
 * array, and passes a matching closure to IPCIntercept.around; the actual work sits in the static
 * ...Body methods that the closures call with that array. The save methods fill the cache,
 * recordEvent reads and removes an entry and then calls one of three sendEvent overloads depending
 * on which fields are set, and clearEvent removes an entry. All of this shares eventCacheMap and
 * the single instance returned by getInstance.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 记录事件数据，并发送给第三方统计
 */
public class RecordEventImpl {

    // 供IPC拦截使用的连接点信息
    private static JoinPoint.StaticPart saveEventPart = null;
    private static JoinPoint.StaticPart saveEventTagPart = null;
    private static JoinPoint.StaticPart saveEventMsgPart = null;
    private static JoinPoint.StaticPart recordEventPart = null;
    private static JoinPoint.StaticPart sendEventPart = null;
    private static JoinPoint.StaticPart sendEventParam1Part = null;
    private static JoinPoint.StaticPart sendEventParam2Part = null;
    private static JoinPoint.StaticPart clearEventPart = null;
    /**
     * Keyed by event id; static, so entries persist between calls and are shared by every caller
     * of the body methods.
     */
    private static final Map<String, EventData> eventCacheMap;
    /**
     * Created once in the static block; the IPCAnnotation attributes name getInstance as the way
     * to reach this object.
     */
    private static RecordEventImpl instance;

    static {
        // Runs first so every static part is set before any entry method can build a JoinPoint
        // from it.
        initJoinPointParts();
        eventCacheMap = new HashMap<>();
        instance = new RecordEventImpl();
    }

    /**
     * Builds one static part per intercepted method; each signature lists colon-separated
     * parameter types and names, which is the only thing telling the three sendEvent parts apart.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("RecordEventImpl.java", RecordEventImpl.class);
        saveEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String:java.lang.String", "var1:var2:var3", "", "void"), 27);
        saveEventTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventTag", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String", "var1:var2", "", "void"), 41);
        saveEventMsgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventMsg", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String", "var1:var3", "", "void"), 54);
        recordEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("81", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String:[Ljava.lang.String;", "type:eventID:params", "", "void"), 68);
        sendEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String", "type:eventId", "", "void"), 113);
        sendEventParam1Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String:java.lang.String", "type:eventId:param1", "", "void"), 154);
        sendEventParam2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String:java.lang.String:java.lang.String", "type:eventId:param1:param2", "", "void"),
                195);
        clearEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String", "var1", "", "void"), 240);
    }

    /**
     * Returns the instance built in the static block; never null once the class is initialized.
     */
    public static RecordEventImpl getInstance() {
        return instance;
    }

    /**
     * Ignores a null or empty id; a new entry gets both eventTag and eventMsg, but an existing
     * entry is put back unchanged, so saveEvent("a","t1","m1") followed by
     * saveEvent("a","t2","m2") still leaves t1 and m1 cached.
     */
    static final void saveEventBody(
            RecordEventImpl impl,
            String eventId,
            String eventTag,
            String eventMsg,
            JoinPoint point) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        EventData data = eventCacheMap.get(eventId);
        if (data == null) {
            data = new EventData();
            data.tag = eventTag;
            data.msg = eventMsg;
        }
        // When the entry already existed this reinserts the same object, leaving the map as it
        // was.
        eventCacheMap.put(eventId, data);
    }

    /**
     * 保存事件数据（tag、msg）
     *
     * @param eventId  事件ID
     * @param eventTag 事件的标签
     * @param eventMsg 事件的描述
     */
    @IPCAnnotation(instance = "getInstance")
    public void saveEvent(
            String eventId,
            String eventTag,
            String eventMsg) {
        // The JoinPoint argument order matches the parameter list in saveEventPart's signature.
        JoinPoint point = Factory.makeJP(saveEventPart, this, this, new Object[]{eventId, eventTag, eventMsg});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Slot order must match the indexes SaveEventClosure.run reads: 0 this, 1 id, 2 tag, 3
        // msg, 4 the JoinPoint.
        Object[] args = {this, eventId, eventTag, eventMsg, point};
        // Whether and when saveEventBody runs is left to IPCIntercept.around, which receives the
        // closure holding these arguments.
        intercept.around(new RecordEventImpl$SaveEventClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Unlike saveEventBody, this always overwrites the tag, creating the entry if absent and
     * keeping any cached message.
     */
    static final void saveEventTagBody(
            RecordEventImpl impl,
            String eventId,
            String eventTag,
            JoinPoint point) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        EventData data = eventCacheMap.get(eventId);
        if (data == null) {
            data = new EventData();
        }
        data.tag = eventTag;
        eventCacheMap.put(eventId, data);
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventTag(
            String eventId,
            String eventTag) {
        JoinPoint point = Factory.makeJP(saveEventTagPart, this, this, eventId, eventTag);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Layout must match SaveEventTagClosure.run: 0 this, 1 id, 2 tag, 3 the JoinPoint.
        Object[] args = {this, eventId, eventTag, point};
        intercept.around(new RecordEventImpl$SaveEventTagClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Mirror of saveEventTagBody for the message: overwrites msg, keeps any cached tag, creates
     * the entry if absent.
     */
    static final void saveEventMsgBody(
            RecordEventImpl impl,
            String eventId,
            String eventMsg,
            JoinPoint point) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        EventData data = eventCacheMap.get(eventId);
        if (data == null) {
            data = new EventData();
        }
        data.msg = eventMsg;
        eventCacheMap.put(eventId, data);
    }

    /**
     * 保存事件的描述
     */
    @IPCAnnotation(instance = "getInstance")
    public void saveEventMsg(
            String eventId,
            String eventMsg) {
        JoinPoint point = Factory.makeJP(saveEventMsgPart, this, this, eventId, eventMsg);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Layout must match SaveEventMsgClosure.run: 0 this, 1 id, 2 message, 3 the JoinPoint.
        Object[] args = {this, eventId, eventMsg, point};
        intercept.around(new RecordEventImpl$SaveEventMsgClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Merges the cached entry with the varargs and picks a sendEvent overload. Example: cache
     * holds tag "t" and no message, recordEvent(2,"a") passes an empty array, tag stays "t", msg
     * stays null, so sendEvent(2,"a","t") runs; recordEvent(2,"a","x","y") gives tag "x", msg "y"
     * and the four-argument overload.
     */
    static final void recordEventBody(RecordEventImpl impl,
                                      int type,
                                      String eventId,
                                      String[] eventMap,
                                      JoinPoint point) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Fetched before clearEvent so the cached values survive locally after the map entry is
        // removed.
        EventData eventData = impl.getEventData(eventId);
        // The entry is removed whatever happens below, even when nothing ends up being sent; this
        // call also goes through the interceptor.
        impl.clearEvent(eventId);
        if (eventData == null) {
            eventData = new EventData();
        }
        // Changes below touch only this local object; it is not put back into the map.
        if (eventMap != null) {
            if (eventMap.length >= 1) {
                // A non-empty first element replaces the cached tag; an empty one keeps it.
                if (!TextUtils.isEmpty(eventMap[0])) {
                    eventData.tag = eventMap[0];
                }
                // Once at least one element was passed the tag is never null, at worst "".
                if (TextUtils.isEmpty(eventData.tag)) {
                    eventData.tag = "";
                }
            }
            // The message is handled only when a second element exists; with one element the
            // cached msg, possibly null, is kept.
            if (eventMap.length > 1) {
                if (!TextUtils.isEmpty(eventMap[1])) {
                    eventData.msg = eventMap[1];
                }
                if (TextUtils.isEmpty(eventData.msg)) {
                    eventData.msg = "";
                }
            }
        }
        // Emptiness is decided by EventData.isEmpty; in that case only the id is sent.
        if (eventData.isEmpty()) {
            impl.sendEvent(type, eventId);
        } else {
            // msg null sends id and tag; tag null with a message set sends nothing; otherwise id,
            // tag and message are all sent.
            if (eventData.msg == null) {
                impl.sendEvent(type, eventId, eventData.tag);
            } else if (eventData.tag == null) {
                return;
            } else {
                impl.sendEvent(type, eventId, eventData.tag, eventData.msg);
            }
        }
    }

    /**
     * 记录事件，之前通过{@link #saveEvent(String, String, String)}、{@link #saveEventTag(String, String)}或
     * 者{@link #saveEventMsg(String, String)}保存的eventTag或者eventMsg数据，
     * 会在这里传递给第三方统计，并清除已保存的数据
     *
     * @param type     渠道ID
     * @param eventId  事件ID
     * @param eventMap 事件数据
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(int type, String eventId, String... eventMap) {
        // The type is boxed with Conversions.intObject because the JoinPoint and closure arrays
        // hold Objects; RecordEventClosure unboxes it again.
        JoinPoint point = Factory.makeJP(recordEventPart, this, this,
                new Object[]{Conversions.intObject(type), eventId, eventMap});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Layout must match RecordEventClosure.run: 0 this, 1 boxed type, 2 id, 3 the varargs
        // array, 4 the JoinPoint.
        Object[] args = {this, Conversions.intObject(type), eventId, eventMap, point};
        intercept.around(new RecordEventImpl$RecordEventClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Private yet still routed through the interceptor; in the shown code only recordEventBody
     * calls it.
     */
    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(int type, String eventId) {
        JoinPoint point = Factory.makeJP(sendEventPart, this, this, Conversions.intObject(type), eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, Conversions.intObject(type), eventId, point};
        intercept.around(new RecordEventImpl$SendEventClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Type 0 sends to all five AnalysisHelper backends in a fixed order, types 1 to 5 each to one
     * backend, and any other value sends nothing. Each getter is checked for null first, so a
     * backend that is not set up is skipped without error.
     */
    static final void sendEventBody(
            RecordEventImpl impl,
            int type,
            String eventId,
            JoinPoint point) {
        if (type == 0) {
            //所有平台统计
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId);
            }
        } else if (type == 1) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
            }
        } else if (type == 2) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
            }
        } else if (type == 3) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
            }
        } else if (type == 4) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId);
            }
        } else if (type == 5) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId);
            }
        }
    }

    /**
     * Same routing as the two-argument overload, but carries the tag as well; chosen by
     * recordEventBody when the message is null.
     */
    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(int type, String eventId, String eventTag) {
        JoinPoint point = Factory.makeJP(sendEventParam1Part, this, this,
                new Object[]{Conversions.intObject(type), eventId, eventTag});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Layout must match SendEventWithParam1Closure.run: 0 this, 1 boxed type, 2 id, 3 tag, 4
        // the JoinPoint.
        Object[] args = {this, Conversions.intObject(type), eventId, eventTag, point};
        intercept.around(new RecordEventImpl$SendEventWithParam1Closure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same type-to-backend table as sendEventBody, passing id and tag to each backend's
     * recordEvent.
     */
    static final void sendEventWithParam1Body(
            RecordEventImpl impl,
            int type,
            String eventId,
            String eventTag,
            JoinPoint point) {
        if (type == 0) {
            //所有平台统计
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventTag);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventTag);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventTag);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventTag);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId, eventTag);
            }
        } else if (type == 1) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventTag);
            }
        } else if (type == 2) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventTag);
            }
        } else if (type == 3) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventTag);
            }
        } else if (type == 4) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventTag);
            }
        } else if (type == 5) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId, eventTag);
            }
        }
    }

    /**
     * Four-argument overload used when both tag and message are set.
     */
    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(
            int type,
            String eventId,
            String eventTag,
            String eventMsg) {
        JoinPoint point = Factory.makeJP(sendEventParam2Part, this, this,
                new Object[]{Conversions.intObject(type), eventId, eventTag, eventMsg});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // Layout must match SendEventWithParam2Closure.run: 0 this, 1 boxed type, 2 id, 3 tag, 4
        // message, 5 the JoinPoint.
        Object[] args = {this, Conversions.intObject(type), eventId, eventTag, eventMsg, point};
        intercept.around(new RecordEventImpl$SendEventWithParam2Closure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same type-to-backend table as sendEventBody, passing id, tag and message; unknown types send
     * nothing.
     */
    static final void sendEventWithParam2Body(
            RecordEventImpl impl,
            int type,
            String eventId,
            String eventTag,
            String eventMsg,
            JoinPoint point) {
        if (type == 0) {
            //所有平台统计
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        } else if (type == 1) {
            if (AnalysisHelper.getAiolosAnalysis() != null) {
                AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        } else if (type == 2) {
            if (AnalysisHelper.getUmengAnalysis() != null) {
                AnalysisHelper.getUmengAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        } else if (type == 3) {
            if (AnalysisHelper.getFirebaseAnalysis() != null) {
                AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        } else if (type == 4) {
            if (AnalysisHelper.getHwAnalysis() != null) {
                AnalysisHelper.getHwAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        } else if (type == 5) {
            if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId, eventTag, eventMsg);
            }
        }
    }

    /**
     * 获取事件数据
     *
     * @param eventId 事件id
     */
    private EventData getEventData(String eventId) {
        // Returns the cached object itself, or null when the id has no entry.
        return eventCacheMap.get(eventId);
    }

    /**
     * No empty-id check here; removing an id that is absent, or null, leaves the HashMap
     * unchanged.
     */
    static final void clearEventBody(RecordEventImpl impl, String eventId, JoinPoint point) {
        eventCacheMap.remove(eventId);
    }

    /**
     * 清空事件
     *
     * @param eventId 事件id
     */
    @IPCAnnotation(instance = "getInstance")
    public void clearEvent(String eventId) {
        // Public entry point, also called by recordEventBody to drop an entry before sending.
        JoinPoint point = Factory.makeJP(clearEventPart, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {this, eventId, point};
        intercept.around(new RecordEventImpl$ClearEventClosure(args).linkClosureAndJoinPoint(69648));
    }

}
