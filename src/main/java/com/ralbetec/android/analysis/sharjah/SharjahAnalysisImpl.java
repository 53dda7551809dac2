/*
 * Turns app calls into UserBehaviorEntry records and hands them to BusinessLogicManager. The calls
 * cover playback, downloads, clicks, course and word-card steps and custom events. A record is
 * either written to a typed event list or held per page. initModule must run first: it resolves
 * the config bean (given, restored from preferences, or default), sets up the shared network
 * client and timeouts, opens the module database, and starts the business logic now or, under
 * pre-init, later in aftInit. Each record gets the session id, optional page path codes from
 * BusinessLogicManager's per-page map, a read entry with a derived state, and filtered event args.
 * Daily per-album, usage and distance totals are accumulated in database rows.
 */
package com.ralbetec.android.analysis.sharjah;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.ImmutableArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.DBDataMigration;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.network.DataVerificationInterceptor;
import com.ralbetec.android.analysis.sharjah.network.converter.SharjahGsonConverterFactory;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * Holds little state of its own: two config references, the HTTP client builder, the exit
 * countdown, the per-album day map and an optional fetcher. Everything else lives in
 * BusinessLogicManager, SharjahDBManager and the BBSharjahAnalysis singleton, so most methods only
 * assemble entries and delegate.
 */
public class SharjahAnalysisImpl implements IBBSharjahAnalysis {

    /**
     * Logic names whose exit-upload callback counts toward a finished shutdown in
     * analyticsTerminate. Names are compared ignoring case. A callback naming anything else does
     * not move the countdown.
     */
    public final String[] logicClassName = new String[]{
            UserBehaviorAnalyticsLogic.class.getSimpleName()
    };
    /**
     * Config bean exactly as handed to initModule. It stays null when the module info carried none
     * or carried another bean type. aftInit and the pre-init check read this reference.
     */
    private SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean;
    /**
     * Resolved config used by the rest of the class, set by newBuilder. When a bean was given,
     * this is that same object with defaults filled in. Otherwise it is a copy restored from
     * preferences or a fresh default bean.
     */
    private SharjahAnalysisModuleConfigBuildBean analysisModuleConfigBuildBean;
    /**
     * Filled by requestBuilder during initModule and returned by getBuilder; null before then.
     */
    private OkHttpClient.Builder builder;
    /**
     * Number of listed logic exit callbacks still awaited. It starts at the length of
     * logicClassName, which is one, so a single matching callback brings it to zero.
     */
    private int exitRequestCallBackForSuccess = logicClassName.length;
    /**
     * Album id mapped to the DateUtil day on which that album was last recorded. recordAlbumInfo
     * reads and clears it.
     */
    private HashMap<Integer, Integer> checkAlbumInfoMap = new HashMap<>();
    /**
     * When set, it answers session-id and device-init lookups instead of AiolosAssistHelper.
     */
    private IAiolosParamFetcher mAiolosParamFetcher;

    @Override
    public void initModule(IAnalysisModuleInfo info) throws Exception {
        // Null info returns before any setup. The resolved config then stays null, so
        // getAnalysisModuleConfigBuildBean returns null and isDebugMode reports false.
        if (info == null) {
            return;
        }
        // Only a SharjahAnalysisModuleConfigBuildBean is taken. Any other bean type is ignored and
        // the field keeps its earlier value, which is null on a first call.
        if (info.getConfigBuildBean() != null && info.getConfigBuildBean() instanceof SharjahAnalysisModuleConfigBuildBean) {
            sharjahAnalysisModuleConfigBuildBean = (SharjahAnalysisModuleConfigBuildBean) info.getConfigBuildBean();
        }

        // Must run before initRetrofit. requestBuilder reads analysisModuleConfigBuildBean, which
        // newBuilder fills in. In the other order, a first call would find it null and every
        // timeout would fall back to three seconds.
        newBuilder(sharjahAnalysisModuleConfigBuildBean);

        initRetrofit();

        try {
            // Registers the module database under this config name. onCreate runs the data
            // migration when the database is first created; onUpgrade only logs the two versions.
            // An exception here is printed and initialisation carries on with the rest of the
            // steps.
            DatabaseManager.getInstance().initModule("dbconfig_sharjah", new IDatabaseListener() {
                @Override
                public void onCreate(SQLiteDatabase database) {
                    L.i("TEST_数据库创建", "onCreate");
                    DBDataMigration.getInstance().dataMigration();
                }

                @Override
                public void onUpgrade(int oldVersion, int newVersion) {
                    L.i("TEST_数据库升级", "" + oldVersion + " >>> " + newVersion);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a Sharjah bean, startup happens here. With pre-init set, startup is deferred
        // to aftInit.
        if (sharjahAnalysisModuleConfigBuildBean == null || !sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
            BusinessLogicManager.getInstance().startup();
        }

        // App key and channel are written only when non-empty, so a value stored by an earlier run
        // survives a bean that leaves them blank.
        if (sharjahAnalysisModuleConfigBuildBean != null) {
            String appkey = sharjahAnalysisModuleConfigBuildBean.getAppKey();
            String channel = sharjahAnalysisModuleConfigBuildBean.getChannel();

            if (!TextUtils.isEmpty(appkey)) {
                SpUtil.getInstance("sharjah_config").set("spf_key_appkey", appkey);
            }

            if (!TextUtils.isEmpty(channel)) {
                SpUtil.getInstance("sharjah_config").set("spf_key_channel", channel);
            }
        }
    }

    /**
     * Releases nothing; shutdown work is done by analyticsTerminate and forceAnalyticsTerminate.
     */
    @Override
    public void destroyModule() {

    }

    /**
     * Completes a deferred startup. The pre-init flag is cleared before startup, so a second
     * aftInit call does nothing. Without a bean, or with pre-init off, startup already ran in
     * initModule and this method is a no-op.
     */
    @Override
    public void aftInit() {
        if (sharjahAnalysisModuleConfigBuildBean != null) {
            if (sharjahAnalysisModuleConfigBuildBean.isPreInit()) {
                sharjahAnalysisModuleConfigBuildBean.setPreInit(false);
                BusinessLogicManager.getInstance().startup();
            }
        }
    }

    /**
     * Every eventPot overload ignores its mode arguments and funnels into customReport through the
     * map overload. Here the map is empty, so getBaseUserBehaviorEntry attaches no event args at
     * all.
     */
    @Override
    public void eventPot(String eventCode, AnalysisModuleTypeMode... mode) {
        L.i("bb_sharjah", "eventPot");
        eventPot(eventCode, new HashMap<String, String>());
    }

    /**
     * The second code is stored under the key secondCode. A null or empty value is dropped later
     * by checkSaveMapArgs, which leaves an entry with no args.
     */
    @Override
    public void eventPot(String eventCode, String secondCode, AnalysisModuleTypeMode... mode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("secondCode", secondCode);
        eventPot(eventCode, map);
    }

    /**
     * events2 and vendor become msg1 and msg2. Both keys pass verifyInfo, and each value is kept
     * only when non-empty.
     */
    @Override
    public void eventPot(String eventCode, String events2, String vendor, AnalysisModuleTypeMode... mode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msg1", events2);
        map.put("msg2", vendor);
        eventPot(eventCode, map);
    }

    /**
     * All eventPot variants end here. Keys still pass verifyInfo, so secondCode or msg1 survive,
     * while a one-character or digit-led key would be dropped silently.
     */
    @Override
    public void eventPot(String eventCode, Map<String, String> maps, AnalysisModuleTypeMode... mode) {
        customReport(eventCode, maps);
    }

    /**
     * The duration is always a non-empty decimal string, so even 0 is reported as "0", unlike
     * empty message values.
     */
    @Override
    public void eventPot(String eventCode, String msg1, String msg2, int INT, AnalysisModuleTypeMode... mode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msg1", msg1);
        map.put("msg2", msg2);
        map.put("duration", String.valueOf(INT));
        eventPot(eventCode, map);
    }

    /**
     * Numeric ids are converted to decimal strings and the string overload does the work.
     */
    @Override
    public void topicClick(int subjectId, int albumId, Map<String, String> extraArgsMap) {
        topicClick(String.valueOf(subjectId), String.valueOf(albumId), extraArgsMap);
    }

    /**
     * The page name comes from BBSharjahAnalysis, falling back to the current activity's class
     * name. Source codes come from the path stored for that page: its source, or its target when
     * the source is absent. Target codes come only from the stored target, so an unknown page
     * leaves both sets empty. Nav codes and the target area are always empty here.
     */
    @Override
    public void topicClick(String subjectId, String albumId, Map<String, String> extraArgsMap) {
        String pageName = BBSharjahAnalysis.getInstance().getPageName();

        if (TextUtils.isEmpty(pageName)) {
            pageName = getCurrentPageName();
        }

        PagePathDataEntry pagePath;
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        String sourceNavCode = "";
        String targetSectionCode = "";
        String targetPageCode = "";
        String targetAreaCode = "";
        String targetNavCode = "";
        pagePath = getSourcePathData(pageName);

        if (pagePath != null) {
            sourceSectionCode = pagePath.getSectionCode();
            sourcePageCode = pagePath.getPageCode();
            sourceAreaCode = pagePath.getAreaCode();
        }

        pagePath = getTargetPathData(pageName);

        if (pagePath != null) {
            targetSectionCode = pagePath.getSectionCode();
            targetPageCode = pagePath.getPageCode();
        }

        // With page-view monitoring on, empty source or target codes make customTopicClick discard
        // the click without recording it.
        customTopicClick("视频专辑点击", pageName, subjectId, albumId, sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode, targetSectionCode, targetPageCode, targetAreaCode, targetNavCode, extraArgsMap);
    }

    /**
     * Records only the Name arg plus filtered extras. A null or empty name leaves no Name key. The
     * entry is dated now and filed under the normal event type.
     */
    @Override
    public void mediaToSearch(String name, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("搜索");

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "Name", name);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    /**
     * Unlike the click methods, this one uses the page name as given. When no path is stored for
     * it, the target falls back to fixed section and page codes while the source stays empty. With
     * page-view monitoring on, customPlayVideoCount then drops the event because the source codes
     * are empty, so the fallback reaches the record only when monitoring is off.
     */
    @Override
    public void temporaryPlayVideoCountToReport(String funcName, String pageName, String mediaId, int readSecond, String albumId, String bitType, String cloudId, String playNet, String categoryID, long fileSize, String no, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, int isPlay, Map<String, String> extraArgsMap) {
        PagePathDataEntry pagePath;
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        String sourceNavCode = "";
        String targetSectionCode = "";
        String targetPageCode = "";
        String targetAreaCode = "";
        String targetNavCode = "";
        pagePath = getSourcePathData(pageName);

        if (pagePath != null) {
            sourceSectionCode = pagePath.getSectionCode();
            sourcePageCode = pagePath.getPageCode();
            sourceAreaCode = pagePath.getAreaCode();
        }

        pagePath = getTargetPathData(pageName);

        if (pagePath != null) {
            targetSectionCode = pagePath.getSectionCode();
            targetPageCode = pagePath.getPageCode();
        } else {
            targetSectionCode = "宝宝看";
            targetPageCode = "视频播放页";
        }

        // A null or empty funcName becomes the same event code that both playVideoCount overloads
        // pass explicitly.
        if (TextUtils.isEmpty(funcName)) {
            funcName = "视频播放";
        }

        customPlayVideoCount(funcName, pageName, mediaId, readSecond, albumId, bitType, cloudId, playNet, categoryID, fileSize, no, sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode, targetSectionCode, targetPageCode, targetAreaCode, targetNavCode, startTime, isCompleteRead, readId, isValidPlay, bufferCount, isPlay, extraArgsMap);
    }

    /**
     * Numeric ids become decimal strings. isPlay is fixed at 0, which customPlayVideoCount stores
     * as the read entry's exit value.
     */
    @Override
    public void playVideoCount(String pageName, int mediaId, int readSecond, int albumId, String bitType, String cloudId, int playNet, int categoryID, long fileSize, int no, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, Map<String, String> extraArgsMap) {
        temporaryPlayVideoCountToReport("视频播放", pageName, String.valueOf(mediaId), readSecond, String.valueOf(albumId), bitType, cloudId, String.valueOf(playNet), String.valueOf(categoryID), fileSize, String.valueOf(no), startTime, isCompleteRead, readId, isValidPlay, bufferCount, 0, extraArgsMap);
    }

    /**
     * Same as the int overload. String.valueOf on a non-null String returns the same text, so
     * these ids pass through unchanged.
     */
    @Override
    public void playVideoCount(String pageName, String mediaId, int readSecond, String albumId, String bitType, String cloudId, String playNet, String categoryID, long fileSize, String no, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, Map<String, String> extraArgsMap) {
        temporaryPlayVideoCountToReport("视频播放", pageName, String.valueOf(mediaId), readSecond, String.valueOf(albumId), bitType, cloudId, String.valueOf(playNet), String.valueOf(categoryID), fileSize, String.valueOf(no), startTime, isCompleteRead, readId, isValidPlay, bufferCount, 0, extraArgsMap);
    }

    /**
     * Converts the numeric ids to decimal strings and delegates to the string overload.
     */
    @Override
    public void playVideoSoundModeCount(int mediaId, int albumId, int audioId, int readSecond, String bitRate, String cloudId, int playNet, long fileSize, long startTime, int isCompleteRead, int readId, int isValidPlay, Map<String, String> extraArgsMap) {
        playVideoSoundModeCount(String.valueOf(mediaId), String.valueOf(albumId), String.valueOf(audioId), readSecond, bitRate, cloudId, String.valueOf(playNet), fileSize, startTime, isCompleteRead, readId, isValidPlay, extraArgsMap);
    }

    /**
     * No page path is attached. pageSecond is the absolute gap between now and startTime in whole
     * seconds: a start 95,400 ms ago gives 95. The record is dated startTime rather than now, uses
     * audioId as sharjahId, and goes under the play event type.
     */
    @Override
    public void playVideoSoundModeCount(String mediaId, String albumId, String audioId, int readSecond, String bitRate, String cloudId, String playNet, long fileSize, long startTime, int isCompleteRead, int readId, int isValidPlay, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("视频听声音");

        // createUserReadEntry derives the state from isCompleteRead, readId and isValidPlay. The
        // buffer count is fixed at 0 for sound mode.
        UserReadEntry userReadEntry = createUserReadEntry(readSecond, isCompleteRead, readId, isValidPlay, (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000), 0);

        userBehavior.setRead(userReadEntry);
        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "MediaID", String.valueOf(mediaId));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(albumId));
        checkSaveMapArgs(eventArg, "AudioID", String.valueOf(audioId));
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "BitRate", bitRate);
        // getMbFileSize truncates the size divided by 1024. A size below 1024 bytes gives "0",
        // which is still kept because it is not empty.
        checkSaveMapArgs(eventArg, "FileSize", getMbFileSize(fileSize));
        checkSaveMapArgs(eventArg, "PlayNet", String.valueOf(playNet));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(audioId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_play");
    }

    /**
     * Converts the numeric ids, network and category to decimal strings before delegating.
     */
    @Override
    public void videoDownloadCount(int mediaId, int albumId, String bitType, String cloudId, int playNet, int categoryID, long fileSize, long startTime, int readId, Map<String, String> extraArgsMap) {
        videoDownloadCount(String.valueOf(mediaId), String.valueOf(albumId), bitType, cloudId, String.valueOf(playNet), String.valueOf(categoryID), fileSize, startTime, readId, extraArgsMap);
    }

    /**
     * Dated startTime and filed under the download event type with mediaId as sharjahId. The read
     * entry carries no read or page seconds, and the args hold the media's ids, stream and size.
     */
    @Override
    public void videoDownloadCount(String mediaId, String albumId, String bitType, String cloudId, String playNet, String categoryID, long fileSize, long startTime, int readId, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("视频下载");

        UserReadEntry userReadEntry = createUserReadEntry(0, readId, 0, 0, 0, 0);
        userBehavior.setRead(userReadEntry);
        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "MediaID", String.valueOf(mediaId));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(albumId));
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "BitType", bitType);
        checkSaveMapArgs(eventArg, "PlayNet", String.valueOf(playNet));
        checkSaveMapArgs(eventArg, "CategoryID", String.valueOf(categoryID));
        checkSaveMapArgs(eventArg, "FileSize", getMbFileSize(fileSize));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(mediaId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_download");
    }

