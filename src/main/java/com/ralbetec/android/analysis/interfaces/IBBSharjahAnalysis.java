package com.ralbetec.android.analysis.interfaces;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * 沙加统计模块：业务上报、用户数据记录与退出上报
 */
public interface IBBSharjahAnalysis extends IBBAnalysis {
    void topicClick(int id, int fromType, Map<String, String> dic);

    void topicClick(String id, String fromType, Map<String, String> dic);

    void mediaToSearch(String resourceIds, Map<String, String> dic);

    void temporaryPlayVideoCountToReport(String videoId, String detailsId, String videoTitle, int mediaTypeId, String courseId, String courseName, String lessonId, String platformId, String sardine, long duration, String networkId, long diffTime, int playCount, int playCompleteCount, int skipCount, int suspendCount, int dragCount, Map<String, String> dic);

    void playVideoCount(String videoId, int mediaTypeId, int fileId, int mytpe, String name, String parentId, int continueCount, int completeCount, long duration, int netWorkId, long continueTime, int JumpCount, int suspendCount, int toDragCount, int currentCount, Map<String, String> dic);

    void playVideoCount(String moduleId, String videoId, int type, String resourcesName, String courseId, String chapterId, String courseName, String chapterName, long resourcesTime, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic);

    void playVideoSoundModeCount(int videoId, int parentId, int mediaTypeId, int effectiveTime, String resourceName, String networkId, int soundType, long duration, long diffTime, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic);

    void playVideoSoundModeCount(String videoId, String subjectId, String chapterId, int mediaTypeId, String resourceName, String rightsId, String eventId, long effectiveTime, long duration, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic);

    void videoDownloadCount(int videoId, int parentId, String resourceName, String fromName, int mediaTypeId, int clarityType, long duration, long size, int fromType, Map<String, String> dic);

    void videoDownloadCount(String videoId, String subject, String chapterId, String rightsId, String from, String resolutionRatio, long duration, long size, int playMode, Map<String, String> dic);

    void temporaryPlayAudioCountToReport(String audioId, int mediaTypeId, String resourcesName, String courseId, String chapterId, String courseName, long resourcesTime, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic);

    void playAudioCount(int audioId, int parentId, int mediaTypeId, String resourceName, String networkId, int albumId, long duration, int soundType, long diffTime, int completeCount, int jumpCount, int suspendCount, Map<String, String> dic);

    void playAudioCount(String audioId, int mediaTypeId, String subjectId, String chapterId, String resourceName, String rightsId, long resourceDuration, String eventId, long effectiveTime, int playCount, int completeCount, int jumpCount, Map<String, String> dic);

    void audioDownloadCount(int resourceId, int parentId, String resourceName, String fromName, int mediaTypeId, long resourceDuration, long resourceSize, int fromType, Map<String, String> dic);

    void audioDownloadCount(String resourceId, String subjectI, String chapterId, String rightsId, String from, long resourceDuration, long resourceSize, int playMode, Map<String, String> dic);

    void audioTopicClick(int topicId, Map<String, String> dic);

    void audioTopicClick(String topicId, Map<String, String> dic);

    void openToMiniProgram(String pageId, String miniId, String miniName, Map<String, String> dic);

    void videoPlayError(int sequenceId, int wrongType, String wrongCode, String errorMsg, String place, Map<String, String> dic);

    void videoPlayError(String moduleId, String videoId, String eventId, String eventName, String remarks, Map<String, String> dic);

    void audioPlayError(int sequenceId, int wrongType, String wrongCode, String errorMsg, String place, Map<String, String> dic);

    void audioPlayError(String moduleId, String audioId, String eventId, String eventName, String remarks, Map<String, String> dic);

    void customReport(String customModuleId, Map<String, String> dic);

    void saveUserUsageEntry(long locationType, int time);

    void saveUserDistanceEntry(int locationType, int leng);

    void saveUserVideoEntry(int type, String resourcesName, String courseId, String chapterId);

    void saveUserVideoEntry(String type, String resourcesName, String courseId, String chapterId);

    void saveUserAudioEntry(int type, String resourcesName, String courseId, String chapterId);

    void saveUserAudioEntry(String type, String resourcesName, String courseId, String chapterId);

    void resetCheckDevelopmentHistroyAlbumInfoMap();

    void analyticsTerminate(IEasyExitCallBack callBack);

