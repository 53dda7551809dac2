/*
 * Buffers user behaviour entries in memory, merging each new entry with a matching older one
 * according to its behaviour type, and moves them into the database in batches that then trigger
 * uploads. writeUserBehaviorToList does the merge and assigns a default event code number. In a
 * non-main process, unlimited-report entries go straight to the database. Every other entry is
 * appended and passed to uploadPreProcess. uploadPreProcess empties the memory list into a copy
 * whenever the flush is forced or seven entries have built up. executeWork then inserts that copy
 * in a background task and uploads: always for a forced flush, otherwise only once the table row
 * count reaches the configured maximum.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.IOnceRequestOverStatusCallBack;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessUtil;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtils;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 添加用户使用记录信息业务处理类。
 */
public class UserBehaviorAnalyticsLogic extends BaseLogic implements IOnceRequestOverStatusCallBack {
    /**
     * Memory buffer of entries not yet written to the database. It is read only through
     * getUserBehaviorEntries, so it is never null at any point of use.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> userBehaviorEntries;
    /**
     * Staging list reused by each flush. executeWork always gets a fresh copy of it, so clearing
     * it on the next flush leaves a batch already handed to the worker untouched.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> dbProcessDataList;

    public UserBehaviorAnalyticsLogic() {

    }

    //初始化当前的集合数据
    private CopyOnWriteArrayList<UserBehaviorEntry> getUserBehaviorEntries() {
        // Created on first access. Later calls return the same instance.
        if (userBehaviorEntries == null) {
            userBehaviorEntries = new CopyOnWriteArrayList<>();
        }

        return userBehaviorEntries;
    }

    @Override
    public void uploadRecodeInfo() {
        // The default upload path does not ask for everything at once.
        uploadRecodeInfo(false);
    }

    /**
     * 上传用户使用记录
     *
     * @param forceAll boolean  是否一次性上传全部。
     */
    public void uploadRecodeInfo(boolean forceAll) {
        UserBehaviorPresenterImpl userBehaviorPresenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        // Nothing is sent when the manager returns no presenter.
        if (userBehaviorPresenter != null) {
            userBehaviorPresenter.upLoadUserBehavior(forceAll);
        }
    }

    @Override
    public void coerceUploadReport() {
        // Flushes every buffered entry to the database and then uploads, whatever the count. It
        // still runs when the list is empty.
        uploadPreProcess(true);
    }


    /**
     * 进程退出时需要把内存中的数据写入数据库。
     */
    public void forceExitInsertDB() {
        // Runs the insert on the calling thread, unlike executeWork, which hands its inserts to a
        // background task.
        if (getUserBehaviorEntries() != null && !getUserBehaviorEntries().isEmpty()) {
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(getUserBehaviorEntries());
        }
    }

