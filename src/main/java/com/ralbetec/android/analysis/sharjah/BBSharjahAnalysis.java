/*
 * Routes analytics calls from the app to one shared SharjahAnalysisImpl held in the static mImpl
 * field, and serves as the module entry point that the BaseModule framework drives. initModule
 * must run first: it creates the implementation only when the module info's name is null, empty or
 * this module's own name, and until then every forwarding method does nothing. Getters fall back
 * instead: null for getBuilder and getDeviceInitInfo, false for isDebugMode, an empty string for
 * getCurrentSessionId and a fresh default bean for getAnalysisModuleConfigBuildBean. Because mImpl
 * is static, the static helpers reach the same implementation as the instance methods obtained
 * through getInstance. Lifecycle calls such as aftInit, destroyModule and release pass straight
 * through to that implementation.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Title: 统计入口
 */
public class BBSharjahAnalysis extends BaseModule implements IBBSharjahAnalysis {

    /**
     * Lazily created singleton. It is volatile so that once one thread has assigned it, the
     * unlocked first check in getInstance sees the fully constructed object.
     */
    private volatile static BBSharjahAnalysis instance;
    /**
     * Shared by every instance and static method here. It stays null until initModule selects an
     * implementation, and nothing in this class sets it back to null, so after destroyModule later
     * calls still reach the same object.
     */
    private volatile static SharjahAnalysisImpl mImpl;
    /**
     * Read and written only through getPageName and setPageName. onPageStart and onPageEnd take
     * their own pageName argument, which shadows this field and leaves it unchanged.
     */
    private String pageName;

    /**
     * Private, so instances come only from getInstance. The BaseModule superclass receives the
     * context returned by BBModuleManager.getContext() when the instance is built.
     */
    private BBSharjahAnalysis() {
        super(BBModuleManager.getContext());
    }

    /**
     * Double-checked locking. The unlocked first test keeps the common path free of the class
     * lock. The second test inside the lock stops two threads that both saw null from each
     * building an instance. Protected, so only this package and subclasses can call it.
     */
    protected static BBSharjahAnalysis getInstance() {
        if (instance == null) {
            synchronized (BBSharjahAnalysis.class) {
                if (instance == null) {
                    instance = new BBSharjahAnalysis();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the existing implementation when one is set, so on later calls name is ignored.
     * Otherwise SharjahAnalysisImpl is built only for a null or empty name, or for
     * "analysis_sharjah" in any letter case. For example, "ANALYSIS_SHARJAH" creates it, while
     * "analysis_other" leaves mImpl null and the method returns null.
     */
    private SharjahAnalysisImpl initImpl(String name) {
        if (mImpl != null) return mImpl;
        if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("analysis_sharjah")) {
            mImpl = new SharjahAnalysisImpl();
        }
        return mImpl;
    }

    /**
     * A null info returns before anything changes. The assignment stores whatever initImpl chose.
     * The implementation's own initModule runs on every call, so a second call re-initialises the
     * same object with the newer info instead of creating another one. Exceptions thrown by the
     * implementation reach the caller unchanged.
     */
    @Override
    public void initModule(IAnalysisModuleInfo analysisModuleInfo) throws Exception {
        if (analysisModuleInfo == null) return;
        mImpl = initImpl(analysisModuleInfo.getModuleName());
        if (mImpl != null) {
            mImpl.initModule(analysisModuleInfo);
        }
    }

    /**
     * Has an effect only after initModule has chosen an implementation; before that the call is
     * dropped.
     */
    @Override
    public void aftInit() {

        if (mImpl != null) {
            mImpl.aftInit();
        }

    }
    /**
     * Hands teardown to the implementation but keeps the reference.
     */
    @Override
    public void destroyModule() {

        if (mImpl != null) {
            mImpl.destroyModule();
        }
    }

    /**
     * The same constant that initImpl accepts, so a module info reporting this module's own name,
     * in any case, selects SharjahAnalysisImpl.
     */
    @Override
    public String getModuleName() {
        return "analysis_sharjah";
    }

    @Override
    public int getModuleVersion() {
        // Fixed version value reported to the module framework; nothing in this class reads it.
        return 10000;
    }

    @Override
    public String desc() {
        // isDebug is inherited from BaseModule. A debug build gets an empty string and any other
        // build gets null.
        if (isDebug) {
            return "";
        }
        return null;
    }

    /**
     * Null rather than an empty array, so code reading the dependency list has to handle null.
     */
    @Override
    public String[] listDependencies() {
        return null;
    }

    /**
     * No cleanup of its own beyond the destroyModule path.
     */
    @Override
    public void release() {
        destroyModule();
    }

    /**
     * The eventPot overloads differ only in how much extra data travels with eventId. Each passes
     * its varargs array straight through, and a call with no module arguments passes an empty
     * array, not null. The argument types pick the overload at compile time: eventPot("id", "a")
     * binds to the one-string form and eventPot("id", "a", "b") to the two-string form.
     */
    @Override
    public void eventPot(String eventId, AnalysisModuleTypeMode... modules) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, modules);
        }
    }

