/*
 * Buffers play, download and data check entries, removing duplicates much as the behaviour buffer
 * does. Once the buffer reaches the configured maximum, video and audio play entries are summed
 * per album into play counts and durations. coerceUploadReport copies and clears the buffer and
 * feeds each play entry to filtrateAlbumInfoToSave, which fills developmentHistoryAssembleMap.
 * syncDevelopmentHistory then reads that map on an RxJava io thread, looks up the stored album
 * details, saves the totals through BBSharjahAnalysis, and clears the map. The map is shared by
 * both steps, and both hold this instance's monitor while they touch it.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDevelopmentHistoryAssembleEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 添加用户 观看音视频 收听音频 播放情况业务处理类。
 */
public class UserDevelopmentHistroyAnalyticsLogic extends BaseLogic {
    /**
     * Memory buffer, read only through getDevelopmentHistroyList, so it is never null at any point
     * of use.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> developmentHistroyList;
    //组装视频或则音频的排重集合，记录一些必要的字段。
    private HashMap<String, UserDevelopmentHistoryAssembleEntry> developmentHistoryAssembleMap;

    /**
     * Separator between an album id and its video play kind in map keys, as in "123#0".
     */
    private final String APPEND_FLAG = "#";

    public UserDevelopmentHistroyAnalyticsLogic() {

    }

    //初始化当前的集合数据
    private CopyOnWriteArrayList<UserBehaviorEntry> getDevelopmentHistroyList() {
        if (developmentHistroyList == null) {
            developmentHistroyList = new CopyOnWriteArrayList<>();
        }

        return developmentHistroyList;
    }

    @Override
    public void coerceUploadReport() {
        // Copies the buffer before clearing it, so entries added while the loop below runs are
        // kept for the next round.
        List<UserBehaviorEntry> recordHistroyListTemp = new ArrayList<>();
        recordHistroyListTemp.addAll(getDevelopmentHistroyList());
        //复制后尽早清空内存中的集合。
        getDevelopmentHistroyList().clear();
        // Only the three video and audio play codes are summed. Every other copied entry is
        // dropped here.
        for (UserBehaviorEntry userBehaviorEntry : recordHistroyListTemp) {
            String eventCode = userBehaviorEntry.getEventCode();
            if (!TextUtils.isEmpty(eventCode)) {
                //过滤处理合并,记录Date，时长，次数。
                if (eventCode.equals("视频播放") || eventCode.equals("视频听声音")) {
                    //视频
                    filtrateAlbumInfoToSave(userBehaviorEntry, 0);
                } else if (eventCode.equals("音频播放")) {
                    //音频
                    filtrateAlbumInfoToSave(userBehaviorEntry, 1);
                }
            }
        }
        // Nothing is scheduled when no album totals were gathered.
        syncDevelopmentHistory();
    }