    /**
     * Merges the new entry with at most one older buffered entry of the same kind (page jumps may
     * remove several), then buffers it. The value -999 marks an event code number that has not
     * been assigned. For example, a play entry with the same session, id and createDate as a
     * buffered one whose read is "30", arriving with read "12", replaces the older entry and
     * carries read "42".
     */
    public void writeUserBehaviorToList(UserBehaviorEntry userBehaviorEntry, String behaviorType) {
        // 缓存内存数据
        if (userBehaviorEntry == null) {
            return;
        }
        //如果是对应类型 或者是 快速点击多次就加读完的时间，那就需要整合。
        if (behaviorType.equalsIgnoreCase("event_type_play") || behaviorType.equalsIgnoreCase("event_type_download") || behaviorType.equalsIgnoreCase("event_type_page_jump")
                || behaviorType.equalsIgnoreCase("event_type_data_check")) {
            // The CopyOnWriteArrayList iterator walks a snapshot, so removing local inside the
            // loop neither throws nor skips elements.
            for (UserBehaviorEntry local : getUserBehaviorEntries()) {
                if (local == null) {
                    continue;
                }
                //内存中的数据和前端传过的数据 比较
                if (behaviorType.equalsIgnoreCase("event_type_play")) {
                    // A play match needs equal session and id (case-insensitive) and exactly the
                    // same createDate value.
                    if (!TextUtils.isEmpty(local.getSessionID()) && local.getSessionID().equalsIgnoreCase(userBehaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(local.getSharjahId()) && local.getSharjahId().equalsIgnoreCase(userBehaviorEntry.getSharjahId())
                            && local.getCreateDate() == userBehaviorEntry.getCreateDate()) {
                        //更新阅读时长
                        UserReadEntry streamRead = userBehaviorEntry.getRead();
                        //先把内存中的取出来
                        String readSecond = "0";
                        // A missing older read counts as "0". A missing new read means no sum is
                        // made, and the new entry keeps its read unchanged.
                        if (local.getRead() != null && !TextUtils.isEmpty(local.getRead().getReadSecond())) {
                            readSecond = local.getRead().getReadSecond();
                        }
                        //如果新数据有阅读信息，那就新值和老值相加
                        if (streamRead != null) {
                            String streamReadSecond = "0";
                            if (!TextUtils.isEmpty(streamRead.getReadSecond())) {
                                streamReadSecond = streamRead.getReadSecond();
                            }
                            // Both strings must be decimal integers, or Integer.valueOf throws
                            // NumberFormatException and the entry is never buffered. For example,
                            // "30" plus "12" is stored as "42".
                            streamRead.setReadSecond(String.valueOf(Integer.valueOf(readSecond) + Integer.valueOf(streamReadSecond)));
                            userBehaviorEntry.setRead(streamRead);
                        }
                        //更新数据路径
                        userBehaviorEntry.setPathData(local.getPathData());

                        // Keys in the new entry's args win, and old keys only fill gaps. For
                        // example, memory {a=1, b=2} with new {b=9} gives {b=9, a=1}. The new
                        // entry's own map is changed in place and then wrapped in a fresh
                        // EventArgsEntry.
                        if (local.getEventArg() != null && local.getEventArg().getArgs() != null) {
                            //合并拓展字段内容
                            Map<String, String> memMap = local.getEventArg().getArgs();
                            if (memMap != null && !memMap.isEmpty()) {
                                if (userBehaviorEntry.getEventArg() != null) {
                                    if (userBehaviorEntry.getEventArg().getArgs() != null) {
                                        Map<String, String> streamMap = userBehaviorEntry.getEventArg().getArgs();
                                        if (streamMap == null) {
                                            streamMap = new HashMap<>();
                                        }
                                        if (streamMap.isEmpty()) {
                                            streamMap.putAll(memMap);
                                        } else {
                                            for (Map.Entry<String, String> entry : memMap.entrySet()) {
                                                if (!streamMap.containsKey(entry.getKey())) {
                                                    streamMap.put(entry.getKey(), entry.getValue());
                                                }
                                            }
                                        }
                                        EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                        eventArgsEntry.setArgs(streamMap);
                                        userBehaviorEntry.setEventArg(eventArgsEntry);
                                    } else {
                                        EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                        eventArgsEntry.setArgs(memMap);
                                        userBehaviorEntry.setEventArg(eventArgsEntry);
                                    }

                                } else {
                                    EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                    eventArgsEntry.setArgs(memMap);
                                    userBehaviorEntry.setEventArg(eventArgsEntry);
                                }
                            }
                        }
                        // Keeps a number already assigned to the older entry, so the merged entry
                        // skips the default step below.
                        if (local.getEventCodeNumber() != -999) {
                            userBehaviorEntry.setEventCodeNumber(local.getEventCodeNumber());
                        }
                        // The break stops the loop after the first match, so only one older entry
                        // is merged.
                        getUserBehaviorEntries().remove(local);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_download")) {
                    //同一会话、同一ID的下载数据只保留最新的一条。
                    if (!TextUtils.isEmpty(local.getSessionID()) && local.getSessionID().equalsIgnoreCase(userBehaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(local.getSharjahId()) && local.getSharjahId().equalsIgnoreCase(userBehaviorEntry.getSharjahId())) {
                        if (local.getEventCodeNumber() != -999) {
                            userBehaviorEntry.setEventCodeNumber(local.getEventCodeNumber());
                        }
                        getUserBehaviorEntries().remove(local);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_page_jump")) {
                    // Older entries with no code, or with a video or audio play code, are never
                    // treated as duplicate jumps.
                    String eventCode = local.getEventCode();
                    if (TextUtils.isEmpty(eventCode) || eventCode.equalsIgnoreCase("视频播放")
                            || eventCode.equalsIgnoreCase("音频播放")) {
                        //防止播放事件 和 跳转事件 交叉干扰。只处理其他事件的连续跳转。
                        continue;
                    }
                    //记录跳转
                    String localTarget = "";
                    //防止空指针
                    if (local.getPathData() != null) {
                        localTarget = local.getPathData().toString();
                    }
                    //防止空指针
                    String streamTarget = "";
                    if (userBehaviorEntry.getPathData() != null) {
                        streamTarget = userBehaviorEntry.getPathData().toString();
                    }
                    //路径相同且时间差小于1秒的连续跳转视为重复，移除旧数据。
                    if (streamTarget.equalsIgnoreCase(localTarget) && Math.abs(local.getCreateDate() - userBehaviorEntry.getCreateDate()) / 1000 < 1) {
                        if (local.getEventCodeNumber() != -999) {
                            userBehaviorEntry.setEventCodeNumber(local.getEventCodeNumber());
                        }
                        getUserBehaviorEntries().remove(local);
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_data_check")) {
                    // A data check match needs the same event code (case-insensitive) and exactly
                    // the same createDate.
                    if (!TextUtils.isEmpty(local.getEventCode()) && local.getEventCode().equalsIgnoreCase(userBehaviorEntry.getEventCode())
                            && local.getCreateDate() == userBehaviorEntry.getCreateDate()) {
                        if (local.getEventCodeNumber() != -999) {
                            userBehaviorEntry.setEventCodeNumber(local.getEventCodeNumber());
                        }
                        getUserBehaviorEntries().remove(local);
                        break;
                    }
                }
            }
        }
        //处理eventCodeNumber 为默认值的情况。
        if (userBehaviorEntry.getEventCodeNumber() == -999) {
            if (!TextUtils.isEmpty(userBehaviorEntry.getEventCode())) {
                //filter 拼接对应相关属性的字段。
                StringBuilder rightSideStr = new StringBuilder();
                UserPathDataEntry pathData = userBehaviorEntry.getPathData();
                if (pathData != null) {
                    PagePathDataEntry source = pathData.getSource();
                    PagePathDataEntry target = pathData.getTarget();
                    if (source != null && !source.isEmpty()) {
                        rightSideStr.append("source=");
                        rightSideStr.append(source.toString());
                    }
                    if (target != null && !target.isEmpty()) {
                        rightSideStr.append("target=");
                        rightSideStr.append(target.toString());
                    }
                }
                EventArgsEntry eventArgsEntry = userBehaviorEntry.getEventArg();
                if (eventArgsEntry != null) {
                    Map<String, String> paramArgs = eventArgsEntry.getArgs();
                    if (paramArgs != null && !paramArgs.isEmpty()) {
                        for (HashMap.Entry<String, String> entry : paramArgs.entrySet()) {
                            rightSideStr.append(entry.getKey());
                            rightSideStr.append("=");
                            rightSideStr.append(entry.getValue());
                        }
                    }
                }
            } else {
                //没有事件码时使用默认值 -1。
                userBehaviorEntry.setEventCodeNumber(-1);
            }
        }
        //非主进程的无限上报事件直接存入数据库。
        if (!ProcessUtil.isAppMainProcess(BBModuleManager.getContext())
                && behaviorType.equalsIgnoreCase("event_type_unlimited_report")) {
            SharjahDBManager.getInstance().insertUserBehaviorInfo(userBehaviorEntry);
            return;
        }
        // Added after any matched older entry was removed, so the buffer holds one combined entry
        // in its place.
        getUserBehaviorEntries().add(userBehaviorEntry);
        //预处理和上传检测，分发
        uploadPreProcess(false);

    }

    /**
     * 上传或者存储-预处理
     *
     * @param forceAll boolean  是否一次性上传全部。
     */
    private void uploadPreProcess(boolean forceAll) {
        if (dbProcessDataList == null) {
            //确认通道安全，使用线程安全的容器来传递对应的数据。
            dbProcessDataList = new CopyOnWriteArrayList<>();
        }
        // When forced, everything buffered is flushed regardless of the count, even an empty list.
        if (forceAll) {
            //用于传递对应的实例,避免内存中的数据 交叉 操作，可能出现异常。
            dbProcessDataList.clear();
            dbProcessDataList.addAll(getUserBehaviorEntries());
            //先入库再上报，避免上报失败造成数据丢失。
            getUserBehaviorEntries().clear();
            // Passes a copy so that a later clear of dbProcessDataList cannot change this batch
            // while the worker is still writing it.
            executeWork(true, new CopyOnWriteArrayList<>(dbProcessDataList));
        } else {
            int maxUploadNumber = 7;//先存储在内存里，达到数量后一次性存储到数据库里面去。
            // With >=, the seventh buffered entry triggers a flush of all seven.
            if (getUserBehaviorEntries().size() >= maxUploadNumber) {
                L.i("bb_sharjah", "7条数据写入数据库");
                //用于传递对应的实例
                dbProcessDataList.clear();
                dbProcessDataList.addAll(getUserBehaviorEntries());
                //尽早的释放内存数据，避免多线程不安全操作。
                getUserBehaviorEntries().clear();
                //启动线程用来存储
                executeWork(false, new CopyOnWriteArrayList<>(dbProcessDataList));
            }
        }

    }

    //数据库存储上报一体化
    private void executeWork(final boolean forceUploadReport, CopyOnWriteArrayList<UserBehaviorEntry> dbProcessDataList) {
        // The insert always comes before any upload inside the same background task.
        // uploadRecodeInfo is therefore only reached after the batch is stored.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                if (forceUploadReport) {
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(dbProcessDataList);
                    L.i("bb_sharjah", "强制上报");
                    uploadRecodeInfo();
                } else {
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(dbProcessDataList);
                    //检测对应的容错阀值
                    if (SharjahDBManager.getInstance().getTableRecordCountSqlStr(UserBehaviorEntry.class) >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
                        L.i("bb_sharjah", "20条上报 ");
                        uploadRecodeInfo();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }


    @Override
    public void onceRequestOverStatusCallBack() {
        // Called when one upload request finishes. It only forwards to the exit listener, if one
        // is set.
        L.i("bb_sharjah", "UserBehaviorAnalyticsLogic 请求回调完成。");
        if (getRequestOverForExitListener() != null) {
            getRequestOverForExitListener().iRequestCallBackForExit();
        }
    }

    /**
     * No session state is kept here, so there is nothing to update.
     */
    @Override
    public void updateSessionDataMethod() {

    }

}