    void forceAnalyticsTerminate();

    void submitToken(String token, int sourceType);

    void updateUserTag(long tagId, String tagValue, Map<String, String> map);

    void submitPushClick(String xiUniqueId);

    void loginAction(long userId, String uniqueId, int accountType, long time, long duration);

    void accountLoginStatusChange();

    String getDeviceInitInfo();

    void setAiolosParamFetcher(IAiolosParamFetcher paramFetcher);

    void uploadDevelopmentHistory();

    void setMsaData(String oaid, String vaid, String aaid);

    void saveCourseDetailEntry(long courseId, int bookId, int unitId, int state, int progress, int leng, int totalUnit, int pageUnitSize, Map<String, String> map);

    void saveCourseDetailEntry(String courseId, String bookId, String unitId, String state, String progress, String leng, int totalUnit, int pageUnitSize, Map<String, String> map);

    void saveCourseListEntry(long courseId, int bookId, int layoutId, Map<String, String> map);

    void saveCourseListEntry(String speechId, String sessionId, String vocationalId, Map<String, String> map);

    void saveCourseClockEntry(long courseId, int bookId, int unitId, int refresh, int purpose, int closure, String introduce, Map<String, String> map);

    void saveCourseClockEntry(String courseId, String bookId, String unitId, String refresh, String purpose, String closure, String introduce, Map<String, String> map);

    void saveCourseStepEntry(long courseId, int bookId, int unitId, int progress, int currentId, int flowLevel, int totalUnit, int state, Map<String, String> map);

    void saveCourseStepEntry(String speechId, String sessionId, String vocationalId, String proportion, String currentId, String hierarchy, int totalUnit, int state, Map<String, String> map);

    void addPictureBookRecord(int bookId, int unitId, int commodityId, int stepId, int totalUnit, long dynamicId, int rightQuantity, int errorQuantity, int stayDuration, int classify, Map<String, String> dic);

    void addPictureBookRecord(String bookId, String unitId, String speechId, String dynamicId, int totalUnit, long timeNumericalValue, int rightQuantity, int errorQuantity, int stayDuration, int oral, Map<String, String> dic);

    void saveWordVideoEntry(int abnormal, String sequenceId, int currentTime, int mediaId, int platformId, int suspendCount, int totalTime, int allPlayCount, long lessonPlayCount, int interactive, int tempPlayCountNumber, int oftenPlayCount, Map<String, String> map);

    void saveWordVideoEntry(String sequenceId, String lexicalId, int distributionMeans, int mediaId, int platformId, int suspendCount, int totalTime, int cumulativePlayCount, long repeatPlayCount, int interactive, int tempPlayCountNumber, int oftenPlayCount, Map<String, String> map);

    void saveWordCardEntry(int abnormal, String sequenceId, int currentTime, int mediaId, int platformId, int suspendCount, int totalTime, Map<String, String> map);

    void saveWordCardEntry(String sequenceId, String lexicalId, int distributionMeans, int mediaId, int platformId, int suspendCount, int totalTime, Map<String, String> map);

    void saveLightCourseClickEntry(String courseId, Map<String, String> map);

    void customEventsReport(String eventId, Map<String, String> map);

    void customEventsReport(String eventId, boolean recordTime, Map<String, String> map);

    void customEventsReport(String pageInId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, Map<String, String> map);

    void customEventsReportWithTime(String eventId, boolean recordTime, boolean recordRepetition, long diffTime, int diffCount, Map<String, String> map);

    void customEventsReportWithTime(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordRepetition, long diffTime, int diffCount, Map<String, String> map);

    void customEventsReportWithReadInfo(String eventId, boolean recordTime, boolean recordRepetition, int toPageType, long pageId, int wordCount, int lineCount, int startIndex, int endIndex, Map<String, String> map);

    void customEventsReportWithReadInfo(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordTime, int toPageType, long pageId, int wordCount, int lineCount, int startIndex, int endIndex, Map<String, String> map);

    void customEventsReportWithReadInfo(String eventId, boolean recordTime, boolean recordRepetition, int toPageType, long pageId, String articleTitle, int wordCount, Map<String, String> map);

    void customEventsReportWithReadInfo(String eventId, PagePathDataEntry pageInName, PagePathDataEntry pageOutName, boolean recordTime, int toPageType, long pageId, String articleTitle, int wordCount, Map<String, String> map);
}