    @Override
    public void eventPot(String eventId, String extraInfo1, AnalysisModuleTypeMode... modules) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, extraInfo1, modules);
        }
    }

    @Override
    public void eventPot(String eventId, String extraInfo1, String extraInfo2, AnalysisModuleTypeMode... modules) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, extraInfo1, extraInfo2, modules);
        }
    }

    /**
     * Map form for events whose extra data does not fit the fixed string slots; the map reference
     * is handed over as given, including null.
     */
    @Override
    public void eventPot(String eventId, Map<String, String> extraInfos, AnalysisModuleTypeMode... modules) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, extraInfos, modules);
        }
    }

    /**
     * Chosen only when the fourth argument is an int, e.g. eventPot("id", "a", "b", 3); the int is
     * forwarded without conversion.
     */
    @Override
    public void eventPot(String eventId, String extraInfo1, String extraInfo2, int extraInfo3, AnalysisModuleTypeMode... modules) {
        if (mImpl != null) {
            mImpl.eventPot(eventId, extraInfo1, extraInfo2, extraInfo3, modules);
        }
    }

    /**
     * Forwards the Context given by the caller, not the context handed to BaseModule in the
     * constructor.
     */
    @Override
    public void onResume(Context mContext) {
        if (mImpl != null) {
            mImpl.onResume(mContext);
        }
    }

    @Override
    public void onPause(Context mContext) {
        if (mImpl != null) {
            mImpl.onPause(mContext);
        }
    }

    /**
     * Only the implementation records the page; the pageName field of this class is not updated
     * here.
     */
    @Override
    public void onPageStart(String pageName) {
        if (mImpl != null) {
            mImpl.onPageStart(pageName);
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        if (mImpl != null) {
            mImpl.onPageEnd(pageName);
        }
    }


    /**
     * The int and String topicClick overloads stay separate down to the implementation, so
     * topicClick(5, 2, map) and topicClick("5", "2", map) reach different implementation methods.
     */
    @Override
    public void topicClick(int id, int fromType, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.topicClick(id, fromType, dic);
        }
    }

    @Override
    public void topicClick(String id, String fromType, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.topicClick(id, fromType, dic);
        }
    }


    /**
     * resourceIds is a single string and is passed through as is, without splitting.
     */
    @Override
    public void mediaToSearch(String resourceIds, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.mediaToSearch(resourceIds, dic);
        }
    }

    /**
     * Long reporting signature forwarded argument for argument in the same order. Many
     * neighbouring parameters share a type (String, int, long), so a reordering in the interface,
     * this forwarder or the implementation would still compile while sending values into the wrong
     * fields. Keep all three lists identical when changing one.
     */
    @Override
    public void temporaryPlayVideoCountToReport(String videoId, String detailsId, String videoTitle, int mediaTypeId, String courseId, String courseName, String lessonId, String platformId, String sardine, long duration, String networkId, long diffTime, int playCount, int playCompleteCount, int skipCount, int suspendCount, int dragCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.temporaryPlayVideoCountToReport(videoId, detailsId, videoTitle, mediaTypeId, courseId, courseName, lessonId, platformId, sardine, duration, networkId, diffTime, playCount, playCompleteCount, skipCount, suspendCount, dragCount, dic);
        }
    }

    /**
     * Numeric-id form of playVideoCount. Only the int-heavy argument list distinguishes it from
     * the string-id form below, and both forward unchanged.
     */
    @Override
    public void playVideoCount(String videoId, int mediaTypeId, int fileId, int mytpe, String name, String parentId, int continueCount, int completeCount, long duration, int netWorkId, long continueTime, int JumpCount, int suspendCount, int toDragCount, int currentCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playVideoCount(videoId, mediaTypeId, fileId, mytpe, name, parentId, continueCount, completeCount, duration, netWorkId, continueTime, JumpCount, suspendCount, toDragCount, currentCount, dic);
        }
    }

    /**
     * String-id form. Keep its order in step with the implementation for the same reason as the
     * reporting method above.
     */
    @Override
    public void playVideoCount(String moduleId, String videoId, int type, String resourcesName, String courseId, String chapterId, String courseName, String chapterName, long resourcesTime, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playVideoCount(moduleId, videoId, type, resourcesName, courseId, chapterId, courseName, chapterName, resourcesTime, eventId, effectiveTime, playCount, completeCount, jumpCount, suspendCount, dic);
        }
    }

    /**
     * playVideoSoundModeCount overloads follow the same int-id and String-id split as
     * playVideoCount.
     */
    @Override
    public void playVideoSoundModeCount(int videoId, int parentId, int mediaTypeId, int effectiveTime, String resourceName, String networkId, int soundType, long duration, long diffTime, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playVideoSoundModeCount(videoId, parentId, mediaTypeId, effectiveTime, resourceName, networkId, soundType, duration, diffTime, completeCount, jumpCount, suspendCount, dic);
        }
    }

    @Override
    public void playVideoSoundModeCount(String videoId, String subjectId, String chapterId, int mediaTypeId, String resourceName, String rightsId, String eventId, long effectiveTime, long duration, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playVideoSoundModeCount(videoId, subjectId, chapterId, mediaTypeId, resourceName, rightsId, eventId, effectiveTime, duration, completeCount, jumpCount, suspendCount, dic);
        }
    }

    /**
     * Download counters in numeric-id and String-id forms. size and duration are longs and are
     * passed without conversion.
     */
    @Override
    public void videoDownloadCount(int videoId, int parentId, String resourceName, String fromName, int mediaTypeId, int clarityType, long duration, long size, int fromType, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.videoDownloadCount(videoId, parentId, resourceName, fromName, mediaTypeId, clarityType, duration, size, fromType, dic);
        }
    }

    @Override
    public void videoDownloadCount(String videoId, String subject, String chapterId, String rightsId, String from, String resolutionRatio, long duration, long size, int playMode, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.videoDownloadCount(videoId, subject, chapterId, rightsId, from, resolutionRatio, duration, size, playMode, dic);
        }
    }

    /**
     * Audio counterpart of temporaryPlayVideoCountToReport, with the same positional forwarding.
     */
    @Override
    public void temporaryPlayAudioCountToReport(String audioId, int mediaTypeId, String resourcesName, String courseId, String chapterId, String courseName, long resourcesTime, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.temporaryPlayAudioCountToReport(audioId, mediaTypeId, resourcesName, courseId, chapterId, courseName, resourcesTime, eventId, effectiveTime, playCount, completeCount, jumpCount, suspendCount, dic);
        }
    }

    /**
     * playAudioCount overloads follow the int-id and String-id split used for video.
     */
    @Override
    public void playAudioCount(int audioId, int parentId, int mediaTypeId, String resourceName, String networkId, int albumId, long duration, int soundType, long diffTime, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playAudioCount(audioId, parentId, mediaTypeId, resourceName, networkId, albumId, duration, soundType, diffTime, completeCount, jumpCount, suspendCount, dic);
        }
    }

    @Override
    public void playAudioCount(String audioId, int mediaTypeId, String subjectId, String chapterId, String resourceName, String rightsId, long resourceDuration, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.playAudioCount(audioId, mediaTypeId, subjectId, chapterId, resourceName, rightsId, resourceDuration, eventId, effectiveTime, playCount, completeCount, jumpCount, dic);
        }
    }

    /**
     * audioDownloadCount overloads mirror videoDownloadCount without the clarity or resolution
     * argument.
     */
    @Override
    public void audioDownloadCount(int resourceId, int parentId, String resourceName, String fromName, int mediaTypeId, long resourceDuration, long resourceSize, int fromType, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioDownloadCount(resourceId, parentId, resourceName, fromName, mediaTypeId, resourceDuration, resourceSize, fromType, dic);
        }
    }

    @Override
    public void audioDownloadCount(String resourceId, String subjectI, String chapterId, String rightsId, String from, long resourceDuration, long resourceSize, int playMode, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioDownloadCount(resourceId, subjectI, chapterId, rightsId, from, resourceDuration, resourceSize, playMode, dic);
        }
    }

    /**
     * The int and String topic ids select different implementation overloads.
     */
    @Override
    public void audioTopicClick(int topicId, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioTopicClick(topicId, dic);
        }
    }

    @Override
    public void audioTopicClick(String topicId, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioTopicClick(topicId, dic);
        }
    }

    @Override
    public void openToMiniProgram(String pageId, String miniId, String miniName, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.openToMiniProgram(pageId, miniId, miniName, dic);
        }
    }


    /**
     * Error reporters come in two shapes: a sequence and code form with int ids, and a module and
     * event form with string ids.
     */
    @Override
    public void videoPlayError(int sequenceId, int wrongType, String wrongCode, String errorMsg, String place, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.videoPlayError(sequenceId, wrongType, wrongCode, errorMsg, place, dic);
        }
    }

    @Override
    public void videoPlayError(String moduleId, String videoId, String eventId, String eventName, String remarks, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.videoPlayError(moduleId, videoId, eventId, eventName, remarks, dic);
        }
    }

    @Override
    public void audioPlayError(int sequenceId, int wrongType, String wrongCode, String errorMsg, String place, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioPlayError(sequenceId, wrongType, wrongCode, errorMsg, place, dic);
        }
    }

    @Override
    public void audioPlayError(String moduleId, String audioId, String eventId, String eventName, String remarks, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.audioPlayError(moduleId, audioId, eventId, eventName, remarks, dic);
        }
    }

    /**
     * Free-form report keyed only by customModuleId and the map.
     */
    @Override
    public void customReport(String customModuleId, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.customReport(customModuleId, dic);
        }
    }

    /**
     * locationType is a long here but an int in saveUserDistanceEntry; each is forwarded in its
     * own type.
     */
    @Override
    public void saveUserUsageEntry(long locationType, int time) {
        if (mImpl != null) {
            mImpl.saveUserUsageEntry(locationType, time);
        }
    }

    @Override
    public void saveUserDistanceEntry(int locationType, int leng) {
        if (mImpl != null) {
            mImpl.saveUserDistanceEntry(locationType, leng);
        }
    }

    /**
     * int and String type variants of saveUserVideoEntry reach different implementation overloads.
     */
    @Override
    public void saveUserVideoEntry(int type, String resourcesName, String courseId, String chapterId) {
        if (mImpl != null) {
            mImpl.saveUserVideoEntry(type, resourcesName, courseId, chapterId);
        }
    }

    @Override
    public void saveUserVideoEntry(String type, String resourcesName, String courseId, String chapterId) {
        if (mImpl != null) {
            mImpl.saveUserVideoEntry(type, resourcesName, courseId, chapterId);
        }
    }

    /**
     * Static and outside the interface, so it can be called as
     * BBSharjahAnalysis.saveUserVideoEntry(...) without getInstance. It reads the same static
     * mImpl, so before initModule it does nothing too.
     */
    public static void saveUserVideoEntry(int type, long locationType, int lesson, String resourcesName, String courseId, String chapterId, long duration, int speedRate) {
        if (mImpl != null) {
            mImpl.saveUserVideoEntry(type, locationType, lesson, resourcesName, courseId, chapterId, duration, speedRate);
        }
    }

    /**
     * saveUserAudioEntry overloads mirror the video ones, with an int and a String type variant.
     */
    @Override
    public void saveUserAudioEntry(int type, String resourcesName, String courseId, String chapterId) {
        if (mImpl != null) {
            mImpl.saveUserAudioEntry(type, resourcesName, courseId, chapterId);
        }
    }

    @Override
    public void saveUserAudioEntry(String type, String resourcesName, String courseId, String chapterId) {
        if (mImpl != null) {
            mImpl.saveUserAudioEntry(type, resourcesName, courseId, chapterId);
        }
    }

    /**
     * Static like the video variant above; it carries no type argument, unlike that variant.
     */
    public static void saveUserAudioEntry(long locationType, int lesson, String resourcesName, String courseId, String chapterId, long duration, int speedRate) {
        if (mImpl != null) {
            mImpl.saveUserAudioEntry(locationType, lesson, resourcesName, courseId, chapterId, duration, speedRate);
        }
    }

    /**
     * Resets state inside the implementation only; this class holds no such map itself.
     */
    @Override
    public void resetCheckDevelopmentHistroyAlbumInfoMap() {
        if (mImpl != null) {
            mImpl.resetCheckDevelopmentHistroyAlbumInfoMap();
        }
    }

    /**
     * With no implementation, the callback is dropped without ever being invoked.
     */
    @Override
    public void analyticsTerminate(IEasyExitCallBack callBack) {
        if (mImpl != null) {
            mImpl.analyticsTerminate(callBack);
        }
    }

    /**
     * Immediate form of termination; it takes no callback and returns nothing.
     */
    @Override
    public void forceAnalyticsTerminate() {
        if (mImpl != null) {
            mImpl.forceAnalyticsTerminate();
        }
    }

    /**
     * Before initModule the token is discarded, not queued, so it must be submitted again once an
     * implementation exists.
     */
    @Override
    public void submitToken(String token, int sourceType) {
        if (mImpl != null) {
            mImpl.submitToken(token, sourceType);
        }
    }

    @Override
    public void updateUserTag(long tagId, String tagValue, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.updateUserTag(tagId, tagValue, map);
        }
    }

    @Override
    public void submitPushClick(String xiUniqueId) {
        if (mImpl != null) {
            mImpl.submitPushClick(xiUniqueId);
        }
    }

    /**
     * Every login value is forwarded unchanged.
     */
    @Override
    public void loginAction(long userId, String uniqueId, int accountType, long time, long duration) {
        if (mImpl != null) {
            mImpl.loginAction(userId, uniqueId, accountType, time, duration);
        }
    }

    /**
     * Takes no arguments; the implementation must work out the new login state itself.
     */
    @Override
    public void accountLoginStatusChange() {
        if (mImpl != null) {
            mImpl.accountLoginStatusChange();
        }
    }

    /**
     * Returns null when no implementation exists, so callers must handle null.
     */
    @Override
    public String getDeviceInitInfo() {
        if (mImpl != null) {
            return mImpl.getDeviceInitInfo();
        }
        return null;
    }

    /**
     * A fetcher set before initModule is not stored for later. It has to be set after
     * initialisation to take effect.
     */
    @Override
    public void setAiolosParamFetcher(IAiolosParamFetcher paramFetcher) {
        if (mImpl != null) {
            mImpl.setAiolosParamFetcher(paramFetcher);
        }
    }

    @Override
    public void uploadDevelopmentHistory() {
        if (mImpl != null) {
            mImpl.uploadDevelopmentHistory();
        }
    }

    /**
     * Same ordering rule as setAiolosParamFetcher: values passed before initModule are lost.
     */
    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        if (mImpl != null) {
            mImpl.setMsaData(oaid, vaid, aaid);
        }
    }

    /**
     * saveCourseDetailEntry numeric form. The String form below keeps totalUnit and pageUnitSize
     * as ints, so only the ids and progress fields change type.
     */
    @Override
    public void saveCourseDetailEntry(long courseId, int bookId, int unitId, int state, int progress, int leng, int totalUnit, int pageUnitSize, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseDetailEntry(courseId, bookId, unitId, state, progress, leng, totalUnit, pageUnitSize, map);
        }
    }

    @Override
    public void saveCourseDetailEntry(String courseId, String bookId, String unitId, String state, String progress, String leng, int totalUnit, int pageUnitSize, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseDetailEntry(courseId, bookId, unitId, state, progress, leng, totalUnit, pageUnitSize, map);
        }
    }

    /**
     * Numeric and String variants of saveCourseListEntry take differently named identifiers, but
     * both hand three ids and a map across.
     */
    @Override
    public void saveCourseListEntry(long courseId, int bookId, int layoutId, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseListEntry(courseId, bookId, layoutId, map);
        }
    }

    @Override
    public void saveCourseListEntry(String speechId, String sessionId, String vocationalId, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseListEntry(speechId, sessionId, vocationalId, map);
        }
    }

    /**
     * Course clock overloads. introduce is a String in both, and every other field switches
     * between int and String.
     */
    @Override
    public void saveCourseClockEntry(long courseId, int bookId, int unitId, int refresh, int purpose, int closure, String introduce, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseClockEntry(courseId, bookId, unitId, refresh, purpose, closure, introduce, map);
        }
    }

    @Override
    public void saveCourseClockEntry(String courseId, String bookId, String unitId, String refresh, String purpose, String closure, String introduce, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseClockEntry(courseId, bookId, unitId, refresh, purpose, closure, introduce, map);
        }
    }

    /**
     * Step entry overloads. totalUnit and state stay int in both forms.
     */
    @Override
    public void saveCourseStepEntry(long courseId, int bookId, int unitId, int progress, int currentId, int flowLevel, int totalUnit, int state, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseStepEntry(courseId, bookId, unitId, progress, currentId, flowLevel, totalUnit, state, map);
        }
    }

    @Override
    public void saveCourseStepEntry(String speechId, String sessionId, String vocationalId, String proportion, String currentId, String hierarchy, int totalUnit, int state, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveCourseStepEntry(speechId, sessionId, vocationalId, proportion, currentId, hierarchy, totalUnit, state, map);
        }
    }

    /**
     * Picture book record in numeric form. The long dynamicId sits between int counters, so
     * positions must match the implementation exactly.
     */
    @Override
    public void addPictureBookRecord(int bookId, int unitId, int commodityId, int stepId, int totalUnit, long dynamicId, int rightQuantity, int errorQuantity, int stayDuration, int classify, Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.addPictureBookRecord(bookId, unitId, commodityId, stepId, totalUnit,
                    dynamicId,
                    rightQuantity, errorQuantity,
                    stayDuration, classify, dic);
        }
    }

    /**
     * String-id form. The long slot carries timeNumericalValue instead of an id.
     */
    @Override
    public void addPictureBookRecord(String bookId, String unitId, String speechId, String dynamicId, int totalUnit,
                                     long timeNumericalValue,
                                     int rightQuantity, int errorQuantity,
                                     int stayDuration, int oral,
                                     Map<String, String> dic) {
        if (mImpl != null) {
            mImpl.addPictureBookRecord(bookId, unitId, speechId, dynamicId, totalUnit,
                    timeNumericalValue,
                    rightQuantity, errorQuantity,
                    stayDuration, oral, dic);
        }
    }

    /**
     * Word video entry overloads. lessonPlayCount or repeatPlayCount is the only long among the
     * counters.
     */
    @Override
    public void saveWordVideoEntry(int abnormal, String sequenceId, int currentTime, int mediaId, int platformId, int suspendCount, int totalTime, int allPlayCount, long lessonPlayCount, int interactive, int tempPlayCountNumber, int oftenPlayCount, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveWordVideoEntry(abnormal, sequenceId, currentTime, mediaId, platformId, suspendCount, totalTime, allPlayCount, lessonPlayCount, interactive, tempPlayCountNumber, oftenPlayCount, map);
        }
    }

    @Override
    public void saveWordVideoEntry(String sequenceId, String lexicalId, int distributionMeans, int mediaId, int platformId, int suspendCount, int totalTime, int cumulativePlayCount, long repeatPlayCount, int interactive, int tempPlayCountNumber, int oftenPlayCount, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveWordVideoEntry(sequenceId, lexicalId, distributionMeans, mediaId, platformId, suspendCount, totalTime, cumulativePlayCount, repeatPlayCount, interactive, tempPlayCountNumber, oftenPlayCount, map);
        }
    }

    /**
     * Word card entries use the same leading fields as the word video entries, without the play
     * counters.
     */
    @Override
    public void saveWordCardEntry(int abnormal, String sequenceId, int currentTime, int mediaId, int platformId, int suspendCount, int totalTime, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveWordCardEntry(abnormal, sequenceId, currentTime, mediaId, platformId, suspendCount, totalTime, map);
        }
    }

    @Override
    public void saveWordCardEntry(String sequenceId, String lexicalId, int distributionMeans, int mediaId, int platformId, int suspendCount, int totalTime, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveWordCardEntry(sequenceId, lexicalId, distributionMeans, mediaId, platformId, suspendCount, totalTime, map);
        }
    }

    /**
     * Forwards a single course id and map.
     */
    @Override
    public void saveLightCourseClickEntry(String courseId, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.saveLightCourseClickEntry(courseId, map);
        }
    }

    /**
     * Plain custom event with no timing flags.
     */
    @Override
    public void customEventsReport(String eventId, Map<String, String> map) {

        if (mImpl != null) {
            mImpl.customEventsReport(eventId, map);
        }
    }

    /**
     * Adds recordTime, which only the implementation interprets.
     */
    @Override
    public void customEventsReport(String eventId, boolean recordTime, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReport(eventId, recordTime, map);
        }
    }

    /**
     * Page path form. The PagePathDataEntry objects for the pages entered and left are passed as
     * given.
     */
    @Override
    public void customEventsReport(String pageInId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReport(pageInId, pageInName, pageOutName, map);
        }
    }

    /**
     * Timed variants add diffTime and diffCount to the event; the page path form drops recordTime
     * in favour of the two PagePathDataEntry arguments.
     */
    @Override
    public void customEventsReportWithTime(String eventId, boolean recordTime, boolean recordRepetition, long diffTime,
                                           int diffCount,
                                           Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventId, recordTime, recordRepetition, diffTime, diffCount, map);
        }
    }

    @Override
    public void customEventsReportWithTime(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordRepetition, long diffTime, int diffCount, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithTime(eventId, pageInName, pageOutName, recordRepetition, diffTime, diffCount, map);
        }
    }

    /**
     * Reading-info overloads come in two shapes. One has word, line and index ranges, the other an
     * articleTitle and word count, and each shape comes with either recordTime and
     * recordRepetition flags or page path entries.
     */
    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean recordTime, boolean recordRepetition, int toPageType,
                                               long pageId,
                                               int wordCount, int lineCount, int startIndex,
                                               int endIndex,
                                               Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithReadInfo(eventId, recordTime, recordRepetition, toPageType, pageId, wordCount, lineCount, startIndex
                    , endIndex, map);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordTime, int toPageType, long pageId, int wordCount, int lineCount, int startIndex, int endIndex, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithReadInfo(eventId, pageInName, pageOutName, recordTime, toPageType, pageId, wordCount, lineCount
                    , startIndex, endIndex, map);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, boolean recordTime, boolean recordRepetition,
                                               int toPageType, long pageId,
                                               String articleTitle, int wordCount, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithReadInfo(eventId, recordTime, recordRepetition, toPageType, pageId,
                    articleTitle, wordCount, map);
        }
    }

    @Override
    public void customEventsReportWithReadInfo(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordTime, int toPageType, long pageId, String articleTitle, int wordCount, Map<String, String> map) {
        if (mImpl != null) {
            mImpl.customEventsReportWithReadInfo(eventId, pageInName, pageOutName, recordTime, toPageType, pageId, articleTitle, wordCount, map);
        }
    }

    /**
     * Static entry point that needs no instance. values is a varargs array forwarded as is, so a
     * call with no trailing values passes an empty array.
     */
    public static void pagePathRecord(boolean recordTime, String eventId, String toPageId, String outPageId,
                                       PagePathDataEntry pageInName, PagePathDataEntry
                                              pageOutName,
                                       int pageType,
                                       String... values
    ) {
        if (mImpl != null) {
            mImpl.pagePathRecord(recordTime, eventId, toPageId, outPageId, pageInName, pageOutName, pageType, values);
        }
    }

    /**
     * Plain accessor for the field set by setPageName; the page tracking calls above never change
     * it.
     */
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * A config bean passed before initModule is discarded.
     */
    public void requestBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
        if (mImpl != null) {
            mImpl.requestBuilder(sharjahAnalysisModuleConfigBuildBean);
        }
    }

    /**
     * Returns null when no implementation exists, so a caller building an HTTP client from it must
     * check first.
     */
    public static OkHttpClient.Builder getBuilder() {
        if (mImpl != null) {
            return mImpl.getBuilder();
        }
        return null;
    }

    /**
     * Never returns null. Without an implementation each call yields a new default bean, so
     * changes made to it are not seen by later calls.
     */
    public static SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        if (mImpl != null) {
            return mImpl.getAnalysisModuleConfigBuildBean();
        }
        return new SharjahAnalysisModuleConfigBuildBean();
    }

    /**
     * Reports false until an implementation exists, whatever the inherited isDebug flag says.
     */
    public static boolean isDebugMode() {
        if (mImpl != null) {
            return mImpl.isDebugMode();
        }
        return false;
    }
    /**
     * Falls back to an empty string, not null, before initModule.
     */
    public static String getCurrentSessionId(){
        if (mImpl != null) {
            return mImpl.getCurrentSessionId();
        }
        return "";
    }
}
