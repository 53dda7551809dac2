/*
 * Wraps the db_sharjah.db database module in one shared instance that stores and reads analytics
 * rows. Before a behavior event is saved, insertUserBehaviorInfoWithoutSave rejects oversized
 * entries. It folds a new event into any existing row with the same createdate, sessionid,
 * eventcode and sharjahid, and stamps a checksum and a JSON copy. The insert methods then save the
 * result one entry at a time or in batches. Stored behavior rows are read back asynchronously from
 * their JSON, with the servertime column taking priority, and are deleted after upload or once
 * they are older than today. Usage, video, audio and distance rows are looked up by day, ranked
 * with grouped SQL and trimmed to a seven-day window; every public instance method is
 * synchronized, so calls through this object run one at a time.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sharjah数据库管理类
 */
public class SharjahDBManager {

    /**
     * 静态实例化用户行为数据库管理类
     */
    private volatile static SharjahDBManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private SharjahDBManager() {
    }

    /**
     * Creates the instance on the first call and returns the same object after that; the field is
     * volatile so the published instance is visible to other threads.
     */
    public static synchronized SharjahDBManager getInstance() {
        if (instance == null) {
            synchronized (SharjahDBManager.class) {
                if (instance == null) {
                    instance = new SharjahDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分段异步查询用户行为数据
     */
    public synchronized void getUserBehaviorEntryListForSubsection(QueryResultListener queryResultListener) {
        // The empty where clause requests every behavior row, and the result arrives through the
        // anonymous callback rather than as a return value.
        DatabaseManager.where("").findAllForSubsection(UserBehaviorEntry.class, new QueryResultListener<UserBehaviorEntry>() {
            @Override
            public void onQueryResult(List<UserBehaviorEntry> results) {
                // Rows whose jsondata is empty are skipped, so the caller's list can be shorter
                // than the rows read; it is empty, not null, when nothing usable was found.
                final List<UserBehaviorEntry> tempList = new ArrayList<>();
                if (results != null && !results.isEmpty()) {
                    for (UserBehaviorEntry item : results) {
                        String jsonData = item.getJsonData();
                        if (!TextUtils.isEmpty(jsonData)) {
                            // Each returned object is rebuilt from the JSON stored in the row, so
                            // values kept only in table columns do not come back, except
                            // servertime below.
                            UserBehaviorEntry userBehaviorEntry = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                            L.e("userBehaviorEntry 2 :" + userBehaviorEntry.toString());
                            String serverTime = item.getServerTime();
                            // updateServerTimeForUserBehaviorInfo can change the servertime column
                            // after insertion, so a non-empty column value replaces the JSON's
                            // value. Example: the JSON holds an older time and the column a newer
                            // one; the rebuilt entry gets the newer time.
                            if (!TextUtils.isEmpty(serverTime) && !serverTime.equals(userBehaviorEntry.getServerTime())) {
                                userBehaviorEntry.setServerTime(serverTime);
                            }
                            tempList.add(userBehaviorEntry);
                        }
                    }
                }
                // With a null listener the results are dropped.
                if (queryResultListener != null) {
                    queryResultListener.onQueryResult(tempList);
                }
            }
        });
    }

    /**
     * 更新用户数据表当中servertime的数据值
     *
     * @param serverTime
     */
    public synchronized void updateServerTimeForUserBehaviorInfo(String serverTime) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("servertime", serverTime);
                // Sets servertime on every behavior row that does not already hold this value. The
                // explicit is-null test is needed because a comparison with NULL in SQL is never
                // true, so rows with no servertime would otherwise be left unchanged.
                iDatabase.updateAll(UserBehaviorEntry.class, contentValues, "servertime !=? or servertime is null", serverTime);
            }
        } catch (Exception e) {
            // Failures are only printed, and the caller gets no sign that the update did not
            // happen.
            e.printStackTrace();
        }
    }

    /**
     * 批量插入用户数据
     *
     * @param userBehaviorEntryList
     */
    public synchronized void insertTransactionForUserBehaviorInfo(List<UserBehaviorEntry> userBehaviorEntryList) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase == null) {
                return;
            }
            // This check runs after the module lookup, so a null or empty list returns without
            // writing anything.
            if (userBehaviorEntryList == null || userBehaviorEntryList.isEmpty()) {
                return;
            }
            List<UserBehaviorEntry> tempList = new ArrayList<>();
            for (UserBehaviorEntry item : userBehaviorEntryList) {
                // Each entry goes through the same size check, duplicate merge and checksum as a
                // single insert; entries that come back null are left out of the batch.
                UserBehaviorEntry result = insertUserBehaviorInfoWithoutSave(item);
                if (result != null) {
                    tempList.add(result);
                    // Saves in chunks of four. Example: 10 accepted entries are written as saveAll
                    // calls of 4 and 4 inside the loop, then the remaining 2 after it; clearing
                    // the list after each save lets it be reused.
                    if (tempList.size() >= 4) {
                        iDatabase.saveAll(tempList);
                        tempList.clear();
                    }
                }
            }
            // Flushes the last partial chunk of one to three entries.
            if (tempList.size() > 0) {
                iDatabase.saveAll(tempList);
                tempList.clear();
            }
        } catch (Exception e) {
            // An exception stops the loop, and chunks already passed to saveAll are not undone
            // here.
            e.printStackTrace();
        }
    }

    /**
     * 插入用户数据
     *
     * @param userBehaviorEntry
     * @return
     */
    public synchronized UserBehaviorEntry insertUserBehaviorInfoWithoutSave(UserBehaviorEntry userBehaviorEntry) {
        // Returns the entry to save without saving it. The result is null for null, oversized or
        // failing input, the matched existing row filled with merged data when a duplicate exists,
        // or otherwise the given entry with its checksum and JSON filled in.
        if (userBehaviorEntry == null) {
            return null;
        }
        try {
            String eventCode = userBehaviorEntry.getEventCode();
            String sharjahId = userBehaviorEntry.getSharjahId();
            // The size check runs before any lookup, so an entry whose JSON is over 80000
            // characters is never merged or stored.
            if (!isCanWrite(eventCode, userBehaviorEntry)) {
                return null;
            }
            // Duplicates are looked up only when both eventCode and sharjahId are present; without
            // either one the entry is always prepared as a new row.
            if (!TextUtils.isEmpty(eventCode) && !TextUtils.isEmpty(sharjahId)) {
                //如果已经有相同的数据,则更新阅读时长和参数,否则插入
                UserBehaviorEntry history = DatabaseManager.select("createdate", "sessionid", "eventcode", "sharjahid", "jsondata")
                        .where("createdate =? and sessionid =? and eventcode=? and sharjahid=?",
                                String.valueOf(userBehaviorEntry.getCreateDate()),
                                userBehaviorEntry.getSessionID(), eventCode, sharjahId).findFirst(UserBehaviorEntry.class);
                // A match needs equal createdate, sessionid, eventcode and sharjahid, and only
                // those five columns are selected. The matched row object, not the incoming entry,
                // is what gets returned for saving.
                if (history != null) {
                    L.e("bb_sharjah", "需要更新有重复的数据的值");
                    String jsonData = history.getJsonData();
                    if (!TextUtils.isEmpty(jsonData)) {
                        // The stored JSON is the base of the merge; from the incoming entry this
                        // path takes only its read duration, new event args and servertime.
                        UserBehaviorEntry tempUserBehaviorEntry = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                        //更新阅读时长
                        UserReadEntry userReadEntry = userBehaviorEntry.getRead();
                        // A missing or empty duration on either side counts as zero.
                        String tempReadSecond = "0";
                        String readSecond = "0";
                        String tempJson;
                        if (tempUserBehaviorEntry.getRead() != null && !TextUtils.isEmpty(tempUserBehaviorEntry.getRead().getReadSecond())) {
                            tempReadSecond = tempUserBehaviorEntry.getRead().getReadSecond();
                        }
                        if (userReadEntry != null) {
                            if (!TextUtils.isEmpty(userReadEntry.getReadSecond())) {
                                readSecond = userReadEntry.getReadSecond();
                            }

                            // Durations are stored as strings and added as integers. Example:
                            // stored "30" plus incoming "15" gives "45". A non-numeric string
                            // throws, the outer catch returns null, and the entry is not stored.
                            // The incoming read object is changed in place and replaces the stored
                            // one, so its other fields win; if it is null, the stored read is
                            // kept.
                            userReadEntry.setReadSecond(String.valueOf(Integer.valueOf(tempReadSecond)
                                    + Integer.valueOf(readSecond)));
                            tempUserBehaviorEntry.setRead(userReadEntry);
                        }
                        //更新参数
                        if (userBehaviorEntry.getEventArg() != null && userBehaviorEntry.getEventArg().getArgs() != null) {
                            Map<String, String> argsMap = userBehaviorEntry.getEventArg().getArgs();
                            if (argsMap != null && !argsMap.isEmpty()) {
                                if (tempUserBehaviorEntry.getEventArg() != null) {
                                    if (tempUserBehaviorEntry.getEventArg().getArgs() != null) {
                                        //如果不相同的就插入，相同的就不替换
                                        Map<String, String> tempMap = tempUserBehaviorEntry.getEventArg().getArgs();
                                        if (tempMap == null) {
                                            tempMap = new HashMap<>();
                                        }
                                        // Stored keys keep their values and only new keys are
                                        // added. Example: stored {a=1} with incoming {a=2, b=3}
                                        // gives {a=1, b=3}.
                                        if (tempMap.isEmpty()) {
                                            tempMap.putAll(argsMap);
                                        } else {
                                            Set<Map.Entry<String, String>> entrySet = argsMap.entrySet();
                                            for (Map.Entry<String, String> entry : entrySet) {
                                                if (!tempMap.containsKey(entry.getKey())) {
                                                    tempMap.put(entry.getKey(), entry.getValue());
                                                }
                                            }
                                        }
                                        EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                        eventArgsEntry.setArgs(tempMap);
                                        tempUserBehaviorEntry.setEventArg(eventArgsEntry);
                                    } else {
                                        EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                        eventArgsEntry.setArgs(argsMap);
                                        tempUserBehaviorEntry.setEventArg(eventArgsEntry);
                                    }
                                } else {
                                    EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                    eventArgsEntry.setArgs(argsMap);
                                    tempUserBehaviorEntry.setEventArg(eventArgsEntry);
                                }
                            }

                        }
                        // The merged entry is serialized again, and the checksum is computed from
                        // this new JSON so that checkCode and jsondata agree. Servertime comes
                        // from the incoming entry even when that value is null or empty.
                        tempJson = GsonUtils.toJson(tempUserBehaviorEntry);
                        history.setCheckCode(MD5.md5(tempUserBehaviorEntry.getSessionID() + tempUserBehaviorEntry.getCreateDate() + tempJson));
                        history.setJsonData(tempJson);
                        history.setServerTime(userBehaviorEntry.getServerTime());
                        return history;
                    } else {
                        // When the matched row holds no JSON, the incoming entry overwrites its
                        // data while the matched row object is still the one returned.
                        String json = GsonUtils.toJson(userBehaviorEntry);
                        history.setCheckCode(MD5.md5(userBehaviorEntry.getSessionID() + userBehaviorEntry.getCreateDate() + json));
                        history.setJsonData(json);
                        history.setServerTime(userBehaviorEntry.getServerTime());
                        return history;
                    }
                } else {
                    // No matching row, so the incoming entry is prepared as a new one.
                    return fixUserBehaviorEntry(userBehaviorEntry);
                }
            } else {
                L.e("bb_sharjah", "插入用户数据");
                // Entries without eventCode or sharjahId skip the duplicate lookup.
                return fixUserBehaviorEntry(userBehaviorEntry);
            }
        } catch (Exception e) {
            // Any exception here, such as a JSON parse failure or a non-numeric duration, is
            // printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes the entry before setting checkCode and jsonData, so the JSON is a snapshot of the
     * fields at that moment. The checksum is the MD5 of sessionID, createDate and that JSON joined
     * into one string. A null entry is returned as null.
     */
    private UserBehaviorEntry fixUserBehaviorEntry(UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry != null) {
            String json = GsonUtils.toJson(userBehaviorEntry);
            userBehaviorEntry.setCheckCode(MD5.md5(userBehaviorEntry.getSessionID() + userBehaviorEntry.getCreateDate() + json));
            userBehaviorEntry.setJsonData(json);
        }
        return userBehaviorEntry;
    }


    /**
     * 插入用户数据
     *
     * @param userBehaviorEntry
     */
    public synchronized void insertUserBehaviorInfo(UserBehaviorEntry userBehaviorEntry) {
        // Saves one prepared entry through the entry's own save call, returning early when the
        // input is null, the db_sharjah.db module is unavailable or the preparation rejects the
        // entry. Exceptions from save are not caught here.
        if (userBehaviorEntry == null) {
            return;
        }
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase == null) {
            return;
        }
        UserBehaviorEntry result = insertUserBehaviorInfoWithoutSave(userBehaviorEntry);
        if (result != null) {
            result.save();
        }
    }

    /**
     * Rejects an entry whose serialized JSON is longer than 80000 characters and records a sample
     * through SpUtil under SP_Analysis_Value_Too_Long, in the form eventCode_flag_value.
     */
    private boolean isCanWrite(String eventCode, UserBehaviorEntry userBehaviorEntry) {
        String json = "";
        if (userBehaviorEntry != null) {
            json = GsonUtils.toJson(userBehaviorEntry);
        }
        if (!TextUtils.isEmpty(json) && json.length() > 80000) {
            String value = "";
            String flag = "";
            // Each part whose toString is longer than 10000 characters is a candidate, and its
            // first 1000 characters become the sample. Later checks overwrite earlier ones, so the
            // last oversized part in the order eventArg, dataArgs, read, pathData is the one
            // reported. Example: if both eventArg and read are too long, flag is read.
            if (userBehaviorEntry.getEventArg() != null && userBehaviorEntry.getEventArg().toString().length() > 10000) {
                value = userBehaviorEntry.getEventArg().toString().substring(0, 1000);
                flag = "eventArg";
            }
            if (userBehaviorEntry.getDataArgs() != null && userBehaviorEntry.getDataArgs().toString().length() > 10000) {
                value = userBehaviorEntry.getDataArgs().toString().substring(0, 1000);
                flag = "dataArgs";
            }
            if (userBehaviorEntry.getRead() != null && userBehaviorEntry.getRead().toString().length() > 10000) {
                value = userBehaviorEntry.getRead().toString().substring(0, 1000);
                flag = "read";
            }
            if (userBehaviorEntry.getPathData() != null && userBehaviorEntry.getPathData().toString().length() > 10000) {
                value = userBehaviorEntry.getPathData().toString().substring(0, 1000);
                flag = "pathData";
            }
            // When no single part is over 10000, the sample is the first 1000 characters of the
            // whole JSON and flag stays empty, giving eventCode__value. The JSON is known to be
            // longer than 80000, so the substring cannot fail.
            if (TextUtils.isEmpty(value)) {
                value = json.substring(0, 1000);
            }
            // Each rejection overwrites the same key, so only the latest one is kept.
            SpUtil.getInstance().set("SP_Analysis_Value_Too_Long", eventCode + "_" + flag + "_" + value);
            return false;
        }
        return true;
    }

    /**
     * 删除用户操作数据，上传到服务器后删除
     *
     * @param userBehaviorEntryList
     */
    public synchronized void deleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> userBehaviorEntryList) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                for (UserBehaviorEntry item : userBehaviorEntryList) {
                    // Deletes by sessionId and createDate only, so every row with that pair is
                    // removed whatever its eventcode or sharjahid. A null list throws inside the
                    // try and is only printed.
                    iDatabase.deleteAll(UserBehaviorEntry.class, "sessionId = ? and createDate = ?", item.getSessionID(), String.valueOf(item.getCreateDate()));
                }
                // Logged after the loop even when no rows matched.
                L.i("bb_sharjah", "删除用户行为数据成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除存在表当中的数据
     *
     * @param clas
     */
    public synchronized void deleteInfo(Class clas, String createdate) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                // With a non-empty createdate, rows of the given class whose sessionId equals that
                // string are deleted; otherwise the whole table for clas is emptied.
                if (!TextUtils.isEmpty(createdate)) {
                    iDatabase.deleteAll(clas, "sessionId = ?", createdate);
                } else {
                    iDatabase.deleteAll(clas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除无效的数据
     *
     * @return
     */
    public synchronized int deleteInvalidBehaviorData() {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                // Removes behavior rows created before DateUtil.getFirstTimeOfDay and returns
                // deleteAll's result. The method returns 0 when the module is missing or the
                // delete throws.
                return iDatabase.deleteAll(UserBehaviorEntry.class, "createDate < ?",
                        String.valueOf(DateUtil.getInstance().getFirstTimeOfDay()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取用户使用桌子的时间,只能获取当天的时间
     *
     * @return
     */
    public synchronized UserUsageEntry getUserUsageEntry() {
        // The argument holds no wildcard, so this like acts as an equality match on today's value
        // from DateUtil.getCurrentData. Only the first matching row is returned, or null when
        // there is none.
        List<UserUsageEntry> userUsageEntryList = DatabaseManager.where("createday like ?", String.valueOf(DateUtil.getInstance().getCurrentData())).find(UserUsageEntry.class);
        if (userUsageEntryList != null && !userUsageEntryList.isEmpty()) {
            return userUsageEntryList.get(0);
        }
        return null;
    }

    /**
     * 获取用户使用桌子的时间，默认获取7天的值
     *
     * @return
     */
    public synchronized List<UserUsageEntry> getUserUsageEntryList() {
        List<UserUsageEntry> result = new ArrayList<>();
        // The empty where clause returns every stored usage row; the seven-day window comes from
        // deleteUserReportEntryOutsideSevenDay trimming the table, not from this query.
        List<UserUsageEntry> tempResultList = DatabaseManager.where("").find(UserUsageEntry.class);
        if (tempResultList != null && !tempResultList.isEmpty()) {
            result.addAll(tempResultList);
        }
        return result;
    }


    /**
     * 获取视频播放时长信息,只能获取当天的时间
     *
     * @param playType    播放类型，0表示在线，1表示在本地
     * @param createDay   创建时间
     * @param classLessId 课程id或专辑id
     * @return
     */
    public synchronized UserVideoEntry getUserVideoEntry(int playType, long createDay, int classLessId) {
        // createDay is converted with DateUtil.timeToDate before matching. All three like
        // conditions have no wildcard, so they act as equality on the string forms. Returns the
        // first match or null.
        List<UserVideoEntry> userVideoEntryList = DatabaseManager.where("playtype like ? and createday like ? and albumid like ?", String.valueOf(playType), String.valueOf(DateUtil.getInstance().timeToDate(createDay)), String.valueOf(classLessId)).find(UserVideoEntry.class);
        if (userVideoEntryList != null && !userVideoEntryList.isEmpty()) {
            return userVideoEntryList.get(0);
        }
        return null;
    }

    /**
     * 获取视频播放时长根据playType分类,
     *
     * @param playType 播放类型，0表示在线，1表示在本地
     * @return
     */
    public synchronized List<UserVideoEntry> getUserVideoEntryList(int playType) {
        List<UserVideoEntry> result = new ArrayList<>();
        // Returns the rows of one play type across every stored day, in a new list that is never
        // null.
        List<UserVideoEntry> userVideoEntryList = DatabaseManager.where("playtype like ?", String.valueOf(playType)).find(UserVideoEntry.class);
        if (userVideoEntryList != null && !userVideoEntryList.isEmpty()) {
            result.addAll(userVideoEntryList);
        }
        return result;
    }

    /**
     * 按总播放时长倒序获取日期范围内的在线视频,最多返回10个
     *
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @return
     */
    public synchronized List<UserVideoEntry> getUserVideoEntryListOrderByPlayTime(int startTime, int endTime) {
        List<UserVideoEntry> result = new ArrayList<>();
        Cursor cursor = null;
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            // Totals playtime per album for online plays (playtype 0) whose createday falls in the
            // inclusive range. Albums whose total is not positive are dropped, and the top 10 by
            // total are kept.
            String sql = "SELECT *, sum(playtime) as TotalPlayTime FROM "
                    + Utils.changeCase(DBUtility.getTableNameByClassName(UserVideoEntry.class.getName()))
                    + " where playtype = 0 and createday >= ? and createday <= ? group by albumid having TotalPlayTime > 0 order by TotalPlayTime desc limit 0,10";
            try {
                cursor = iDatabase.findBySQL(sql, String.valueOf(startTime), String.valueOf(endTime));
                int albumId;
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Only TotalPlayTime is a sum. Albumname, img, createday, subtitle and
                        // playcount are bare columns, so SQLite takes them from one row of the
                        // album's group.
                        String albumName = cursor.getString(cursor.getColumnIndex("albumname"));
                        String img = cursor.getString(cursor.getColumnIndex("img"));
                        //一定要名字和img俩者都存在
                        if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(img)) {
                            UserVideoEntry userVideoEntry = new UserVideoEntry();
                            userVideoEntry.setAlbumName(albumName);
                            userVideoEntry.setImg(img);
                            userVideoEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex("createday")));
                            albumId = cursor.getInt(cursor.getColumnIndex("albumid"));
                            userVideoEntry.setAlbumID(albumId);
                            userVideoEntry.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                            userVideoEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex("playcount")));
                            // playTime holds the album's summed total, not the value of a single
                            // row.
                            userVideoEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex("TotalPlayTime")));
                            result.add(userVideoEntry);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when reading a column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }



    /**
     * 获取音频播放时长信息,只能获取当天的时间
     *
     * @param createDay   创建时间
     * @param classLessId 课程id或专辑id
     * @return
     */
    public synchronized UserAudioEntry getUserAudioEntry(long createDay, int classLessId) {
        // Same matching as the video lookup, without a play type: the converted day and the album
        // id must both equal their column values.
        List<UserAudioEntry> userAudioEntryList = DatabaseManager.where("createday like ? and albumid like ?", String.valueOf(DateUtil.getInstance().timeToDate(createDay)), String.valueOf(classLessId)).find(UserAudioEntry.class);
        if (userAudioEntryList != null && !userAudioEntryList.isEmpty()) {
            return userAudioEntryList.get(0);
        }
        return null;
    }

    /**
     * 获取所有的音频播放数据
     *
     * @return
     */
    public synchronized List<UserAudioEntry> getUserAudioEntryList() {
        List<UserAudioEntry> result = new ArrayList<>();
        // Every stored audio row, in a new list that is never null.
        List<UserAudioEntry> userAudioEntryList = DatabaseManager.where("").find(UserAudioEntry.class);
        if (userAudioEntryList != null && !userAudioEntryList.isEmpty()) {
            result.addAll(userAudioEntryList);
        }
        return result;
    }

    /**
     * 按总播放次数倒序获取日期范围内的音频,最多返回10个
     *
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @return
     */
    public synchronized List<UserAudioEntry> getUserAudioEntryOrderByPlayCount(int startTime, int endTime) {
        List<UserAudioEntry> result = new ArrayList<>();
        Cursor cursor = null;
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            // Same shape as the video ranking, but it sums playcount, has no playtype filter and
            // orders by the summed count.
            String sql = "SELECT *, sum(playcount) as TotalPlayCount FROM " + Utils.changeCase(DBUtility.getTableNameByClassName(UserAudioEntry.class.getName()))
                    + " where createday >= ? and createday <= ? group by albumid having TotalPlayCount > 0 order by TotalPlayCount desc limit 0,10";
            try {
                cursor = iDatabase.findBySQL(sql, String.valueOf(startTime), String.valueOf(endTime));
                int albumId;
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String albumName = cursor.getString(cursor.getColumnIndex("albumname"));
                        String img = cursor.getString(cursor.getColumnIndex("img"));
                        //一定要名字和img俩者都存在
                        if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(img)) {
                            UserAudioEntry userAudioEntry = new UserAudioEntry();
                            userAudioEntry.setAlbumName(albumName);
                            userAudioEntry.setImg(img);
                            userAudioEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex("createday")));
                            albumId = cursor.getInt(cursor.getColumnIndex("albumid"));
                            userAudioEntry.setAlbumID(albumId);
                            userAudioEntry.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                            // playtime is the value from one row of the group, while playCount
                            // gets the summed total.
                            userAudioEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex("playtime")));
                            userAudioEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex("TotalPlayCount")));
                            result.add(userAudioEntry);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 获取用户移动的距离,只能获取当天的时间
     *
     * @return
     */
    public synchronized UserDistanceEntry getUserDistanceEntry() {
        // Matches today's value from DateUtil.getCurrentData and returns the first row, or null.
        List<UserDistanceEntry> userDistanceEntryList = DatabaseManager.where("createday like ?", String.valueOf(DateUtil.getInstance().getCurrentData())).find(UserDistanceEntry.class);
        if (userDistanceEntryList != null && !userDistanceEntryList.isEmpty()) {
            return userDistanceEntryList.get(0);
        }
        return null;
    }

    /**
     * 获取所有的用户移动距离数据
     *
     * @return
     */
    public synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        List<UserDistanceEntry> result = new ArrayList<>();
        // Every stored distance row, in a new list that is never null.
        List<UserDistanceEntry> userDistanceEntryList = DatabaseManager.where("").find(UserDistanceEntry.class);
        if (userDistanceEntryList != null && !userDistanceEntryList.isEmpty()) {
            result.addAll(userDistanceEntryList);
        }
        return result;
    }

    /**
     * 只保留最近七天的数据
     */
    public synchronized void deleteUserReportEntryOutsideSevenDay() {
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            String previousSevenDate = String.valueOf(DateUtil.getInstance().getPreviousSevenDate());
            String currentDate = String.valueOf(DateUtil.getInstance().getCurrentData());
            // Keeps rows whose createday lies from getPreviousSevenDate to getCurrentData, both
            // ends included, and also removes rows dated after today. Exceptions are not caught
            // here and reach the caller.
            iDatabase.deleteAll(UserUsageEntry.class, "createday < ? or createday > ?", previousSevenDate, currentDate);
            iDatabase.deleteAll(UserVideoEntry.class, "createday < ? or createday > ?", previousSevenDate, currentDate);
            iDatabase.deleteAll(UserAudioEntry.class, "createday < ? or createday > ?", previousSevenDate, currentDate);
            iDatabase.deleteAll(UserDistanceEntry.class, "createday < ? or createday > ?", previousSevenDate, currentDate);
        }
    }

    /**
     * 删除UserReportEntry表的全部数据
     */
    public synchronized void deleteUserReportEntry() {
        try {
            // The helper's album map is reset before the tables are cleared, and it is reset even
            // when the database module is missing.
            SharjahAssistHelper.resetCheckDevelopmentHistroyAlbumInfoMap();
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                // Only the four report tables are emptied; behavior rows are left untouched.
                iDatabase.deleteAll(UserUsageEntry.class);
                iDatabase.deleteAll(UserVideoEntry.class);
                iDatabase.deleteAll(UserAudioEntry.class);
                iDatabase.deleteAll(UserDistanceEntry.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty name or a missing database module.
     */
    public synchronized boolean tableIsExist(String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            result = iDatabase.isTableExist(tableName);
        }
        return result;
    }


    /**
     * 根据表名查询数据表的数据量
     *
     * @param clas
     * @return 返回统计的查询量
     */
    public synchronized int getTableRecordCountSqlStr(Class<?> clas) {
        int count = 0;
        // The table name is built from the class the same way the ranking queries build their FROM
        // clause. The count runs only when that table exists, so a class whose table was never
        // created gives 0 instead of an error.
        String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(clas.getName()));
        if (tableIsExist(tableName)) {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                count = iDatabase.count(clas);
            }
        }
        return count;
    }

    /**
     * 返回所有表的总的数据量
     *
     * @return
     */
    public synchronized int queryDBAllTableRecord() {
        int count = 0;
        // Only UserBehaviorEntry is counted; any class added to this array adds its row count to
        // the total.
        Class<?>[] clasList = new Class<?>[]{UserBehaviorEntry.class};
        for (Class<?> item : clasList) {
            count += getTableRecordCountSqlStr(item);
        }
        return count;
    }
}