    /**
     * Resolves the page name the same way as topicClick. When no path is stored for the page, the
     * target falls back to fixed audio codes. The same monitoring rule as video applies: empty
     * source codes make customPlayAudioCount drop the event when page-view monitoring is on.
     */
    @Override
    public void temporaryPlayAudioCountToReport(String audioId, int readSecond, String albumId, String bitRate, String cloudId, String playNet, long fileSize, String no, long startTime, int isCompleteRead, int readId, int isValidPlay, int isPlay, Map<String, String> extraArgsMap) {
        String pageName = BBSharjahAnalysis.getInstance().getPageName();

        if (TextUtils.isEmpty(pageName)) {
            pageName = getCurrentPageName();
        }

        PagePathDataEntry pagePath;
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        String sourceNavCode = "";
        String targetSectionCode = "";
        String targetPageCode = "";
        String targetAreaCode = "";
        String targetNavCode = "";
        pagePath = getSourcePathData(pageName);

        if (pagePath != null) {
            sourceSectionCode = pagePath.getSectionCode();
            sourcePageCode = pagePath.getPageCode();
            sourceAreaCode = pagePath.getAreaCode();
        }

        pagePath = getTargetPathData(pageName);

        if (pagePath != null) {
            targetSectionCode = pagePath.getSectionCode();
            targetPageCode = pagePath.getPageCode();
        } else {
            targetSectionCode = "宝宝听";
            targetPageCode = "音频播放页";
        }

        customPlayAudioCount("音频播放", pageName, audioId, readSecond, albumId, bitRate, cloudId, playNet, fileSize, no, sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode, targetSectionCode, targetPageCode, targetAreaCode, targetNavCode, startTime, isCompleteRead, readId, isValidPlay, isPlay, extraArgsMap);
    }

    /**
     * Converts numeric values to strings and fixes isPlay at 0.
     */
    @Override
    public void playAudioCount(int audioId, int readSecond, int albumId, String bitRate, String cloudId, int playNet, long fileSize, int no, long startTime, int isCompleteRead, int readId, int isValidPlay, Map<String, String> extraArgsMap) {
        temporaryPlayAudioCountToReport(String.valueOf(audioId), readSecond, String.valueOf(albumId), bitRate, cloudId, String.valueOf(playNet), fileSize, String.valueOf(no), startTime, isCompleteRead, readId, isValidPlay, 0, extraArgsMap);
    }

    /**
     * Same as the int overload; the String.valueOf calls return non-null strings unchanged.
     */
    @Override
    public void playAudioCount(String audioId, int readSecond, String albumId, String bitRate, String cloudId, String playNet, long fileSize, String no, long startTime, int isCompleteRead, int readId, int isValidPlay, Map<String, String> extraArgsMap) {
        temporaryPlayAudioCountToReport(String.valueOf(audioId), readSecond, String.valueOf(albumId), bitRate, cloudId, String.valueOf(playNet), fileSize, String.valueOf(no), startTime, isCompleteRead, readId, isValidPlay, 0, extraArgsMap);
    }

    /**
     * Converts the numeric ids and network to decimal strings before delegating.
     */
    @Override
    public void audioDownloadCount(int audioId, int albumId, String bitRate, String cloudId, int playNet, long fileSize, long startTime, int readId, Map<String, String> extraArgsMap) {
        audioDownloadCount(String.valueOf(audioId), String.valueOf(albumId), bitRate, cloudId, String.valueOf(playNet), fileSize, startTime, readId, extraArgsMap);
    }