    /**
     * 去重后加入内存集合，达到容错阀值时合并处理。
     *
     * @param userBehaviorEntry 埋点信息
     * @param behaviorType      事件类型
     */
    public void syncFilterDevelopmentHistoryToList(UserBehaviorEntry userBehaviorEntry, String behaviorType) {
        //忽略跳转事件。
        if (behaviorType.equalsIgnoreCase("event_type_page_jump")) {
            return;
        }
        if (behaviorType.equalsIgnoreCase("event_type_play") || behaviorType.equalsIgnoreCase("event_type_download")
                || behaviorType.equalsIgnoreCase("event_type_data_check")) {
            for (UserBehaviorEntry local : getDevelopmentHistroyList()) {
                if (local == null) {
                    continue;
                }
                //内存中的数据和前端传过的数据 比较
                if (behaviorType.equalsIgnoreCase("event_type_play")) {
                    // Unlike the behaviour list, this skips summing when either entry lacks read data,
                    // and assumes both second values are numeric; otherwise it throws.
                    if (!TextUtils.isEmpty(local.getSessionID()) && local.getSessionID().equalsIgnoreCase(userBehaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(local.getSharjahId()) && local.getSharjahId().equalsIgnoreCase(userBehaviorEntry.getSharjahId())
                            && local.getCreateDate() == userBehaviorEntry.getCreateDate()) {
                        //更新阅读时长
                        UserReadEntry streamRead = userBehaviorEntry.getRead();
                        // The sum is written into the new entry's read. Without it, the new entry
                        // keeps only its own seconds.
                        if (streamRead != null && local.getRead() != null) {
                            String streamReadSecond = local.getRead().getReadSecond();
                            streamRead.setReadSecond(String.valueOf(Integer.valueOf(streamReadSecond) + Integer.valueOf(streamRead.getReadSecond())));
                            userBehaviorEntry.setRead(streamRead);
                        }
                        getDevelopmentHistroyList().remove(local);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_download")) {
                    //同一会话、同一ID的下载数据只保留最新的一条。
                    if (!TextUtils.isEmpty(local.getSessionID()) && local.getSessionID().equalsIgnoreCase(userBehaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(local.getSharjahId()) && local.getSharjahId().equalsIgnoreCase(userBehaviorEntry.getSharjahId())) {
                        getDevelopmentHistroyList().remove(local);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_data_check")) {
                    if (!TextUtils.isEmpty(local.getEventCode()) && local.getEventCode().equalsIgnoreCase(userBehaviorEntry.getEventCode())
                            && local.getCreateDate() == userBehaviorEntry.getCreateDate()) {
                        getDevelopmentHistroyList().remove(local);
                        break;
                    }
                }
            }
        }

        // Entries of other types are appended without any duplicate check.
        getDevelopmentHistroyList().add(userBehaviorEntry);
        //根据容错阀值判断是否需要处理。
        if (getDevelopmentHistroyList().size() >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
            coerceUploadReport();
        }
    }


    /**
     * 过滤当前专辑信息，并进行数据合并。
     *
     * @param userBehaviorEntry 埋点的数组信息。
     * @param type              0 视频，1 音频
     */
    private synchronized void filtrateAlbumInfoToSave(UserBehaviorEntry userBehaviorEntry, int type) {
        // The entry must carry event args with a non-null map. An empty or missing AlbumID means
        // the entry is not counted.
        String mediaID = userBehaviorEntry.getEventArg().getArgs().get("AlbumID");
        if (TextUtils.isEmpty(mediaID)) {
            return;
        }
        if (developmentHistoryAssembleMap == null) {
            developmentHistoryAssembleMap = new HashMap<>();
        }
        //如果是视频过来的，为了拼接成map的key 的区分。需要额外区分一下播放和听声音。
        if (type == 0) {
            if (userBehaviorEntry.getEventCode().equals("视频播放")) {
                //视频播放
                mediaID = mediaID + APPEND_FLAG + 0;
            } else {
                //视频声音
                mediaID = mediaID + APPEND_FLAG + 1;
            }
        }
        // The first entry for a key fixes the media type, play type and createDate. Later entries
        // only add to the count and the duration.
        if (!developmentHistoryAssembleMap.containsKey(mediaID)) {
            //第一次不存在，初始化
            UserDevelopmentHistoryAssembleEntry assembleEntry = new UserDevelopmentHistoryAssembleEntry();
            assembleEntry.setMediaType(type);
            if (type == 0) {
                if (userBehaviorEntry.getEventCode().equals("视频播放")) {
                    //视频播放
                    assembleEntry.setPlayType(0);
                } else {
                    //视频声音
                    assembleEntry.setPlayType(1);
                }
            }
            assembleEntry.setCreateDate(userBehaviorEntry.getCreateDate());
            if (userBehaviorEntry.getRead() != null) {
                // readSecond must be a decimal integer. A null read leaves the duration at the
                // entry's default.
                assembleEntry.setPlayTime((Integer.parseInt(userBehaviorEntry.getRead().getReadSecond())));
            }
            assembleEntry.setPlayCount(1);
            developmentHistoryAssembleMap.put(mediaID, assembleEntry);
        } else {
            //已存在则累加播放次数和时长。
            UserDevelopmentHistoryAssembleEntry userDevelopmentHistoryAssembleEntry = developmentHistoryAssembleMap.get(mediaID);
            if (userDevelopmentHistoryAssembleEntry != null) {
                userDevelopmentHistoryAssembleEntry.setPlayCount(userDevelopmentHistoryAssembleEntry.getPlayCount() + 1);
                if (userBehaviorEntry.getRead() != null) {
                    // Example: a stored duration of 40 and a readSecond of "15" give 55, and the
                    // count goes from 2 to 3.
                    userDevelopmentHistoryAssembleEntry.setPlayTime(userDevelopmentHistoryAssembleEntry.getPlayTime() + Long.parseLong(userBehaviorEntry.getRead().getReadSecond()));
                }
                developmentHistoryAssembleMap.put(mediaID, userDevelopmentHistoryAssembleEntry);
            }
        }
    }

    private void syncDevelopmentHistory() {
        if (developmentHistoryAssembleMap != null && !developmentHistoryAssembleMap.isEmpty()) {
            // subscribe() is called with no observer, so the emitted true or false is ignored.
            // Only the side effects matter.
            Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    try {
                        // Holds the same monitor as the synchronized filtrateAlbumInfoToSave, so
                        // the map cannot change while it is walked and cleared.
                        synchronized (UserDevelopmentHistroyAnalyticsLogic.this) {
                        for (Map.Entry<String, UserDevelopmentHistoryAssembleEntry> userDevelopmentHistoryAssembleEntryEntry : developmentHistoryAssembleMap.entrySet()) {
                            //检索数据
                            String mediaIDStr = userDevelopmentHistoryAssembleEntryEntry.getKey();
                            if (!TextUtils.isEmpty(mediaIDStr)) {
                                int mediaID;
                                // Strips the suffix, so "123#1" becomes 123. A non-numeric id
                                // throws, lands in the catch below and skips the clear, so the map
                                // is kept for the next run.
                                if (mediaIDStr.indexOf(APPEND_FLAG) > -1) {
                                    mediaIDStr = userDevelopmentHistoryAssembleEntryEntry.getKey().split(APPEND_FLAG)[0];
                                    mediaID = Integer.parseInt(mediaIDStr);
                                } else {
                                    mediaID = Integer.parseInt(userDevelopmentHistoryAssembleEntryEntry.getKey());
                                }
                                UserDevelopmentHistoryAssembleEntry mediaEntry = userDevelopmentHistoryAssembleEntryEntry.getValue();
                                if (mediaEntry != null) {
                                    if (mediaEntry.getMediaType() == 0) {
                                        // If no stored video row exists for this play type, date
                                        // and album, the total for this key is not saved and is
                                        // then lost when the map is cleared.
                                        UserVideoEntry userVideoEntry = SharjahDBManager.getInstance().getUserVideoEntry(mediaEntry.getPlayType(), mediaEntry.getCreateDate(), mediaID);
                                        if (userVideoEntry != null) {
                                            BBSharjahAnalysis.saveUserVideoEntry(mediaEntry.getPlayType(), mediaEntry.getCreateDate(),
                                                    mediaID, userVideoEntry.getAlbumName(), userVideoEntry.getSubTitle(),
                                                    userVideoEntry.getImg(), mediaEntry.getPlayTime(), mediaEntry.getPlayCount());
                                        }
                                    } else if (mediaEntry.getMediaType() == 1) {
                                        UserAudioEntry userAudioEntry = SharjahDBManager.getInstance().getUserAudioEntry(mediaEntry.getCreateDate(), mediaID);
                                        if (userAudioEntry != null) {
                                            BBSharjahAnalysis.saveUserAudioEntry(mediaEntry.getCreateDate(), mediaID, userAudioEntry.getAlbumName(), userAudioEntry.getSubTitle()
                                                    , userAudioEntry.getImg(), mediaEntry.getPlayTime(), mediaEntry.getPlayCount());
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when every key was processed without throwing.
                        developmentHistoryAssembleMap.clear();
                        }
                        emitter.onNext(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        emitter.onNext(false);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * No session state is kept here, so there is nothing to update.
     */
    @Override
    public void updateSessionDataMethod() {

    }

    /**
     * This logic has no upload of its own. Totals are written through BBSharjahAnalysis in
     * syncDevelopmentHistory.
     */
    @Override
    public void uploadRecodeInfo() {

    }

}
