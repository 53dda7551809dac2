/*
 * Forwards the IAiolosAnalysis calls to the implementation returned by
 * AnalysisHelper.getAiolosAnalysis(), except the recordEvent overloads, which go straight to
 * RecordEventImpl. The target is looked up again on every call rather than stored, so the manager
 * follows whatever implementation AnalysisHelper holds at that moment. When no implementation is
 * available, void methods do nothing and getters return fixed defaults, so callers can use the
 * singleton before analysis is set up. The short calculateEvent overloads fill in a session
 * duration of 0 and delegate to the longer ones. When there is nothing to forward to, onExit calls
 * its listener itself.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

import java.util.Map;

/**
 * Proxy over the current {@link IAiolosAnalysis} implementation. Methods marked with
 * {@link IPCAnnotation} are woven with the IPC interceptor so calls can be forwarded
 * to the process that owns the analysis instance.
 */
public class AiolosAnalysisManager implements IAiolosAnalysis {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static AiolosAnalysisManager instance = new AiolosAnalysisManager();

    /**
     * Every IPCAnnotation in this class names this method as its instance accessor, so renaming or
     * removing it breaks all of those annotations together.
     */
    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Holds no cached reference; each call asks AnalysisHelper again and may return null when no
     * implementation has been registered.
     */
    private IAiolosAnalysis getImpl() {
        return AnalysisHelper.getAiolosAnalysis();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId) {
        // This guard-then-forward pattern repeats in every void method below. Each of the two
        // getImpl() calls is a separate lookup, and a null result simply drops the call with no
        // error or queuing.
        if (getImpl() != null) {
            getImpl().startEvent(eventId);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String eventName) {
        if (getImpl() != null) {
            getImpl().startEvent(eventId, eventName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String eventName, String eventParams) {
        if (getImpl() != null) {
            getImpl().startEvent(eventId, eventName, eventParams);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endEvent(String eventId) {
        if (getImpl() != null) {
            getImpl().endEvent(eventId);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String eventName) {
        if (getImpl() != null) {
            getImpl().startTrack(eventId, eventName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String eventName, String eventParams) {
        if (getImpl() != null) {
            getImpl().startTrack(eventId, eventName, eventParams);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, Map<String, String> map) {
        if (getImpl() != null) {
            getImpl().startTrack(eventId, map);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String eventId, String eventName, Map<String, String> msg) {
        if (getImpl() != null) {
            getImpl().startTrack(eventId, eventName, msg);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setCS(String accountId, String propertyValue) {
        if (getImpl() != null) {
            getImpl().setCS(accountId, propertyValue);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void enterModule(String moduleName) {
        if (getImpl() != null) {
            getImpl().enterModule(moduleName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void exitModule(String moduleName) {
        if (getImpl() != null) {
            getImpl().exitModule(moduleName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String viewName) {
        if (getImpl() != null) {
            getImpl().viewActivating(viewName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String viewName, String viewParam) {
        if (getImpl() != null) {
            getImpl().viewActivating(viewName, viewParam);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void initDevice() {
        if (getImpl() != null) {
            getImpl().initDevice();
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setGoogleAppInstanceId(String appInstanceId) {
        if (getImpl() != null) {
            getImpl().setGoogleAppInstanceId(appInstanceId);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
        if (getImpl() != null) {
            getImpl().setHuaweiPromoteInfo(channel, clickTime, installCompleteTime);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setTofKey(String key, String value) {
        if (getImpl() != null) {
            getImpl().setTofKey(key, value);
        }
    }

    /**
     * Unlike its neighbours, this method and setAppSetId below carry no IPCAnnotation. Their only
     * behaviour is the null check and a direct call on whatever getImpl() returns in the calling
     * process.
     */
    @Override
    public void setMsaData(String gaid, String oaid, String vaid) {
        if (getImpl() != null) {
            getImpl().setMsaData(gaid, oaid, vaid);
        }
    }

    @Override
    public void setAppSetId(String appSetId) {
        if (getImpl() != null) {
            getImpl().setAppSetId(appSetId);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void loginAction(String accountId, String loginSignature, int vipType, long startTime, long endTime) {
        if (getImpl() != null) {
            getImpl().loginAction(accountId, loginSignature, vipType, startTime, endTime);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setTag(String key, String value) {
        if (getImpl() != null) {
            getImpl().setTag(key, value);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getAndroidid() {
        // Device-identifier getters such as this one fall back to an empty string, not null, when
        // no implementation exists, so callers can test with isEmpty() without a null check.
        return getImpl() != null ? getImpl().getAndroidid() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getOaid() {
        return getImpl() != null ? getImpl().getOaid() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setOaid(String oaid) {
        if (getImpl() != null) {
            getImpl().setOaid(oaid);
        }
    }

    /**
     * Has no IPCAnnotation, like getVaid, getOpenID and getSerial below. It keeps the same
     * empty-string fallback as the annotated identifier getters.
     */
    @Override
    public String getAaid() {
        return getImpl() != null ? getImpl().getAaid() : "";
    }

    @Override
    public String getVaid() {
        return getImpl() != null ? getImpl().getVaid() : "";
    }

    @Override
    public String getOpenID() {
        return getImpl() != null ? getImpl().getOpenID() : "";
    }

    @Override
    public String getSerial() {
        return getImpl() != null ? getImpl().getSerial() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getMac() {
        return getImpl() != null ? getImpl().getMac() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getImei() {
        return getImpl() != null ? getImpl().getImei() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceid() {
        return getImpl() != null ? getImpl().getDeviceid() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceInitInfo() {
        // Unlike the identifier getters above, this getter and the two user-type getters below
        // return null when unconfigured, so callers must check for null rather than for an empty
        // string.
        return getImpl() != null ? getImpl().getDeviceInitInfo() : null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getAppUserType() {
        return getImpl() != null ? getImpl().getAppUserType() : null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceUserType() {
        return getImpl() != null ? getImpl().getDeviceUserType() : null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public Map<String, String> getAiolosHeader() {
        if (getImpl() != null) {
            return getImpl().getAiolosHeader();
        }
        // A null map, not an empty one, signals that no implementation exists, so callers that
        // iterate the header must check for null first.
        return null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public long getTimeStamp() {
        if (getImpl() != null) {
            return getImpl().getTimeStamp();
        }
        // Zero stands in for a timestamp when unconfigured, so callers cannot tell it apart from
        // an implementation that genuinely reports 0.
        return 0L;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void requestABTest(String testKey, String testValue) {
        if (getImpl() != null) {
            getImpl().requestABTest(testKey, testValue);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getABTestResult(String testKey, String testVar) {
        if (getImpl() != null) {
            return getImpl().getABTestResult(testKey, testVar);
        }
        // A null result means either that no implementation exists or that the implementation
        // itself returned null; the two cases look the same to the caller.
        return null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void requestABTestNew(String testKey, String testValue) {
        if (getImpl() != null) {
            getImpl().requestABTestNew(testKey, testValue);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getABTestResultNew(String testKey, String testVar) {
        if (getImpl() != null) {
            return getImpl().getABTestResultNew(testKey, testVar);
        }
        return null;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public boolean isABTestNeedReportNew(String testKey, String testVar) {
        if (getImpl() != null) {
            return getImpl().isABTestNeedReportNew(testKey, testVar);
        }
        // Defaults to false, so when unconfigured no A/B test is reported as needing a report.
        return false;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onCreate(String activityName) {
        if (getImpl() != null) {
            getImpl().onCreate(activityName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onResume(String activityName) {
        if (getImpl() != null) {
            getImpl().onResume(activityName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onStop(String activityName) {
        if (getImpl() != null) {
            getImpl().onStop(activityName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onPause(String activityName) {
        if (getImpl() != null) {
            getImpl().onPause(activityName);
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onStart(String activityName) {
        if (getImpl() != null) {
            getImpl().onStart(activityName);
        }
    }

    @Override
    public void onExit(IAiolosAnalysis.OnExitListener listener) {
        // The listener is always notified exactly once on this path: through the implementation
        // when one exists, otherwise directly here. Callers waiting on exit therefore do not hang
        // when analysis was never set up.
        if (getImpl() != null) {
            getImpl().onExit(listener);
        } else if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId) {
        // This overload reaches the implementation only through the duration-taking overload. For
        // example, calculateEvent("e") becomes calculateEvent("e", 0), which calls
        // getImpl().calculateEvent("e", 0) when an implementation exists.
        calculateEvent(eventId, 0);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String msg) {
        // Fills in a session duration of 0 and reuses the unannotated (eventId, msg, duration)
        // overload, so its null guard applies here as well.
        calculateEvent(eventId, msg, 0);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String tag, String msg) {
        // Same defaulting as the shorter overloads: the tag and msg pass through unchanged and the
        // duration is fixed at 0.
        calculateEvent(eventId, tag, msg, 0);
    }

    /**
     * The three duration-taking overloads carry no IPCAnnotation and are the only ones here that
     * actually reach getImpl(). The annotated short forms above always end up in one of them.
     */
    @Override
    public void calculateEvent(String eventId, int sesionDuration) {
        if (getImpl() != null) {
            getImpl().calculateEvent(eventId, sesionDuration);
        }
    }

    @Override
    public void calculateEvent(String eventId, String msg, int sesionDuration) {
        if (getImpl() != null) {
            getImpl().calculateEvent(eventId, msg, sesionDuration);
        }
    }

    @Override
    public void calculateEvent(String eventId, String tag, String msg, int sesionDuration) {
        if (getImpl() != null) {
            getImpl().calculateEvent(eventId, tag, msg, sesionDuration);
        }
    }

    /**
     * Single key/value form; it forwards unchanged and performs no merging with earlier tags at
     * this level.
     */
    @Override
    public void setUserTagParams(String key, String value) {
        if (getImpl() != null) {
            getImpl().setUserTagParams(key, value);
        }
    }

    /**
     * Forwards the whole map unchanged to the implementation; a null map is passed through as-is.
     */
    @Override
    public void setUserTagParams(Map<String, String> userTagParams) {
        if (getImpl() != null) {
            getImpl().setUserTagParams(userTagParams);
        }
    }

    /**
     * Falls back to an empty string like the other identifier getters and carries no
     * IPCAnnotation.
     */
    @Override
    public String getZmt() {
        return getImpl() != null ? getImpl().getZmt() : "";
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getCurrentSessionId() {
        // The session id falls back to an empty string, so an unconfigured manager reports no
        // session rather than null.
        return getImpl() != null ? getImpl().getCurrentSessionId() : "";
    }

    /**
     * Bypasses getImpl() entirely and goes to RecordEventImpl with a fixed first argument of 1.
     * Recording therefore happens even when no analysis implementation is set.
     */
    @Override
    public void recordEvent(String eventId) {
        RecordEventImpl.getInstance().recordEvent(1, eventId);
    }

    @Override
    public void recordEvent(String eventId, String msg) {
        // Keeps the same fixed leading 1 as the one-argument form and appends msg. It never
        // consults getImpl(), so it behaves the same whether or not analysis is configured.
        RecordEventImpl.getInstance().recordEvent(1, eventId, msg);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        // The three-argument form follows the same rule, passing tag and msg after the fixed 1 to
        // RecordEventImpl.
        RecordEventImpl.getInstance().recordEvent(1, eventId, tag, msg);
    }
}