    /**
     * Built like videoDownloadCount but keyed by audioId and carrying the bit rate instead of type
     * and category. Dated startTime under the download event type.
     */
    @Override
    public void audioDownloadCount(String audioId, String albumId, String bitRate, String cloudId, String playNet, long fileSize, long startTime, int readId, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("音频下载");

        UserReadEntry userReadEntry = createUserReadEntry(0, readId, 0, 0, 0, 0);
        userBehavior.setRead(userReadEntry);
        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "AudioID", String.valueOf(audioId));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(albumId));
        checkSaveMapArgs(eventArg, "BitRate", String.valueOf(bitRate));
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "PlayNet", String.valueOf(playNet));
        checkSaveMapArgs(eventArg, "FileSize", getMbFileSize(fileSize));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(audioId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_download");
    }

    /**
     * Converts the subject id to a string and delegates.
     */
    @Override
    public void audioTopicClick(int subjectId, Map<String, String> extraArgsMap) {
        audioTopicClick(String.valueOf(subjectId), extraArgsMap);
    }

    /**
     * subjectId is passed into customAudioTopicClick's albumId parameter, so it is reported under
     * the AlbumID key and becomes the sharjahId. A missing stored target falls back to fixed audio
     * album-page codes.
     */
    @Override
    public void audioTopicClick(String subjectId, Map<String, String> extraArgsMap) {
        String pageName = BBSharjahAnalysis.getInstance().getPageName();

        if (TextUtils.isEmpty(pageName)) {
            pageName = getCurrentPageName();
        }

        PagePathDataEntry pagePath;
        String sourceSectionCode = "";
        String sourcePageCode = "";
        String sourceAreaCode = "";
        String sourceNavCode = "";
        String targetSectionCode = "";
        String targetPageCode = "";
        String targetAreaCode = "";
        String targetNavCode = "";
        pagePath = getSourcePathData(pageName);

        if (pagePath != null) {
            sourceSectionCode = pagePath.getSectionCode();
            sourcePageCode = pagePath.getPageCode();
            sourceAreaCode = pagePath.getAreaCode();
        }

        pagePath = getTargetPathData(pageName);

        if (pagePath != null) {
            targetSectionCode = pagePath.getSectionCode();
            targetPageCode = pagePath.getPageCode();
        } else {
            targetSectionCode = "宝宝听";
            targetPageCode = "专辑详细页";
        }


        customAudioTopicClick("音频专辑点击", pageName, subjectId, sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode, targetSectionCode, targetPageCode, targetAreaCode, targetNavCode, extraArgsMap);
    }

    /**
     * sourceApp, sourcePath and targetId are stored under AppName, AppKey and AppID; each key is
     * omitted when its value is empty.
     */
    @Override
    public void openToMiniProgram(String sourceApp, String sourcePath, String targetId, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("打开小程序");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AppName", sourceApp);
        checkSaveMapArgs(eventArg, "AppKey", sourcePath);
        checkSaveMapArgs(eventArg, "AppID", targetId);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    /**
     * Converts the numeric ids to decimal strings before delegating.
     */
    @Override
    public void videoPlayError(int mediaId, int albumId, String bitType, String cloudId, String error, Map<String, String> extraArgsMap) {
        videoPlayError(String.valueOf(mediaId), String.valueOf(albumId), bitType, cloudId, error, extraArgsMap);
    }

    /**
     * A normal-type event dated now, with no page path or read entry; the error text is omitted
     * when empty.
     */
    @Override
    public void videoPlayError(String mediaId, String albumId, String bitType, String cloudId, String error, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("视频播放失败");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "MediaID", String.valueOf(mediaId));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(albumId));
        checkSaveMapArgs(eventArg, "BitType", bitType);
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "Error", error);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void audioPlayError(int audioId, int albumId, String bitRate, String cloudId, String error, Map<String, String> extraArgsMap) {
        audioPlayError(String.valueOf(audioId), String.valueOf(albumId), bitRate, cloudId, error, extraArgsMap);
    }

    /**
     * Mirrors videoPlayError but with the audio id and bit rate, under its own event code.
     */
    @Override
    public void audioPlayError(String audioId, String albumId, String bitRate, String cloudId, String error, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("音频播放失败");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AudioID", String.valueOf(audioId));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(albumId));
        checkSaveMapArgs(eventArg, "BitRate", bitRate);
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "Error", error);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    /**
     * Filed under the unlimited-report event type, unlike customEventsReport, which uses the
     * normal type. No page path or read entry is attached, and in debug mode the entry is logged
     * before it is handed over.
     */
    @Override
    public void customReport(String eventKey, Map<String, String> extraArgsMap) {
        UserBehaviorEntry userBehaviorEntry = getBaseUserBehaviorEntry(eventKey, extraArgsMap);
        userBehaviorEntry.setCreateDate(System.currentTimeMillis());
        printData(userBehaviorEntry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehaviorEntry, "event_type_unlimited_report");
    }

    /**
     * Synchronized, so two callers on this instance cannot read the same stored totals and lose
     * one increment. Example: a stored 600 seconds and 2 startups plus a call with 120 and 1 gives
     * 720 and 3, written to rows whose createday matches today's value. When SharjahDBManager
     * returns no row, a new one is saved holding just the given values.
     */
    @Override
    public synchronized void saveUserUsageEntry(long usageTime, int startupCount) {
        int createday = DateUtil.getInstance().getCurrentData();

        UserUsageEntry userUsageEntry = SharjahDBManager.getInstance().getUserUsageEntry();

        if (userUsageEntry != null) {
            long _usageTime = userUsageEntry.getUsageTime();
            _usageTime += usageTime;

            int _startupCount = userUsageEntry.getStartupCount();

            _startupCount += startupCount;

            userUsageEntry.setCreateDay(createday);
            userUsageEntry.setUsageTime(_usageTime);
            userUsageEntry.setStartupCount(_startupCount);

            userUsageEntry.updateAll("createday like ?", String.valueOf(createday));

        } else {
            UserUsageEntry _userUsageEntry = new UserUsageEntry();
            _userUsageEntry.setCreateDay(createday);
            _userUsageEntry.setUsageTime(usageTime);
            _userUsageEntry.setStartupCount(startupCount);
            _userUsageEntry.save();

        }
    }

    /**
     * Accumulates the two counters the same way as usage. Example: a stored check count of 3 plus
     * 2 gives 5. The updating object carries only the day and the two counts.
     */
    @Override
    public void saveUserDistanceEntry(int checkCount, int maskCount) {
        int createday = DateUtil.getInstance().getCurrentData();

        UserDistanceEntry userDistanceEntry = new UserDistanceEntry();
        userDistanceEntry.setCreateDay(createday);

        UserDistanceEntry mUserDistanceEntry = SharjahDBManager.getInstance().getUserDistanceEntry();

        if (mUserDistanceEntry != null) {
            int _checkCount = mUserDistanceEntry.getDisReCheckCount();
            _checkCount += checkCount;

            int _maskCount = mUserDistanceEntry.getDisReMaskCount();
            _maskCount += maskCount;

            userDistanceEntry.setDisReCheckCount(_checkCount);
            userDistanceEntry.setDisReMaskCount(_maskCount);

            userDistanceEntry.updateAll("createday like ?", String.valueOf(createday));
        } else {
            userDistanceEntry.setDisReCheckCount(checkCount);
            userDistanceEntry.setDisReMaskCount(maskCount);

            userDistanceEntry.save();
        }
    }

    @Override
    public void saveUserVideoEntry(int albumId, String albumName, String subjectName, String img) {
        saveUserVideoEntry(String.valueOf(albumId), albumName, subjectName, img);
    }

    /**
     * The public entry only registers the album through recordAlbumInfo with play type 0; play
     * time and count are not changed here.
     */
    @Override
    public void saveUserVideoEntry(String albumId, String albumName, String subjectName, String img) {
        recordAlbumInfo(albumId, albumName, subjectName, img, 0);
    }

    /**
     * Adds playTime and playCount to the row matching play type, the day of mills_timestamp, and
     * album id. Example: a stored 300 seconds and 2 plays plus 60 and 1 gives 360 and 3. The
     * updating object also carries the given name, subtitle and image. Album ids of zero or less
     * are ignored, and any exception is printed and swallowed.
     */
    protected void saveUserVideoEntry(int playType, long mills_timestamp, int albumId, String albumName, String subjectName, String img, long playTime, int playCount) {
        if (albumId <= 0) {
            return;
        }

        try {
            int createday = DateUtil.getInstance().timeToDate(mills_timestamp);

            UserVideoEntry userVideoEntry = new UserVideoEntry();
            userVideoEntry.setPlayType(playType);
            userVideoEntry.setCreateDay(createday);
            userVideoEntry.setAlbumID(albumId);
            userVideoEntry.setAlbumName(albumName);
            userVideoEntry.setSubTitle(subjectName);
            userVideoEntry.setImg(img);

            UserVideoEntry mUserVideoEntry = SharjahDBManager.getInstance().getUserVideoEntry(playType, mills_timestamp, albumId);

            if (mUserVideoEntry != null) {
                long _playTime = mUserVideoEntry.getPlayTime();
                _playTime += playTime;

                int _playCount = mUserVideoEntry.getPlayCount();
                _playCount += playCount;

                userVideoEntry.setPlayTime(_playTime);
                userVideoEntry.setPlayCount(_playCount);

                userVideoEntry.updateAll("playtype like ? and createday like ? and albumid like ?", String.valueOf(playType), String.valueOf(createday), String.valueOf(albumId));
            } else {
                userVideoEntry.setPlayTime(playTime);
                userVideoEntry.setPlayCount(playCount);

                userVideoEntry.save();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveUserAudioEntry(int albumId, String albumName, String subjectName, String img) {
        saveUserAudioEntry(String.valueOf(albumId), albumName, subjectName, img);
    }

    @Override
    public void saveUserAudioEntry(String albumId, String albumName, String subjectName, String img) {
        recordAlbumInfo(albumId, albumName, subjectName, img, 1);
    }

    /**
     * Audio counterpart keyed by day and album id only. Unlike the video variant it has no try
     * block, so exceptions from the date or database calls reach the caller.
     */
    protected void saveUserAudioEntry(long mills_timestamp, int albumId, String albumName, String subjectName, String img, long playTime, int playCount) {
        if (albumId <= 0) {
            return;
        }

        int createday = DateUtil.getInstance().timeToDate(mills_timestamp);

        UserAudioEntry userAudioEntry = new UserAudioEntry();
        userAudioEntry.setCreateDay(createday);
        userAudioEntry.setAlbumID(albumId);
        userAudioEntry.setAlbumName(albumName);
        userAudioEntry.setSubTitle(subjectName);
        userAudioEntry.setImg(img);

        UserAudioEntry mUserAudioEntry = SharjahDBManager.getInstance().getUserAudioEntry(mills_timestamp, albumId);

        if (mUserAudioEntry != null) {
            long _playTime = mUserAudioEntry.getPlayTime();
            _playTime += playTime;

            int _playCount = mUserAudioEntry.getPlayCount();
            _playCount += playCount;

            userAudioEntry.setPlayTime(_playTime);
            userAudioEntry.setPlayCount(_playCount);

            userAudioEntry.updateAll("createday like ? and albumid like ?", String.valueOf(createday), String.valueOf(albumId));
        } else {
            userAudioEntry.setPlayTime(playTime);
            userAudioEntry.setPlayCount(playCount);

            userAudioEntry.save();

        }
    }

    /**
     * Emptying the map lets recordAlbumInfo write every album again, even on a day it was already
     * recorded.
     */
    @Override
    public void resetCheckDevelopmentHistroyAlbumInfoMap() {
        if (checkAlbumInfoMap == null || checkAlbumInfoMap.isEmpty()) {
            return;
        }

        checkAlbumInfoMap.clear();
    }

    /**
     * Ends the session. It sends a fixed event through the helper, then asks every logic for its
     * exit upload. It finishes by releasing BBSharjahAnalysis and calling exitCallBack; the
     * callback may be null.
     */
    @Override
    public void analyticsTerminate(final IEasyExitCallBack exitCallBack) {

        final long enterTime = System.currentTimeMillis();

        UmengAssistHelper.eventPot("z011");

        L.i("bb_sharjah", "退出上报：" + System.currentTimeMillis());
        BusinessLogicManager.getInstance().exitReport(new IExitRequestCallBack() {
            @Override
            public void requestCallBackInterface(String logicName) {
                // Elapsed time is measured from entry to this method, not from the start of the
                // upload request.
                long time = System.currentTimeMillis() - enterTime;

                for (String _logicName : logicClassName) {
                    if (logicName.equalsIgnoreCase(_logicName)) {
                        exitRequestCallBackForSuccess--;
                    }
                }

                // Finishes when 3000 ms have passed or every listed logic has reported. Example:
                // the one listed logic reports after 1,200 ms, the count drops from 1 to 0, and
                // release runs. A callback naming another logic at 3,500 ms also finishes, because
                // the time limit is met. A callback meeting neither condition changes nothing.
                if (time >= 3000 || exitRequestCallBackForSuccess == 0) {
                    BBSharjahAnalysis.getInstance().release();
                    if (exitCallBack != null) {
                        exitCallBack.exitCallBack();
                    }
                }
            }
        });

        // An offline device releases and calls back at once instead of waiting for upload
        // callbacks. If the connectivity check itself throws, the exception is printed and the
        // method relies on the callbacks alone.
        try {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                BBSharjahAnalysis.getInstance().release();
                if (exitCallBack != null) {
                    exitCallBack.exitCallBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: the BBSharjahAnalysis singleton is released first, then the behavior logic is asked
     * to write its pending data through forceExitInsertDB.
     */
    @Override
    public void forceAnalyticsTerminate() {
        BBSharjahAnalysis.getInstance().release();
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().forceExitInsertDB();
    }

    /**
     * An empty or null token is logged and dropped; the helper is never called with it.
     */
    @Override
    public void submitToken(String token, int type) {
        if (TextUtils.isEmpty(token)) {
            L.e("bb_sharjah", "token不能为空");
            return;
        }

        AiolosAssistHelper.submitPushToken(token, type);
    }

    @Override
    public void updateUserTag(long userID, String key, Map<String, String> tagValue) {
        AiolosAssistHelper.updateUserTag(userID, key, tagValue);
    }

    /**
     * Delegates to the push-click presenter that BusinessLogicManager holds.
     */
    @Override
    public void submitPushClick(String pushId) {
        BusinessLogicManager.getInstance().pushCLickPresenter().pushClick(pushId);
    }

    /**
     * Forced uploads are triggered before the login is passed to the helper.
     */
    @Override
    public void loginAction(long userID, String account, int accountType, long loginTime, long expireTime) {
        accountLoginStatusChange();
        AiolosAssistHelper.loginAction(userID, account, accountType, loginTime, expireTime);
    }


    /**
     * Forces an upload of behavior data, then of development-history and page-view data only when
     * those features are on in the config held by BBSharjahAnalysis.
     */
    @Override
    public void accountLoginStatusChange() {
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().coerceUploadReport();

        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }

        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            BusinessLogicManager.getInstance().pageViewMonitorLogic().coerceUploadReport();
        }
    }

    /**
     * The fetcher, when set through setAiolosParamFetcher, answers instead of the helper.
     */
    @Override
    public String getDeviceInitInfo() {
        if (mAiolosParamFetcher != null) {
            return mAiolosParamFetcher.getDeviceInitInfo();
        }

        return AiolosAssistHelper.getDeviceInitInfo();
    }

    @Override
    public void setAiolosParamFetcher(IAiolosParamFetcher mAiolosParamFetcher) {
        this.mAiolosParamFetcher = mAiolosParamFetcher;
    }

    /**
     * Reads the resolved config held here, not the one on BBSharjahAnalysis. Before initModule it
     * is null, so nothing uploads.
     */
    @Override
    public void uploadDevelopmentHistory() {
        if (analysisModuleConfigBuildBean != null && analysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics()) {
            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
    }

    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        AiolosAssistHelper.setMsaData(oaid, vaid, aaid);
    }

    /**
     * Converts every numeric id to a decimal string; the star count and read seconds stay ints.
     */
    @Override
    public void saveCourseDetailEntry(
            long AccountID,
            int BabyID,
            int CourseCateID,
            int CourseThemeID,
            int CourseID,
            int DayCourseID,
            int StarCount,
            int readSecond,
            Map<String, String> extraArgsMap
    ) {
        saveCourseDetailEntry(
                String.valueOf(AccountID),
                String.valueOf(BabyID),
                String.valueOf(CourseCateID),
                String.valueOf(CourseThemeID),
                String.valueOf(CourseID),
                String.valueOf(DayCourseID),
                StarCount,
                readSecond,
                extraArgsMap
        );
    }

    /**
     * The read entry sets only readSecond; state, page seconds and scroll count are not set here.
     * All seven id and count args are added, each dropped when empty, and the entry is dated now
     * under the normal event type.
     */
    @Override
    public void saveCourseDetailEntry(
            String AccountID,
            String BabyID,
            String CourseCateID,
            String CourseThemeID,
            String CourseID,
            String DayCourseID,
            int StarCount,
            int readSecond,
            Map<String, String> extraArgsMap
    ) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("课程详细");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AccountID", String.valueOf(AccountID));
        checkSaveMapArgs(eventArg, "BabyID", String.valueOf(BabyID));
        checkSaveMapArgs(eventArg, "CourseCateID", String.valueOf(CourseCateID));
        checkSaveMapArgs(eventArg, "CourseThemeID", String.valueOf(CourseThemeID));
        checkSaveMapArgs(eventArg, "CourseID", String.valueOf(CourseID));
        checkSaveMapArgs(eventArg, "DayCourseID", String.valueOf(DayCourseID));
        checkSaveMapArgs(eventArg, "StarCount", String.valueOf(StarCount));
        checkSaveMap(eventArg, extraArgsMap);
        UserReadEntry userReadEntry = new UserReadEntry();
        userReadEntry.setReadSecond(String.valueOf(readSecond));
        userBehavior.setRead(userReadEntry);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    /**
     * Converts the numeric ids to decimal strings before delegating.
     */
    @Override
    public void saveCourseListEntry(
            long AccountID,
            int BabyID,
            int CourseCateID,
            Map<String, String> extraArgsMap
    ) {
        saveCourseListEntry(
                String.valueOf(AccountID),
                String.valueOf(BabyID),
                String.valueOf(CourseCateID),
                extraArgsMap
        );
    }

    /**
     * A normal-type event dated now with three id args and no read entry.
     */
    @Override
    public void saveCourseListEntry(
            String AccountID,
            String BabyID,
            String CourseCateID,
            Map<String, String> extraArgsMap
    ) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("课程列表");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AccountID", String.valueOf(AccountID));
        checkSaveMapArgs(eventArg, "BabyID", String.valueOf(BabyID));
        checkSaveMapArgs(eventArg, "CourseCateID", String.valueOf(CourseCateID));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void saveCourseClockEntry(
            long AccountID,
            int BabyID,
            int CourseCateID,
            int CourseThemeID,
            int CourseID,
            int DayCourseID,
            String ClockDay,
            Map<String, String> extraArgsMap
    ) {
        // The clock day is passed through as given.
        saveCourseClockEntry(
                String.valueOf(AccountID),
                String.valueOf(BabyID),
                String.valueOf(CourseCateID),
                String.valueOf(CourseThemeID),
                String.valueOf(CourseID),
                String.valueOf(DayCourseID),
                ClockDay,
                extraArgsMap
        );
    }

    /**
     * Like saveCourseListEntry but with the theme, course and day-course ids plus ClockDay; an
     * empty ClockDay is omitted.
     */
    @Override
    public void saveCourseClockEntry(
            String AccountID,
            String BabyID,
            String CourseCateID,
            String CourseThemeID,
            String CourseID,
            String DayCourseID,
            String ClockDay,
            Map<String, String> extraArgsMap
    ) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("课程打卡");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AccountID", String.valueOf(AccountID));
        checkSaveMapArgs(eventArg, "BabyID", String.valueOf(BabyID));
        checkSaveMapArgs(eventArg, "CourseCateID", String.valueOf(CourseCateID));
        checkSaveMapArgs(eventArg, "CourseThemeID", String.valueOf(CourseThemeID));
        checkSaveMapArgs(eventArg, "CourseID", String.valueOf(CourseID));
        checkSaveMapArgs(eventArg, "DayCourseID", String.valueOf(DayCourseID));
        checkSaveMapArgs(eventArg, "ClockDay", ClockDay);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void saveCourseStepEntry(
            long AccountID,
            int BabyID,
            int CourseCateID,
            int CourseThemeID,
            int CourseID,
            int DayCourseID,
            int StarCount,
            int readSecond,
            Map<String, String> extraArgsMap
    ) {
        saveCourseStepEntry(
                String.valueOf(AccountID),
                String.valueOf(BabyID),
                String.valueOf(CourseCateID),
                String.valueOf(CourseThemeID),
                String.valueOf(CourseID),
                String.valueOf(DayCourseID),
                StarCount,
                readSecond,
                extraArgsMap
        );
    }

    /**
     * Same shape as saveCourseDetailEntry, with readSecond as the only read field, but under a
     * different event code.
     */
    @Override
    public void saveCourseStepEntry(
            String AccountID,
            String BabyID,
            String CourseCateID,
            String CourseThemeID,
            String CourseID,
            String DayCourseID,
            int StarCount,
            int readSecond,
            Map<String, String> extraArgsMap
    ) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("课程步骤");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AccountID", String.valueOf(AccountID));
        checkSaveMapArgs(eventArg, "BabyID", String.valueOf(BabyID));
        checkSaveMapArgs(eventArg, "CourseCateID", String.valueOf(CourseCateID));
        checkSaveMapArgs(eventArg, "CourseThemeID", String.valueOf(CourseThemeID));
        checkSaveMapArgs(eventArg, "CourseID", String.valueOf(CourseID));
        checkSaveMapArgs(eventArg, "DayCourseID", String.valueOf(DayCourseID));
        checkSaveMapArgs(eventArg, "StarCount", String.valueOf(StarCount));
        checkSaveMap(eventArg, extraArgsMap);
        UserReadEntry userReadEntry = new UserReadEntry();
        userReadEntry.setReadSecond(String.valueOf(readSecond));
        userBehavior.setRead(userReadEntry);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void addPictureBookRecord(
            int AudioID,
            int AlbumID,
            int ReadPage,
            int TotalPage,
            int readSecond,
            long startTime,
            int isCompleteRead,
            int readId,
            int isValidPlay,
            int bufferCount,
            Map<String, String> extraArgsMap
    ) {
        // Numeric ids and page numbers become decimal strings; the timing and read flags pass
        // through unchanged.
        addPictureBookRecord(
                String.valueOf(AudioID),
                String.valueOf(AlbumID),
                String.valueOf(ReadPage),
                String.valueOf(TotalPage),
                readSecond,
                startTime,
                isCompleteRead,
                readId,
                isValidPlay,
                bufferCount,
                extraArgsMap
        );
    }

    @Override
    public void addPictureBookRecord(
            String AudioID,
            String AlbumID,
            String ReadPage,
            String TotalPage,
            int readSecond,
            long startTime,
            int isCompleteRead,
            int readId,
            int isValidPlay,
            int bufferCount,
            Map<String, String> extraArgsMap
    ) {
        // A play-type record dated startTime, with AudioID as sharjahId. bufferCount is passed
        // into the read entry, which stores it as the scroll count. pageSecond is derived from
        // startTime in whole seconds.
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("绘本播放");

        UserReadEntry userReadEntry = createUserReadEntry(readSecond, isCompleteRead, readId, isValidPlay, (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000), bufferCount);
        userBehavior.setRead(userReadEntry);

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AudioID", String.valueOf(AudioID));
        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(AlbumID));
        checkSaveMapArgs(eventArg, "ReadPage", String.valueOf(ReadPage));
        checkSaveMapArgs(eventArg, "TotalPage", String.valueOf(TotalPage));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(AudioID);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_play");
    }

    @Override
    public void saveWordVideoEntry(
            int PackageID,
            String TagName,
            int WordCardCount,
            int StudyWordCardCount,
            int IsCompleteAll,
            int ActiveStudyWordCardCount,
            int AutoStudyWordCardCount,
            int readSecond,
            long startTime,
            int isCompleteRead,
            int readId,
            int isValidPlay,
            Map<String, String> extraArgsMap
    ) {
        // Only the package id is converted; all counts stay ints.
        saveWordVideoEntry(
                String.valueOf(PackageID),
                TagName,
                WordCardCount,
                StudyWordCardCount,
                IsCompleteAll,
                ActiveStudyWordCardCount,
                AutoStudyWordCardCount,
                readSecond,
                startTime,
                isCompleteRead,
                readId,
                isValidPlay,
                extraArgsMap
        );
    }

    @Override
    public void saveWordVideoEntry(
            String PackageID,
            String TagName,
            int WordCardCount,
            int StudyWordCardCount,
            int IsCompleteAll,
            int ActiveStudyWordCardCount,
            int AutoStudyWordCardCount,
            int readSecond,
            long startTime,
            int isCompleteRead,
            int readId,
            int isValidPlay,
            Map<String, String> extraArgsMap
    ) {
        // A play-type record dated startTime with PackageID as sharjahId. The buffer count is
        // fixed at 0, and the five counters are always sent as decimal strings.
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("听歌学单词");

        UserReadEntry userReadEntry = createUserReadEntry(readSecond, isCompleteRead, readId, isValidPlay, (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000), 0);
        userBehavior.setRead(userReadEntry);

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "PackageID", String.valueOf(PackageID));
        checkSaveMapArgs(eventArg, "TagName", TagName);
        checkSaveMapArgs(eventArg, "WordCardCount", String.valueOf(WordCardCount));
        checkSaveMapArgs(eventArg, "StudyWordCardCount", String.valueOf(StudyWordCardCount));
        checkSaveMapArgs(eventArg, "IsCompleteAll", String.valueOf(IsCompleteAll));
        checkSaveMapArgs(eventArg, "ActiveStudyWordCardCount", String.valueOf(ActiveStudyWordCardCount));
        checkSaveMapArgs(eventArg, "AutoStudyWordCardCount", String.valueOf(AutoStudyWordCardCount));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(PackageID);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_play");
    }

    @Override
    public void saveWordCardEntry(
            int PackageID,
            String Source,
            int WordCardCount,
            int StudyWordCardCount,
            int IsCompleteAll,
            int ActiveStudyWordCardCount,
            int AutoStudyWordCardCount,
            Map<String, String> extraArgsMap
    ) {
        // Only the package id is converted to a string before delegating.
        saveWordCardEntry(
                String.valueOf(PackageID),
                Source,
                WordCardCount,
                StudyWordCardCount,
                IsCompleteAll,
                ActiveStudyWordCardCount,
                AutoStudyWordCardCount,
                extraArgsMap
        );
    }

    @Override
    public void saveWordCardEntry(
            String PackageID,
            String Source,
            int WordCardCount,
            int StudyWordCardCount,
            int IsCompleteAll,
            int ActiveStudyWordCardCount,
            int AutoStudyWordCardCount,
            Map<String, String> extraArgsMap
    ) {
        // The package id is reported under the AlbumID key. No sharjahId or read entry is set, and
        // the entry is dated now under the normal event type.
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("单词卡学习");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "AlbumID", String.valueOf(PackageID));
        checkSaveMapArgs(eventArg, "Source", Source);
        checkSaveMapArgs(eventArg, "WordCardCount", String.valueOf(WordCardCount));
        checkSaveMapArgs(eventArg, "StudyWordCardCount", String.valueOf(StudyWordCardCount));
        checkSaveMapArgs(eventArg, "IsCompleteAll", String.valueOf(IsCompleteAll));
        checkSaveMapArgs(eventArg, "ActiveStudyWordCardCount", String.valueOf(ActiveStudyWordCardCount));
        checkSaveMapArgs(eventArg, "AutoStudyWordCardCount", String.valueOf(AutoStudyWordCardCount));
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void saveLightCourseClickEntry(String PackageID, Map<String, String> extraArgsMap) {
        // A normal-type event dated now; an empty PackageID leaves only the filtered extras.
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setEventCode("课程包点击");

        Map<String, String> eventArg = new HashMap<>();

        checkSaveMapArgs(eventArg, "PackageID", PackageID);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setEventArg(createEventData(eventArg));

        userBehavior.setCreateDate(System.currentTimeMillis());

        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_normal");
    }

    @Override
    public void customEventsReport(String eventKey, Map<String, String> extraArgsMap) {
        // Defaults to no page path. This leads to a record dated now with zero read seconds.
        customEventsReport(eventKey, false, extraArgsMap);
    }

    @Override
    public void customEventsReport(String eventKey, boolean appointPath, Map<String, String> extraArgsMap) {
        // reportDevice is true and startTime is 0, so the entry is dated now and its page seconds
        // are 0.
        customEventsReportWithTime(eventKey, appointPath, true, 0, 0, extraArgsMap);
    }

    @Override
    public void customEventsReport(String eventKey, PagePathDataEntry sourcePathData, PagePathDataEntry targetPathData, Map<String, String> extraArgsMap) {
        // The caller's paths are used as given. Dating follows the same defaults as the overload
        // above.
        customEventsReportWithTime(eventKey, sourcePathData, targetPathData, true, 0, 0, extraArgsMap);
    }

    @Override
    public void customEventsReportWithTime(String eventKey, boolean appointPath, boolean reportDevice, long startTime, int readSecond, Map<String, String> extraArgsMap) {
        // The completion, read id, valid-play and buffer values are all 0, so the read state
        // becomes "0".
        customEventsReportWithReadInfo(eventKey, appointPath, reportDevice, readSecond, startTime, 0, 0, 0, 0, extraArgsMap);
    }

    @Override
    public void customEventsReportWithTime(String eventKey, PagePathDataEntry sourcePathData, PagePathDataEntry targetPathData, boolean reportDevice, long startTime, int readSecond, Map<String, String> extraArgsMap) {
        // Explicit-path variant that forwards to the read-info method with the completion flags
        // zeroed.
        customEventsReportWithReadInfo(eventKey, sourcePathData, targetPathData, reportDevice, readSecond, startTime, 0, 0, 0, 0, extraArgsMap);
    }

    @Override
    public void customEventsReportWithReadInfo(String eventKey, boolean appointPath, boolean reportDevice, int readSecond, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, Map<String, String> extraArgsMap) {
        // Order: build the base entry, attach the page path (only when appointPath is set), then
        // the read entry and date. The entry is logged in debug mode and filed under the normal
        // type.
        UserBehaviorEntry entry = getBaseUserBehaviorEntry(eventKey, extraArgsMap);

        setPageData(appointPath, entry);
        setReadTimeAndDate(reportDevice, readSecond, startTime, isCompleteRead, readId, isValidPlay, bufferCount, entry);

        printData(entry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(entry, "event_type_normal");
    }

    @Override
    public void customEventsReportWithReadInfo(String eventKey, PagePathDataEntry sourcePathData, PagePathDataEntry targetPathData, boolean reportDevice, int readSecond, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, Map<String, String> extraArgsMap) {
        // Same as above, but the caller's source and target paths are attached instead of being
        // looked up by page name.
        UserBehaviorEntry entry = getBaseUserBehaviorEntry(eventKey, extraArgsMap);

        setPageData(sourcePathData, targetPathData, entry);
        setReadTimeAndDate(reportDevice, readSecond, startTime, isCompleteRead, readId, isValidPlay, bufferCount, entry);

        printData(entry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(entry, "event_type_normal");
    }

    @Override
    public void customEventsReportWithReadInfo(String eventKey, boolean appointPath, boolean reportDevice, int readSecond, long startTime, String isCompleteRead, int isValidPlay, Map<String, String> extraArgsMap) {
        // The completion state arrives as a string and is stored as given, not derived from flags.
        UserBehaviorEntry entry = getBaseUserBehaviorEntry(eventKey, extraArgsMap);

        setPageData(appointPath, entry);
        setReadTimeAndDate(reportDevice, readSecond, startTime, isCompleteRead, isValidPlay, entry);

        printData(entry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(entry, "event_type_normal");
    }

    @Override
    public void customEventsReportWithReadInfo(String eventKey, PagePathDataEntry sourcePathData, PagePathDataEntry targetPathData, boolean reportDevice, int readSecond, long startTime, String isCompleteRead, int isValidPlay, Map<String, String> extraArgsMap) {
        // Explicit-path variant with a string completion state.
        UserBehaviorEntry entry = getBaseUserBehaviorEntry(eventKey, extraArgsMap);

        setPageData(sourcePathData, targetPathData, entry);
        setReadTimeAndDate(reportDevice, readSecond, startTime, isCompleteRead, isValidPlay, entry);

        printData(entry);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(entry, "event_type_normal");
    }

    /**
     * Logs only in debug mode, with the args when present. Any exception is printed, so logging
     * can never stop the report that follows.
     */
    private void printData(UserBehaviorEntry entry) {
        try {
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                if (entry != null) {
                    if (entry.getEventArg() != null) {
                        Map<String, String> mapArgs = entry.getEventArg().getArgs();
                        if (mapArgs != null && !mapArgs.isEmpty()) {
                            L.i("SharjahEventReport", "事件码 :" + entry.getEventCode() + " >>> " + mapArgs.toString());

                        } else {
                            L.i("SharjahEventReport", "事件码 :" + entry.getEventCode());
                        }
                    } else {
                        L.i("SharjahEventReport", "事件码 :" + entry.getEventCode());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a page transition. It does nothing unless page-view monitoring is on and both paths
     * are non-null. The paths are cloned so the blanking below never touches the caller's objects.
     */
    protected void pagePathRecord(boolean isImmediately, String pageName, String methodName, String funcName, PagePathDataEntry sourcePath, PagePathDataEntry targetPath, int intervalTime, String... eventArgs) {
        if (!BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            return;
        }

        String sessionId = getCurrentSessionId();

        if (sourcePath == null) {
            return;
        }

        if (targetPath == null) {
            return;
        }

        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();

        if (sourcePath != null) {
            PagePathDataEntry pagePathData = (PagePathDataEntry) sourcePath.clone();

            // A nav code equal to the %ViewsMonitor% marker, ignoring case, is blanked in the
            // stored copy. Other nav codes are kept.
            if (!TextUtils.isEmpty(pagePathData.getNavCode()) && pagePathData.getNavCode().equalsIgnoreCase("%ViewsMonitor%")) {
                pagePathData.setNavCode("");
            }

            userPathDataEntry.setSource(pagePathData);
        }

        if (targetPath != null) {
            PagePathDataEntry pagePathData = (PagePathDataEntry) targetPath.clone();

            if (!TextUtils.isEmpty(pagePathData.getNavCode()) && pagePathData.getNavCode().equalsIgnoreCase("%ViewsMonitor%")) {
                pagePathData.setNavCode("");
            }

            userPathDataEntry.setTarget(pagePathData);
        }

        // Stores the path under pageName. getSourcePathData and getTargetPathData read it back for
        // later events on that page.
        if (isImmediately) {
            BusinessLogicManager.getInstance().addUserPathDataEntryMapItem(pageName, userPathDataEntry);
        }

        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setPathData(userPathDataEntry);
        userBehavior.setEventCode(funcName);

        Map<String, String> tempArgs = new HashMap<>();

        // Args are numbered from 1 in order: ("a", "b") gives Arg1=a and Arg2=b. Values go in
        // directly, so nulls and empty strings are kept here, unlike checkSaveMapArgs.
        if (eventArgs != null && eventArgs.length > 0) {
            int index = 1;
            for (String _eventArgs : eventArgs) {
                tempArgs.put("Arg" + index, _eventArgs);
                index++;
            }
        }

        userBehavior.setEventArg(createEventData(tempArgs));
        userBehavior.setCreateDate(System.currentTimeMillis());

        UserReadEntry userReadEntry = new UserReadEntry();
        userReadEntry.setPageSecond(intervalTime);
        // The interval becomes the page seconds; with the other flags at 0, the state is "0".
        UserReadEntry userReadEntry1 = createUserReadEntry(0, 0, 0, 0, intervalTime, 0);
        userBehavior.setRead(userReadEntry1);

        // Held per page and method name in BusinessLogicManager, not written to the event list
        // directly.
        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(pageName, methodName, userBehavior);
    }

    /**
     * Event args are attached only when some extra key passes verifyInfo with a non-empty value.
     * Otherwise createEventData returns null and the entry has no args.
     */
    private UserBehaviorEntry getBaseUserBehaviorEntry(String eventKey, Map<String, String> extraArgsMap) {
        String sessionId = getCurrentSessionId();
        UserBehaviorEntry entry = new UserBehaviorEntry();
        entry.setSessionID(sessionId);
        entry.setEventCode(eventKey);

        if (extraArgsMap != null && !extraArgsMap.isEmpty()) {
            Map<String, String> eventArg = new HashMap<>();
            checkSaveMap(eventArg, extraArgsMap);
            entry.setEventArg(createEventData(eventArg));
        }

        return entry;
    }

    /**
     * Uses the path stored for the current page. When the source and target render to the same
     * text, ignoring case, no path is attached. Both null gives "" twice, so nothing is set then
     * either.
     */
    private void setPageData(boolean appointPath, UserBehaviorEntry entry) {
        if (!appointPath || !BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor() || entry == null) {
            return;
        }

        String pageName = BBSharjahAnalysis.getInstance().getPageName();

        if (TextUtils.isEmpty(pageName)) {
            pageName = getCurrentPageName();
        }

        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathData = getSourcePathData(pageName);
        PagePathDataEntry targetPathData = getTargetPathData(pageName);

        String sourcePath = sourcePathData == null ? "" : sourcePathData.toString();
        String targetPath = targetPathData == null ? "" : targetPathData.toString();

        if (sourcePath.equalsIgnoreCase(targetPath)) {
            return;
        }

        userPathDataEntry.setSource(sourcePathData);
        userPathDataEntry.setTarget(targetPathData);

        entry.setPathData(userPathDataEntry);
    }

    /**
     * Same equality rule for caller-supplied paths. One null and one non-null path still differ,
     * so the pair is attached with a null side.
     */
    private void setPageData(PagePathDataEntry sourcePathData, PagePathDataEntry targetPathData, UserBehaviorEntry entry) {
        if (!BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor() || entry == null) {
            return;
        }

        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();

        String sourcePath = sourcePathData == null ? "" : sourcePathData.toString();
        String targetPath = targetPathData == null ? "" : targetPathData.toString();

        if (sourcePath.equalsIgnoreCase(targetPath)) {
            return;
        }

        userPathDataEntry.setSource(sourcePathData);
        userPathDataEntry.setTarget(targetPathData);

        entry.setPathData(userPathDataEntry);
    }

    /**
     * Page seconds count only when startTime is positive. Example: startTime 42,900 ms ago gives
     * 42, and 0 gives 0. With reportDevice the date is now; without it, the date is startTime when
     * positive, else now.
     */
    private void setReadTimeAndDate(boolean reportDevice, int readSecond, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, UserBehaviorEntry entry) {
        UserReadEntry userReadEntry = createUserReadEntry(
                readSecond,
                isCompleteRead,
                readId,
                isValidPlay,
                startTime > 0 ? (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000) : 0,
                bufferCount
        );
        entry.setRead(userReadEntry);

        if (reportDevice) {
            entry.setCreateDate(System.currentTimeMillis());
        } else {
            if (startTime > 0) {
                entry.setCreateDate(startTime);
            } else {
                entry.setCreateDate(System.currentTimeMillis());
            }
        }
    }

    /**
     * Same timing and dating rules, but the completion state is the caller's string rather than a
     * derived one.
     */
    private void setReadTimeAndDate(boolean reportDevice, int readSecond, long startTime, String isCompleteRead, int isValidPlay, UserBehaviorEntry entry) {
        UserReadEntry userReadEntry = createUserReadEntry(
                readSecond,
                isCompleteRead,
                startTime > 0 ? (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000) : 0,
                isValidPlay
        );
        entry.setRead(userReadEntry);

        if (reportDevice) {
            entry.setCreateDate(System.currentTimeMillis());
        } else {
            if (startTime > 0) {
                entry.setCreateDate(startTime);
            } else {
                entry.setCreateDate(System.currentTimeMillis());
            }
        }
    }

    /**
     * Config resolution. A given bean gets defaults filled in and is saved to preferences as JSON.
     * Without a bean, the saved JSON is restored, or a default bean is made when none is stored.
     */
    private void newBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
        if (sharjahAnalysisModuleConfigBuildBean != null) {
            this.analysisModuleConfigBuildBean = sharjahAnalysisModuleConfigBuildBean;

            // Non-positive limits get defaults: a max record count of 0 becomes 20, an upload size
            // of -5 becomes 50, and 30 stays 30.
            if (analysisModuleConfigBuildBean.getAnalyticsRecordMaxNum() <= 0) {
                analysisModuleConfigBuildBean.setAnalyticsRecordMaxNum(20);
            }

            if (analysisModuleConfigBuildBean.getAnalyticeOnceUploadMaxNum() <= 0) {
                analysisModuleConfigBuildBean.setAnalyticeOnceUploadMaxNum(50);
            }
            // A failure to serialize or store is printed; the in-memory bean is still used.
            try {
                String json = GsonUtils.toJson(analysisModuleConfigBuildBean);
                L.i("bb_sharjah", "配置 json:" + json);
                if (!TextUtils.isEmpty(json)) {
                    SpUtil.getInstance("sharjah_config").set("spf_key_cofig_info", json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String json = null;
            if (SpUtil.getInstance("sharjah_config").has("spf_key_cofig_info")) {
                json = SpUtil.getInstance("sharjah_config").get("spf_key_cofig_info", "");
            }

            if (!TextUtils.isEmpty(json)) {
                this.analysisModuleConfigBuildBean = GsonUtils.fromJson(json, SharjahAnalysisModuleConfigBuildBean.class);
            } else {
                this.analysisModuleConfigBuildBean = new SharjahAnalysisModuleConfigBuildBean();
            }
        }

        // Runs on every path, so BBSharjahAnalysis always gets the resolved debug flag.
        BBSharjahAnalysis.getInstance().setDebug(analysisModuleConfigBuildBean.isDebugMode());
    }

    private void initRetrofit() {
        try {
            // Adds this module's converter factory and data-verification interceptor to the shared
            // BBNetwork instance.
            BBNetwork.getInstance()
                    .addConverterFactory(SharjahGsonConverterFactory.create())
                    .addInterceptor(new DataVerificationInterceptor());

            // Installs a process-wide RxJava error handler. From here on, errors with no
            // subscriber to receive them are discarded for every Rx chain in the app, instead of
            // reaching the thread's uncaught-exception handler.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // 忽略未被订阅者处理的 Rx 异常
                }
            });
            // A NullPointerException anywhere in this setup is printed, and initModule continues.
            requestBuilder(analysisModuleConfigBuildBean);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a builder from OkHttpClientByCloned, or a new one when that returns null. A null
     * argument falls back to the resolved config. Each timeout defaults to 3 seconds unless the
     * config value is positive: a read timeout of 10 with the others at 0 gives 10, 3 and 3
     * seconds.
     */
    protected void requestBuilder(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
        OkHttpClientByCloned cloned = new OkHttpClientByCloned();

        builder = cloned.getBuilder();

        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        if (sharjahAnalysisModuleConfigBuildBean == null) {
            if (analysisModuleConfigBuildBean != null) {
                sharjahAnalysisModuleConfigBuildBean = analysisModuleConfigBuildBean;
            }
        }

        long readTimeout = 3;
        if (sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getReadTimeout() > 0) {
            readTimeout = sharjahAnalysisModuleConfigBuildBean.getReadTimeout();
        }

        long writeTimeout = 3;
        if (sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getWriteTimeout() > 0) {
            writeTimeout = sharjahAnalysisModuleConfigBuildBean.getWriteTimeout();
        }

        long connectTimeout = 3;
        if (sharjahAnalysisModuleConfigBuildBean != null && sharjahAnalysisModuleConfigBuildBean.getConnectTimeout() > 0) {
            connectTimeout = sharjahAnalysisModuleConfigBuildBean.getConnectTimeout();
        }

        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
    }

    /**
     * Integer division by 1024, truncating: 5,000,000 gives "4882", and 1023 gives "0".
     */
    private static String getMbFileSize(long fileSize) {
        return Long.toString(fileSize / 1024) + "";
    }

    public PagePathDataEntry createPagePathDataEntry(String sectionCode, String pageCode, String areaCode, String navCode) {
        PagePathDataEntry entry = new PagePathDataEntry();
        entry.setSectionCode(sectionCode);
        entry.setPageCode(pageCode);
        entry.setAreaCode(areaCode);
        entry.setNavCode(navCode);
        return entry;
    }

    /**
     * State rules: isCompleteRead 1 gives "1". Otherwise, readId and isValidPlay both positive
     * give "2/3", a positive readId alone gives "1/3", and anything else gives "0". Example: (0,
     * 7, 1) gives "2/3", and (2, 0, 5) gives "0". bufferCount becomes the scroll count and
     * exitStatus the exit value.
     */
    private UserReadEntry createUserReadEntry(int readSecond, int isCompleteRead, int readId, int isValidPlay, int pageSecond, int bufferCount, int exitStatus) {
        UserReadEntry entry = new UserReadEntry();
        entry.setReadSecond(String.valueOf(readSecond));
        entry.setPageSecond(pageSecond);
        entry.setScrollCount(bufferCount);
        entry.setExitSecond(exitStatus);

        if (isCompleteRead == 1) {
            entry.setState(String.valueOf(isCompleteRead));

        } else {

            if (readId > 0 && isValidPlay > 0) {
                entry.setState("2/3");

            } else if (readId > 0){
                entry.setState("1/3");
            } else {
                entry.setState("0");
            }

        }
        return entry;
    }

    /**
     * Same as the full builder with the exit value fixed at 0.
     */
    private UserReadEntry createUserReadEntry(int readSecond, int isCompleteRead, int readId, int isValidPlay, int pageSecond, int bufferCount) {

        return createUserReadEntry(
                readSecond,
                isCompleteRead,
                readId,
                isValidPlay,
                pageSecond,
                bufferCount,
                0
        );
    }

    /**
     * The state is the caller's string as given, with no flag derivation and no exit value set.
     */
    private UserReadEntry createUserReadEntry(int readSecond, String isCompleteRead, int pageSecond, int bufferCount) {
        UserReadEntry entry = new UserReadEntry();
        entry.setReadSecond(String.valueOf(readSecond));
        entry.setPageSecond(pageSecond);
        entry.setScrollCount(bufferCount);
        entry.setState(isCompleteRead);
        return entry;
    }

    /**
     * Returns null for a null or empty map, so entries without args carry no args object rather
     * than an empty one.
     */
    private EventArgsEntry createEventData(Map<String, String> m) {
        if (m == null || m.isEmpty()) {
            return null;
        }

        EventArgsEntry entry = new EventArgsEntry();
        entry.setArgs(m);
        return entry;
    }

    /**
     * Turns the entity's String fields into a map, so an entity with no non-null String fields
     * also yields null.
     */
    private EventArgsEntry createEventData(ImmutableArgsEntry immutableArgsEntry) {
        if (immutableArgsEntry == null) {
            return null;
        }

        return createEventData(entityToMap(immutableArgsEntry));
    }

    /**
     * Reads only fields declared on the object's own class, not inherited ones, and keeps only
     * non-null String values. Example: fields name="x" and count=5 give {name=x}. Each field's
     * accessibility is restored afterwards; a field that fails to read is printed and skipped.
     */
    private Map<String, String> entityToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            try {
                boolean flag = field.isAccessible();
                field.setAccessible(true);
                Object o = field.get(object);

                if (o instanceof String) {
                    map.put(field.getName(), (String) o);
                }

                field.setAccessible(flag);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Null and empty values are skipped. A later put with the same key overwrites the earlier
     * value, so extras merged after the fixed keys can replace values such as AlbumID.
     */
    private void checkSaveMapArgs(Map<String, String> m, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            m.put(key, value);
        }
    }

    /**
     * Only keys accepted by verifyInfo are merged, and each value goes through the same empty
     * check.
     */
    private void checkSaveMap(Map<String, String> eventArg, Map<String, String> extraArgsMap) {
        if (extraArgsMap != null && !extraArgsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : extraArgsMap.entrySet()) {
                if (verifyInfo(entry.getKey())) {
                    checkSaveMapArgs(eventArg, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * The key must start with an ASCII letter and have at least one more character from letters,
     * digits and _!@#$&*+=.| . So "Ab" and "msg1" pass, while "a", "1x" and "my key" fail. The
     * pattern is compiled again on every call.
     */
    private boolean verifyInfo(String key) {
        String regex = "^[a-zA-Z][0-9a-zA-Z_!@#$&*+=.|]+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(key).matches();
    }

    /**
     * 记录专辑信息，同一专辑每天只记录一次
     */
    private void recordAlbumInfo(String albumId, String albumName, String subjectName, String img, int playType) {
        // Called with playType 0 for video and any other value for audio.
        if (checkAlbumInfoMap == null) {
            return;
        }

        int createday = DateUtil.getInstance().getCurrentData();
        // A non-numeric or empty album id is skipped and nothing is recorded. The int overloads
        // always pass a numeric string.
        int _albumId;
        try {
            _albumId = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            return;
        }

        // Seeing this album with an older day empties the whole map, not just its own entry.
        // Example: album 12 recorded on day D is skipped for the rest of D; on a later day the map
        // is cleared and the album is recorded again.
        if (checkAlbumInfoMap.containsKey(_albumId) && checkAlbumInfoMap.get(_albumId) < createday) {
            checkAlbumInfoMap.clear();
        }

        if (!checkAlbumInfoMap.containsKey(_albumId)) {

            checkAlbumInfoMap.put(_albumId, createday);

            // Video writes two rows, play types 0 and 1, and audio writes one. All are written
            // with zero time and count, so existing totals are kept and missing rows start at
            // zero.
            if (playType == 0) {
                saveUserVideoEntry(0, System.currentTimeMillis(), _albumId, albumName, subjectName, img, 0, 0);
                saveUserVideoEntry(1, System.currentTimeMillis(), _albumId, albumName, subjectName, img, 0, 0);
            } else {
                saveUserAudioEntry(System.currentTimeMillis(), _albumId, albumName, subjectName, img, 0, 0);
            }
        }
    }

    /**
     * Builds the path from the given codes and the record from the album and column ids. With
     * monitoring on, the four section and page codes must all be non-empty. The record uses
     * albumId as sharjahId and a zeroed read entry with state "0". It is held per page under an
     * empty method name.
     */
    private void customTopicClick(String funcName, String pageName, String subjectId, String albumId, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPageCode, String targetAreaCode, String targetNavCode, Map<String, String> extraArgsMap) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            if (TextUtils.isEmpty(sourceSectionCode) || TextUtils.isEmpty(sourcePageCode) || TextUtils.isEmpty(targetSectionCode) || TextUtils.isEmpty(targetPageCode)) {
                return;
            }
        }

        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathDataEntry = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathDataEntry = createPagePathDataEntry(targetSectionCode, targetPageCode, targetAreaCode, targetNavCode);
        userPathDataEntry.setSource(sourcePathDataEntry);
        userPathDataEntry.setTarget(targetPathDataEntry);

        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setPathData(userPathDataEntry);
        userBehavior.setEventCode(funcName);

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "AlbumID", albumId);
        checkSaveMapArgs(eventArg, "ColumnID", subjectId);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(albumId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(System.currentTimeMillis());

        UserReadEntry userReadEntry = createUserReadEntry(0, 0, 0, 0, 0, 0);
        userBehavior.setRead(userReadEntry);

        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(pageName, "", userBehavior);
    }

    private void customPlayVideoCount(String funcName, String pageName, String mediaId, int readSecond, String albumId, String bitType, String cloudId, String playNet, String categoryID, long fileSize, String no, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPageCode, String targetAreaCode, String targetNavCode, long startTime, int isCompleteRead, int readId, int isValidPlay, int bufferCount, int isPlay, Map<String, String> extraArgsMap) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            if (TextUtils.isEmpty(sourceSectionCode) || TextUtils.isEmpty(sourcePageCode) || TextUtils.isEmpty(targetSectionCode) || TextUtils.isEmpty(targetPageCode)) {
                return;
            }
        }

        // The page's special info is cleared before the play record is built; a play is the only
        // record here that does this.
        BusinessLogicManager.getInstance().clearSpecialPageInfo(pageName);
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathDataEntry = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathDataEntry = createPagePathDataEntry(targetSectionCode, targetPageCode, targetAreaCode, targetNavCode);
        userPathDataEntry.setSource(sourcePathDataEntry);
        userPathDataEntry.setTarget(targetPathDataEntry);

        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setPathData(userPathDataEntry);
        userBehavior.setEventCode(funcName);

        // isPlay becomes the read entry's exit value. pageSecond is the whole seconds between
        // startTime and now.
        UserReadEntry userReadEntry = createUserReadEntry(readSecond, isCompleteRead, readId, isValidPlay, (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000), bufferCount, isPlay);
        userBehavior.setRead(userReadEntry);

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "MediaID", mediaId);
        checkSaveMapArgs(eventArg, "AlbumID", albumId);
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "BitType", bitType);
        checkSaveMapArgs(eventArg, "FileSize", getMbFileSize(fileSize));
        checkSaveMapArgs(eventArg, "No", no);
        checkSaveMapArgs(eventArg, "CategoryID", categoryID);
        checkSaveMapArgs(eventArg, "PlayNet", playNet);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(mediaId);
        userBehavior.setEventArg(createEventData(eventArg));
        // Dated by the play start rather than the report time, under the play event type.
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_play");
    }

    private void customPlayAudioCount(String funcName, String pageName, String audioId, int readSecond, String albumId, String bitRate, String cloudId, String playNet, long fileSize, String no, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPageCode, String targetAreaCode, String targetNavCode, long startTime, int isCompleteRead, int readId, int isValidPlay, int isPlay, Map<String, String> extraArgsMap) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            if (TextUtils.isEmpty(sourceSectionCode) || TextUtils.isEmpty(sourcePageCode) || TextUtils.isEmpty(targetSectionCode) || TextUtils.isEmpty(targetPageCode)) {
                return;
            }
        }

        // Same clearing and dating as the video path; the buffer count is fixed at 0 for audio.
        BusinessLogicManager.getInstance().clearSpecialPageInfo(pageName);
        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathDataEntry = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathDataEntry = createPagePathDataEntry(targetSectionCode, targetPageCode, targetAreaCode, targetNavCode);
        userPathDataEntry.setSource(sourcePathDataEntry);
        userPathDataEntry.setTarget(targetPathDataEntry);

        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setPathData(userPathDataEntry);
        userBehavior.setEventCode(funcName);

        UserReadEntry userReadEntry = createUserReadEntry(readSecond, isCompleteRead, readId, isValidPlay, (int) (Math.abs(System.currentTimeMillis() - startTime) / 1000), 0, isPlay);
        userBehavior.setRead(userReadEntry);

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "AudioID", audioId);
        checkSaveMapArgs(eventArg, "AlbumID", albumId);
        checkSaveMapArgs(eventArg, "BitRate", bitRate);
        checkSaveMapArgs(eventArg, "CloudID", cloudId);
        checkSaveMapArgs(eventArg, "PlayNet", playNet);
        checkSaveMapArgs(eventArg, "FileSize", getMbFileSize(fileSize));
        checkSaveMapArgs(eventArg, "No", no);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(audioId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(startTime);
        BusinessLogicManager.getInstance().writeUserBehaviorToList(userBehavior, "event_type_play");
    }

    /**
     * Like customTopicClick but with only AlbumID, which here holds the subject id passed by
     * audioTopicClick.
     */
    private void customAudioTopicClick(String funcName, String pageName, String albumId, String sourceSectionCode, String sourcePageCode, String sourceAreaCode, String sourceNavCode, String targetSectionCode, String targetPageCode, String targetAreaCode, String targetNavCode, Map<String, String> extraArgsMap) {
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            if (TextUtils.isEmpty(sourceSectionCode) || TextUtils.isEmpty(sourcePageCode) || TextUtils.isEmpty(targetSectionCode) || TextUtils.isEmpty(targetPageCode)) {
                return;
            }
        }

        UserPathDataEntry userPathDataEntry = new UserPathDataEntry();
        PagePathDataEntry sourcePathDataEntry = createPagePathDataEntry(sourceSectionCode, sourcePageCode, sourceAreaCode, sourceNavCode);
        PagePathDataEntry targetPathDataEntry = createPagePathDataEntry(targetSectionCode, targetPageCode, targetAreaCode, targetNavCode);
        userPathDataEntry.setSource(sourcePathDataEntry);
        userPathDataEntry.setTarget(targetPathDataEntry);

        String sessionId = getCurrentSessionId();
        UserBehaviorEntry userBehavior = new UserBehaviorEntry();
        userBehavior.setSessionID(sessionId);
        userBehavior.setPathData(userPathDataEntry);
        userBehavior.setEventCode(funcName);

        Map<String, String> eventArg = new HashMap<>();
        checkSaveMapArgs(eventArg, "AlbumID", albumId);
        checkSaveMap(eventArg, extraArgsMap);
        userBehavior.setSharjahId(albumId);
        userBehavior.setEventArg(createEventData(eventArg));
        userBehavior.setCreateDate(System.currentTimeMillis());

        UserReadEntry userReadEntry = createUserReadEntry(0, 0, 0, 0, 0, 0);
        userBehavior.setRead(userReadEntry);

        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(pageName, "", userBehavior);
    }

    /**
     * Returns the fully qualified class name of the activity BusinessLogicManager reports as
     * current, or null when there is none.
     */
    private String getCurrentPageName() {
        if (BusinessLogicManager.getInstance().currentActivity() != null) {
            return BusinessLogicManager.getInstance().currentActivity().getClass().getName();
        }

        return null;
    }

    /**
     * Looks up the path stored by pagePathRecord for this page. It returns the source, or the
     * target when the source is null. An empty page name, an empty map or any exception gives
     * null.
     */
    private PagePathDataEntry getSourcePathData(String pageName) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;

                if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
                    UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(pageName);

                    if (userPathDataEntry != null) {
                        PagePathDataEntry pagePathDataEntry = userPathDataEntry.getSource();
                        pagePathDataEntry = pagePathDataEntry == null ? userPathDataEntry.getTarget() : pagePathDataEntry;
                        return pagePathDataEntry;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns only the stored target, with no fallback to the source; the same null cases apply.
     */
    private PagePathDataEntry getTargetPathData(String pageName) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                HashMap<String, UserPathDataEntry> userPathDataEntryMap = BusinessLogicManager.getInstance().userPathDataEntryMap;

                if (userPathDataEntryMap != null && !userPathDataEntryMap.isEmpty()) {
                    UserPathDataEntry userPathDataEntry = userPathDataEntryMap.get(pageName);

                    if (userPathDataEntry != null) {
                        PagePathDataEntry pagePathDataEntry = userPathDataEntry.getTarget();
                        return pagePathDataEntry;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    public SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        return analysisModuleConfigBuildBean;
    }

    /**
     * False until a config has been resolved, then the config's debug flag.
     */
    public boolean isDebugMode() {
        boolean debugMode = false;

        if (getAnalysisModuleConfigBuildBean() != null) {
            debugMode = getAnalysisModuleConfigBuildBean().isDebugMode();
        }

        return debugMode;
    }

    /**
     * Synchronized with saveUserUsageEntry on this instance. The fetcher takes precedence over the
     * helper when one is set.
     */
    public synchronized String getCurrentSessionId() {

        if(mAiolosParamFetcher!=null){
            return mAiolosParamFetcher.getCurrentSessionId();
        }

        return AiolosAssistHelper.getCurrentSessionId();
    }

}
