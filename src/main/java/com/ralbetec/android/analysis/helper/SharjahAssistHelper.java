/*
 * Routes app statistics events to the analytics module registered under the key
 * "analysis_sharjah". Each method gets the BBAnalysis singleton, looks the module up again, and
 * passes its arguments unchanged to the same-named IBBSharjahAnalysis method, but only when the
 * lookup returns an object of that interface. Otherwise the call does nothing. Nothing is cached,
 * so a module registered after start-up is used on the next call. Many events come as overload
 * pairs, one with numeric IDs and one with string IDs, and each binds to the matching overload on
 * the module.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import java.util.Map;

/**
 * Declares no fields and only static methods, so nothing in this class has to be built or set up
 * before calling it. There is no try/catch anywhere here, so any exception thrown by the lookup or
 * by the module reaches the caller.
 */
public class SharjahAssistHelper extends BaseSharjahAssistHelper {

    /**
     * 查看场景点击埋点
     *
     * @param topicID     专题ID
     * @param contentType 内容类型
     * @param ext         扩展字段
     */
    public static void topicClick(int topicID, int contentType, Map<String, String> ext) {
        // The lookup runs on every call instead of being stored, so the event always goes to
        // whatever module is registered at that moment.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        // Guard shared by every method. Suppose the key resolves to an IBBAnalysis that is not an
        // IBBSharjahAnalysis, or to nothing. Then the test is false, and topicClick(5, 2, ext)
        // reports nothing and gives the caller no signal.
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).topicClick(topicID, contentType, ext);
        }
    }

    /**
     * 查看场景点击埋点
     *
     * @param topicID     专题ID
     * @param contentType 内容类型
     * @param ext         扩展字段
     */
    public static void topicClick(String topicID, String contentType, Map<String, String> ext) {
        // With String arguments the compiler binds the forwarded call to the module's String
        // topicClick, so an ID such as "12" is passed as text and never parsed here.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).topicClick(topicID, contentType, ext);
        }
    }

    /**
     * 跳转到资源搜索页统计
     *
     * @param key 搜索关键字
     * @param ext 扩展字段
     */
    public static void mediaToSearch(String key, Map<String, String> ext) {
        // Neither key nor ext is checked. An empty or null search key reaches the module as given.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).mediaToSearch(key, ext);
        }
    }

    /**
     * 视频播放统计
     *
     * @param videoID       视频ID
     * @param albumID       视频所属专辑ID
     * @param albumType     专辑类型
     * @param videoType     视频类型
     * @param albumName     专辑名称
     * @param videoName     视频名称
     * @param totalDuration 视频总时长
     * @param startType     播放开始类型
     * @param startTime     开始时间
     * @param endType       播放结束类型
     * @param endTime       结束时间
     * @param finishType    完成类型
     * @param quality       视频清晰度
     * @param sceneType     场景类型
     * @param loadType      加载类型
     * @param LogInfoExt    扩展字段
     */
    public static void playVideoCount(String videoID, int albumID, int albumType, int videoType, String albumName, String videoName, int totalDuration, int startType, long startTime, int endType, long endTime, int finishType, int quality, int sceneType, int loadType, Map<String, String> LogInfoExt) {
        // The arguments are positional and handed on in declared order. The helper works out
        // nothing from them: with startTime 1000 and endTime 4000, both numbers reach the module
        // unchanged, and no duration is computed here.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playVideoCount(videoID, albumID, albumType, videoType, albumName, videoName, totalDuration, startType, startTime, endType, endTime, finishType, quality, sceneType, loadType, LogInfoExt);
        }
    }

    /**
     * 视频播放统计
     */
    public static void playVideoCount(String videoID, String albumID, int videoType, String videoSourceName, String from, String fromScreen, String fromVideoName, String videoName, long startTime, String endType, long endTime, int finishType, int quality, int sceneType, int loadType, Map<String, String> customDataMap) {
        // Not a type-only twin of the overload above. This one takes source and screen strings in
        // place of album type and name, and endType is a String. Arguments keep their declared
        // order.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playVideoCount(videoID, albumID, videoType, videoSourceName, from, fromScreen, fromVideoName, videoName, startTime, endType, endTime, finishType, quality, sceneType, loadType, customDataMap);
        }
    }

    /**
     * 视频播放临时上报
     */
    public static void temporaryPlayVideoCountToReport(String videoID, String entryID, String videoName, int videoType, String fromVideoName, String videoSourceName, String from, String fromScreen, String startType, long startTime, String endType, long endTime, int finishType, int quality, int sceneType, int loadType, int playMode, Map<String, String> LogInfoExt) {
        // The only video method that carries entryID and playMode. Several neighbouring parameters
        // are Strings, so swapping two of them still compiles; keep the order exactly.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).temporaryPlayVideoCountToReport(videoID, entryID, videoName, videoType, fromVideoName, videoSourceName, from, fromScreen, startType, startTime, endType, endTime, finishType, quality, sceneType, loadType, playMode, LogInfoExt);
        }
    }

    /**
     * 声音模式下播放视频统计
     */
    public static void playVideoSoundModeCount(int videoID, int albumID, int albumType, int videoType, String albumName, String videoName, int startType, long startTime, long endTime, int endType, int finishType, int sceneType, Map<String, String> LogInfoExt) {
        // Here endTime comes before endType, the reverse of playVideoCount. An argument list
        // copied from there must be reordered to match.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playVideoSoundModeCount(videoID, albumID, albumType, videoType, albumName, videoName, startType, startTime, endTime, endType, finishType, sceneType, LogInfoExt);
        }
    }

    /**
     * 声音模式下播放视频统计
     */
    public static void playVideoSoundModeCount(String videoID, String albumID, String videoType, int albumType, String albumName, String videoName, String startType, long startTime, long endTime, int endType, int finishType, int sceneType, Map<String, String> LogInfoExt) {
        // Unlike the int overload, videoType (now a String) comes before albumType (still an int).
        // Callers switching overloads must swap those two.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playVideoSoundModeCount(videoID, albumID, videoType, albumType, albumName, videoName, startType, startTime, endTime, endType, finishType, sceneType, LogInfoExt);
        }
    }

    /**
     * 下载视频统计
     *
     * @param albumID     视频所属专辑ID
     * @param videoID     视频ID
     * @param albumName   专辑名称
     * @param videoName   视频名称
     * @param sourceType  来源
     * @param resolution  清晰度
     * @param sceneType   场景类型
     * @param LogInfoExt  其它自定义属性
     */
    public static void videoDownloadCount(int albumID, int videoID, String albumName, String videoName, int sourceType, int resolution, long startTime, long endTime, int sceneType, Map<String, String> LogInfoExt) {
        // albumID comes before videoID here, the reverse of the playVideoCount overloads. The two
        // times arrive in milliseconds or whatever unit the caller uses; no conversion happens
        // here.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).videoDownloadCount(albumID, videoID, albumName, videoName, sourceType, resolution, startTime, endTime, sceneType, LogInfoExt);
        }
    }

    /**
     * 下载视频统计
     *
     * @param albumID     视频所属专辑ID
     * @param videoID     视频ID
     * @param albumName   专辑名称
     * @param videoName   视频名称
     * @param sourceType  来源
     * @param resolution  清晰度
     * @param sceneType   场景类型
     * @param LogInfoExt  其它自定义属性
     */
    public static void videoDownloadCount(String albumID, String videoID, String albumName, String videoName, String sourceType, String resolution, long startTime, long endTime, int sceneType, Map<String, String> LogInfoExt) {
        // sourceType and resolution become Strings in this overload. sceneType stays an int, so
        // the compiler still rejects a String in that slot.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).videoDownloadCount(albumID, videoID, albumName, videoName, sourceType, resolution, startTime, endTime, sceneType, LogInfoExt);
        }
    }

    /**
     * 音频播放临时上报
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param ext         扩展字段
     */
    public static void temporaryPlayAudioCountToReport(String itemId, int itemType, String itemName, String itemFrom, String itemFromUrl, String area, long startTime, String area2, long endTime, int playMode, int action, int duration, int flag, Map<String, String> ext) {
        // The area strings sit on either side of startTime (area, startTime, area2, endTime).
        // Swapping area and area2 still compiles, so keep this order exactly.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).temporaryPlayAudioCountToReport(itemId, itemType, itemName, itemFrom, itemFromUrl, area, startTime, area2, endTime, playMode, action, duration, flag, ext);
        }
    }

    /**
     * 音频播放统计
     */
    public static void playAudioCount(int audioID, int albumID, int albumType, String albumName, String audioName, int startType, long startTime, int endType, long endTime, int finishType, int quality, int sceneType, Map<String, String> LogInfoExt) {
        // Carries no duration argument, unlike playVideoCount. endType comes before endTime, as in
        // playVideoCount.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playAudioCount(audioID, albumID, albumType, albumName, audioName, startType, startTime, endType, endTime, finishType, quality, sceneType, LogInfoExt);
        }
    }

    /**
     * 音频播放统计
     */
    public static void playAudioCount(String audioID, int albumType, String albumID, String albumName, String audioName, String startType, long startTime, String endType, long endTime, int finishType, int quality, int sceneType, Map<String, String> LogInfoExt) {
        // albumType (int) comes before albumID (String), the reverse of the int overload.
        // startType and endType are Strings here.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).playAudioCount(audioID, albumType, albumID, albumName, audioName, startType, startTime, endType, endTime, finishType, quality, sceneType, LogInfoExt);
        }
    }

    /**
     * 音频下载统计
     */
    public static void audioDownloadCount(int audioID, int albumID, String audioName, String albumName, int clarity, long startTime, long endTime, int sceneType, Map<String, String> LogInfoExt) {
        // audioID comes before albumID and audioName before albumName, the opposite of
        // videoDownloadCount, where the album comes first.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioDownloadCount(audioID, albumID, audioName, albumName, clarity, startTime, endTime, sceneType, LogInfoExt);
        }
    }

    /**
     * 音频下载统计
     *
     * @param audioID    资源ID
     * @param albumID    专辑ID
     * @param audioName  资源名称
     * @param albumName  专辑名称
     * @param clarity    下载清晰度
     * @param startTime  开始下载时间
     * @param endTime    下载完成时间
     * @param sceneType  播放场景
     */
    public static void audioDownloadCount(String audioID, String albumID, String audioName, String albumName, String clarity, long startTime, long endTime, int sceneType, Map<String, String> LogInfoExt) {
        // Same order as the int overload, with the three identifiers and clarity as Strings.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioDownloadCount(audioID, albumID, audioName, albumName, clarity, startTime, endTime, sceneType, LogInfoExt);
        }
    }

    /**
     * Numeric topic ID form. The map is handed on as the same reference, with no copy or null
     * check.
     */
    public static void audioTopicClick(int topicID, Map<String, String> LogInfoExt) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioTopicClick(topicID, LogInfoExt);
        }
    }

    /**
     * String topic ID form. It binds to the module's String audioTopicClick.
     */
    public static void audioTopicClick(String topicID, Map<String, String> LogInfoExt) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioTopicClick(topicID, LogInfoExt);
        }
    }

    /**
     * 打开小程序统计
     */
    public static void openToMiniProgram(String miniProgramId, String path, String source, Map<String, String> ext) {
        // All three leading arguments are Strings, so the compiler cannot catch a swap between
        // program ID, path and source.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).openToMiniProgram(miniProgramId, path, source, ext);
        }
    }

    /**
     * 视频播放错误统计
     */
    public static void videoPlayError(int albumID, int videoID, String title, String content, String videoName, Map<String, String> analyticsTerminate) {
        // Takes a title and content text beside the numeric IDs.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).videoPlayError(albumID, videoID, title, content, videoName, analyticsTerminate);
        }
    }

    /**
     * 视频播放错误统计
     */
    public static void videoPlayError(String albumID, String videoID, String videoName, String errorCode, String videoType, Map<String, String> analyticsTerminate) {
        // This String form replaces title and content with errorCode and videoType. All five
        // leading arguments are Strings, so their positions must match the module's overload.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).videoPlayError(albumID, videoID, videoName, errorCode, videoType, analyticsTerminate);
        }
    }

    /**
     * 音频播放错误统计
     */
    public static void audioPlayError(int albumID, int audioID, String title, String content, String audioName, Map<String, String> analyticsTerminate) {
        // Same shape as the int videoPlayError, forwarded to the audio counterpart.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioPlayError(albumID, audioID, title, content, audioName, analyticsTerminate);
        }
    }

    /**
     * 音频播放错误统计
     */
    public static void audioPlayError(String albumID, String audioID, String audioName, String errorCode, String audioType, Map<String, String> analyticsTerminate) {
        // Same shape as the String videoPlayError. All five leading Strings are positional.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).audioPlayError(albumID, audioID, audioName, errorCode, audioType, analyticsTerminate);
        }
    }

    /**
     * 通用自定义事件统计
     */
    public static void customReport(String customConfig, Map<String, String> ignoreCallbackState) {
        // customConfig and the map go through as given. Neither is read, parsed or checked here.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).customReport(customConfig, ignoreCallbackState);
        }
    }

    /**
     * usageTime is a long and type an int, both passed unchanged. No unit conversion happens here.
     */
    public static void saveUserUsageEntry(long usageTime, int type) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserUsageEntry(usageTime, type);
        }
    }

    /**
     * distance is an int, so any range limit on it is up to the caller or the module.
     */
    public static void saveUserDistanceEntry(int distance, int type) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserDistanceEntry(distance, type);
        }
    }

    /**
     * Even in this numeric form, albumID is a String; only videoID is an int.
     */
    public static void saveUserVideoEntry(int videoID, String videoName, String albumID, String albumName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserVideoEntry(videoID, videoName, albumID, albumName);
        }
    }

    /**
     * All-String form. It binds to the module's String saveUserVideoEntry.
     */
    public static void saveUserVideoEntry(String videoID, String videoName, String albumID, String albumName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserVideoEntry(videoID, videoName, albumID, albumName);
        }
    }

    /**
     * Mirrors saveUserVideoEntry: an int audioID with a String albumID.
     */
    public static void saveUserAudioEntry(int audioID, String audioName, String albumID, String albumName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserAudioEntry(audioID, audioName, albumID, albumName);
        }
    }

    /**
     * All-String form of the audio entry.
     */
    public static void saveUserAudioEntry(String audioID, String audioName, String albumID, String albumName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveUserAudioEntry(audioID, audioName, albumID, albumName);
        }
    }

    /**
     * Takes no arguments. Whether anything is reset depends only on the module being registered
     * when this runs.
     */
    public static void resetCheckDevelopmentHistroyAlbumInfoMap() {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).resetCheckDevelopmentHistroyAlbumInfoMap();
        }
    }

    /**
     * If no matching module is registered, the callback is never handed over. A caller that waits
     * for it to fire gets nothing from this helper.
     */
    public static void analyticsTerminate(IEasyExitCallBack analytics) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).analyticsTerminate(analytics);
        }
    }

    /**
     * Same no-op rule as every other method. Without the module, nothing is ended.
     */
    public static void forceAnalyticsTerminate() {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).forceAnalyticsTerminate();
        }
    }

    /**
     * Passes the string and the int token unchanged.
     */
    public static void submitToken(String urlClick, int token) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).submitToken(urlClick, token);
        }
    }

    /**
     * userId is a long. The map goes through as the same reference.
     */
    public static void updateUserTag(long userId, String urlClick, Map<String, String> sharedTemplate) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).updateUserTag(userId, urlClick, sharedTemplate);
        }
    }

    /**
     * A single string argument, passed unchanged.
     */
    public static void submitPushClick(String urlClick) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).submitPushClick(urlClick);
        }
    }

    /**
     * The int and long arguments are passed in declared order. status and time are both longs, so
     * swapping them still compiles.
     */
    public static void loginAction(long userId, String dirName, int longitiude, long status, long time) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).loginAction(userId, dirName, longitiude, status, time);
        }
    }

    /**
     * No arguments. The module decides what a login status change means.
     */
    public static void accountLoginStatusChange() {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).accountLoginStatusChange();
        }
    }

    /**
     * The only method that returns a value. Callers must treat null as "module not registered",
     * because that is the fallback below.
     */
    @IPCAnnotation
    public static String getDeviceInitInfo() {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            // The module's own result is returned directly and may itself be null.
            return ((IBBSharjahAnalysis) bbAnalysis).getDeviceInitInfo();
        }
        // Reached whenever the lookup gives nothing or an object of another interface.
        return null;
    }

    /**
     * Another argument-free call that forwards only when the module is present.
     */
    public static void uploadDevelopmentHistory() {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).uploadDevelopmentHistory();
        }
    }

    /**
     * All three values are Strings and positional.
     */
    public static void setMsaData(String musicId, String curIndex, String backName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).setMsaData(musicId, curIndex, backName);
        }
    }

    /**
     * Numeric form. eventId is a long; the other identifiers are ints.
     */
    public static void saveCourseDetailEntry(long eventId, int params, int userChildId, int courseId, int orderId, int code, int error, int lessonIdType, Map<String, String> sceneTypePkg) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseDetailEntry(eventId, params, userChildId, courseId, orderId, code, error, lessonIdType, sceneTypePkg);
        }
    }

    /**
     * The identifiers become Strings, but error and lessonIdType stay ints in both forms.
     */
    public static void saveCourseDetailEntry(String eventId, String params, String userChildId, String courseId, String orderId, String code, int error, int lessonIdType, Map<String, String> sceneTypePkg) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseDetailEntry(eventId, params, userChildId, courseId, orderId, code, error, lessonIdType, sceneTypePkg);
        }
    }

    /**
     * codeBiz is a long here. status and taskDone are ints.
     */
    public static void saveCourseListEntry(long codeBiz, int status, int taskDone, Map<String, String> taskIdReward) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseListEntry(codeBiz, status, taskDone, taskIdReward);
        }
    }

    /**
     * Every scalar becomes a String, so a swap between codeBiz, status and taskDone still
     * compiles.
     */
    public static void saveCourseListEntry(String codeBiz, String status, String taskDone, Map<String, String> taskIdReward) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseListEntry(codeBiz, status, taskDone, taskIdReward);
        }
    }

    /**
     * fetitleId is a long. taskTitle is a String even in this numeric form.
     */
    public static void saveCourseClockEntry(long fetitleId, int status, int type, int taskType, int orderId, int courseId, String taskTitle, Map<String, String> selectReason) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseClockEntry(fetitleId, status, type, taskType, orderId, courseId, taskTitle, selectReason);
        }
    }

    /**
     * Every scalar is a String, taskTitle included.
     */
    public static void saveCourseClockEntry(String fetitleId, String status, String type, String taskType, String orderId, String courseId, String taskTitle, Map<String, String> selectReason) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseClockEntry(fetitleId, status, type, taskType, orderId, courseId, taskTitle, selectReason);
        }
    }

    /**
     * startTime is an int here, not a long as in the playback methods. Values too large for an int
     * must be narrowed by the caller.
     */
    public static void saveCourseStepEntry(long taskId, int lessonId, int taskType, int taskStatus, int stepId, int courseId, int status, int startTime, Map<String, String> bucketName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseStepEntry(taskId, lessonId, taskType, taskStatus, stepId, courseId, status, startTime, bucketName);
        }
    }

    /**
     * Only the first six identifiers become Strings. status and startTime stay ints.
     */
    public static void saveCourseStepEntry(String taskId, String lessonId, String taskType, String taskStatus, String stepId, String courseId, int status, int startTime, Map<String, String> bucketName) {
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveCourseStepEntry(taskId, lessonId, taskType, taskStatus, stepId, courseId, status, startTime, bucketName);
        }
    }

    /**
     * 绘本记录统计
     */
    public static void addPictureBookRecord(int bookId, int position, int image, int offsetY, int angle, long pici, int timeTs, int limit, int taskId, int type, Map<String, String> code) {
        // Eleven positional arguments with many adjacent ints. Order mistakes compile silently.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).addPictureBookRecord(bookId, position, image, offsetY, angle, pici, timeTs, limit, taskId, type, code);
        }
    }

    /**
     * 绘本记录统计
     */
    public static void addPictureBookRecord(String bookId, String position, String image, String offsetY, int angle, long pici, int timeTs, int limit, int taskId, int type, Map<String, String> code) {
        // Only bookId, position, image and offsetY become Strings. The remaining numbers keep the
        // int and long types of the numeric form.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).addPictureBookRecord(bookId, position, image, offsetY, angle, pici, timeTs, limit, taskId, type, code);
        }
    }

    /**
     * 添加单词视频记录
     *
     * @param userId    用户id
     * @param type      类型
     * @param courseId  课程id
     * @param stepRate  完成率百分数
     * @param loopCount 播放的次数
     * @param score     得分
     * @param startTime 开始时间
     * @param costTime  消费时间
     * @param option    操作方式
     * @param answer    作答方式
     * @param extend    扩展属性
     */
    public static void saveWordVideoEntry(int userId, String type, int titleId, int courseId, int stepRate, int loopCount, int score, int startTime, long costTime, int option, int answer, int content, Map<String, String> extend) {
        // stepRate is documented as a percentage, so 75 means 75%. costTime is the only long.
        // titleId and content have no doc entry but are forwarded in place.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveWordVideoEntry(userId, type, titleId, courseId, stepRate, loopCount, score, startTime, costTime, option, answer, content, extend);
        }
    }

    /**
     * 添加单词视频记录
     *
     * @param userId    用户id
     * @param type      类型
     * @param courseId  课程id
     * @param stepRate  完成率百分数
     * @param loopCount 播放的次数
     * @param score     得分
     * @param startTime 开始时间
     * @param costTime  消费时间
     * @param option    操作方式
     * @param answer    作答方式
     * @param extend    扩展属性
     */
    public static void saveWordVideoEntry(String userId, String type, int titleId, int courseId, int stepRate, int loopCount, int score, int startTime, long costTime, int option, int answer, int content, Map<String, String> extend) {
        // Differs from the numeric form only in userId being a String.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveWordVideoEntry(userId, type, titleId, courseId, stepRate, loopCount, score, startTime, costTime, option, answer, content, extend);
        }
    }

    /**
     * 字词卡记录
     *
     * @param userId    用户id
     * @param typeId    字词卡资源类型
     */
    public static void saveWordCardEntry(int userId, String typeId, int courseId, int opType, int stepRate, int startTime, int costTime, Map<String, String> operation) {
        // costTime is an int here, unlike the long in saveWordVideoEntry.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveWordCardEntry(userId, typeId, courseId, opType, stepRate, startTime, costTime, operation);
        }
    }

    /**
     * 字词卡记录
     *
     * @param userId    用户id
     * @param typeId    字词卡资源类型
     */
    public static void saveWordCardEntry(String userId, String typeId, int courseId, int opType, int stepRate, int startTime, int costTime, Map<String, String> operation) {
        // Differs from the numeric form only in userId being a String.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveWordCardEntry(userId, typeId, courseId, opType, stepRate, startTime, costTime, operation);
        }
    }

    /**
     * 添加轻课点击记录
     */
    public static void saveLightCourseClickEntry(String actionId, Map<String, String> operation) {
        // Forwards an action ID and the map unchanged.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).saveLightCourseClickEntry(actionId, operation);
        }
    }

    /**
     * 事件埋点
     *
     * @param eventId 埋点ID
     */
    public static void eventPot(String eventId) {
        // Smallest eventPot form: the ID alone.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).eventPot(eventId);
        }
    }

    /**
     * 事件埋点
     *
     * @param eventId   埋点ID
     */
    public static void eventPot(String eventId, String Content) {
        // Adds one content String. It binds to the module's two-String eventPot.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).eventPot(eventId, Content);
        }
    }

    /**
     * 事件埋点
     *
     * @param eventId   埋点ID
     */
    public static void eventPot(String eventId, String Content, String Type) {
        // Three Strings. The compiler picks this overload by count, so an extra String changes
        // which module method runs.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).eventPot(eventId, Content, Type);
        }
    }

    /**
     * 事件埋点
     *
     * @param eventId   埋点ID
     */
    public static void eventPot(String eventId, Map<String, String> sceneTypePkg) {
        // A map second argument selects this overload over the two-String one.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).eventPot(eventId, sceneTypePkg);
        }
    }

    /**
     * 事件埋点
     *
     * @param eventId   埋点ID
     */
    public static void eventPot(String eventId, String eventValue, String playerOpenId, int startTime) {
        // An empty AnalysisModuleTypeMode array is supplied as the last argument, so callers of
        // this form never pass any module types.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).eventPot(eventId, eventValue, playerOpenId, startTime, new AnalysisModuleTypeMode[0]);
        }
    }

    /**
     * 页面统计
     */
    public static void onResume(Context context) {
        // Forwards the Context as given. The helper keeps no reference to it.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).onResume(context);
        }
    }

    /**
     * 页面统计结束
     */
    public static void onPause(Context context) {
        // Counterpart to onResume. This class keeps no state, so pairing each resume with a pause
        // is left to the caller and the module.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).onPause(context);
        }
    }

    /**
     * 页面统计开始
     */
    public static void onPageStart(String pageName) {
        // Counterpart of onPageEnd. pageName is forwarded as given.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).onPageStart(pageName);
        }
    }

    /**
     * 页面统计结束
     */
    public static void onPageEnd(String pageName) {
        // The same pageName string given to onPageStart should be passed here. Nothing in this
        // class checks that they match.
        IBBAnalysis bbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (bbAnalysis != null && bbAnalysis instanceof IBBSharjahAnalysis) {
            ((IBBSharjahAnalysis) bbAnalysis).onPageEnd(pageName);
        }
    }
}
