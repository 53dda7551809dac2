/*
 * Tracks activity lifecycle, network changes and home/screen broadcasts to decide when buffered
 * analytics records are written and uploaded. A single instance is reached through getInstance.
 * startup registers the lifecycle callbacks and checks the database, and the first
 * onActivityCreated then registers receivers and prunes old records. Per-page behavior entries
 * wait in userBehaviorEntryMap until a later entry or the page's destruction gives them a
 * duration; they are then passed on through writeUserBehaviorToList. When the started-activity
 * count drops to zero, forced uploads run, and the next resume compares the pause time with 30
 * minutes to repeat the database check. exitReport flushes live pages, forces uploads, unregisters
 * receivers and lets the lazily built logic objects be rebuilt later.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserDevelopmentHistroyAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.analysis.sharjah.receiver.IHomeWatchCallBack;
import com.ralbetec.android.analysis.sharjah.receiver.LocalBroadcastReceiver;
import com.ralbetec.android.analysis.sharjah.util.ApplicationUtil;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.analysis.sharjah.util.ProcessUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听Activity生命周期、网络变化和Home键事件，触发埋点数据上报
 */
public class BusinessLogicManager implements Application.ActivityLifecycleCallbacks ,
        INetWorkStateChangeListener, IHomeWatchCallBack {

    private static volatile BusinessLogicManager instance;

    /**
     * 用户行为加入到内存Map的Presenter
     */
    private UserBehaviorPresenterImpl userBehaviorPresenter;
    /**
     * 推送点击事件的Presenter
     */
    private PushCLickPresenterImpl pushCLickPresenter;
    /**
     * 用户行为相关的业务逻辑控制对象
     */
    private UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic;
    /**
     * 界面现时性业务逻辑控制对象
     */
    private PageViewMonitorLogic pageViewMonitorLogic;
    /**
     * 页面启动跳转事件集合
     */
    public Map<String, List<UserBehaviorEntry>> userBehaviorEntryMap;

    /**
     * 用户行为中埋点路径对象集合
     */
    public HashMap<String, UserPathDataEntry> userPathDataEntryMap;

    /**
     * 是否已初始化
     */
    private boolean isInit = false;
    /**
     * 已启动的Activity数量
     */
    private int countNum;

    /**
     * 是否从后台返回
     */
    private boolean needBackGroundReturn;

    /**
     * 上次进入后台的时间
     */
    private long lastTime;
    /**
     * Wall-clock time of the latest onActivityPaused. Zero means no pause since class load or
     * since recycleBeanToGC, and checkRuleForActivityResume skips its check in that case.
     */
    private long pagePauseTimeMillis;
    /**
     * 标记是否有上传失败数据需要处理
     */
    private boolean startUpLoadRetry;

    /**
     * 维护所有存活activity
     */
    private List<Activity> mActivitys;

    /**
     * Created lazily, like the other logic and presenter objects, and only reached when the config
     * enables development history analytics.
     */
    private UserDevelopmentHistroyAnalyticsLogic userDevelopmentHistroyAnalyticsLogic;

    /**
     * 广播绑定对象
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Actions for the app's own receiver. On API 33 and later they are registered as not exported.
     */
    private String[] localBroadcastAction = new String[]{
            "com.android.cookie.changed",
    };
    /**
     * 注册一个广播接收者，用来监听是否点击了HOME按钮
     */
    private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
    /**
     * System actions whose broadcasts let the receiver report background-like events through
     * clickHomeKeyCallBack.
     */
    private String[] homeAndScreenWatcherAction = new String[]{
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            Intent.ACTION_SCREEN_OFF, // 锁屏
            Intent.ACTION_SCREEN_ON,  // 亮屏
            Intent.ACTION_USER_PRESENT,// 解锁
    };


    /**
     * Holder idiom: class initialization of this nested class builds the single instance once, on
     * the first getInstance call.
     */
    private static class SingletonHolder {
        public final static BusinessLogicManager instance = new BusinessLogicManager();
    }

    private BusinessLogicManager() {
    }

    public static BusinessLogicManager getInstance() {
        return SingletonHolder.instance;

    }

    /**
     * 冷启动上传检查
     */
    public void startup() {
        // Without this registration no lifecycle events arrive, so initDeviceAndMission is never
        // reached through onActivityCreated.
        Application application = ApplicationUtil.getApplication();
        if (null != application) {
            application.registerActivityLifecycleCallbacks(this);
        }
        L.e("bb_sharjah", "冷启动");
        checkDBAndUpload();
    }

    /**
     * 记录主进程ID
     */
    public void fetchPidAndServerTime() {
        // Only the main process records its pid, under a key in the "sharjah_config" prefs. The
        // default of -1 stands for "not stored yet", and the value is written only when it differs
        // from the stored one.
        if (ProcessUtil.isAppMainProcess(BBModuleManager.getContext())) {
            int processID = android.os.Process.myPid();
            String mainProcessPid = "spf_key_main_process_id";
            int spProcessID = SpUtil.getInstance("sharjah_config").get(mainProcessPid, -1);
            if (spProcessID != processID) {
                SpUtil.getInstance("sharjah_config").set(mainProcessPid, processID);
            }
        }
    }

    /**
     * 上传用户行为数据
     */
    private void checkDBAndUpload() {
        fetchPidAndServerTime();
        // Counts records across all tables. If device init info is still empty, the upload is
        // deferred by setting startUpLoadRetry, and the next clickHomeKeyCallBack with homeKeyBack
        // true uploads instead.
        int recodeNum = SharjahDBManager.getInstance().queryDBAllTableRecord();
        if (recodeNum > 0) {
            if (!TextUtils.isEmpty(BBSharjahAnalysis.getInstance().getDeviceInitInfo())) {
                startUpLoadRetry = false;
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
            } else {
                startUpLoadRetry = true;
            }
        } else {
            L.i("bb_sharjah", "启动检查上报，无数据上报");
        }
    }

    /**
     * Building the presenter also builds the analytics logic it reports to. exitReport nulls both
     * together, so the next call creates a fresh, connected pair.
     */
    public UserBehaviorPresenterImpl userBehaviorPresenter() {
        if (null == userBehaviorPresenter) {
            userBehaviorPresenter = new UserBehaviorPresenterImpl();
            userBehaviorPresenter.setiOnceRequestOverStatusCallBack(userBehaviorAnalyticsLogic());
        }
        return userBehaviorPresenter;
    }

    public PushCLickPresenterImpl pushCLickPresenter() {
        if (null == pushCLickPresenter) {
            pushCLickPresenter = new PushCLickPresenterImpl();
        }
        return pushCLickPresenter;
    }

    public UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic() {
        if (null == userBehaviorAnalyticsLogic) {
            userBehaviorAnalyticsLogic = new UserBehaviorAnalyticsLogic();
        }
        return userBehaviorAnalyticsLogic;
    }

    public UserDevelopmentHistroyAnalyticsLogic getUserDevelopmentHistroyAnalyticsLogic() {
        if (null == userDevelopmentHistroyAnalyticsLogic) {
            userDevelopmentHistroyAnalyticsLogic = new UserDevelopmentHistroyAnalyticsLogic();
        }
        return userDevelopmentHistroyAnalyticsLogic;
    }

    public PageViewMonitorLogic pageViewMonitorLogic() {
        if (null == pageViewMonitorLogic) {
            pageViewMonitorLogic = new PageViewMonitorLogic();
        }
        return pageViewMonitorLogic;
    }

    /**
     * 上报推送点击事件
     *
     * @param pushClickId 推送点击事件
     */
    public void submitPushClick(String pushClickId) {
        if (TextUtils.isEmpty(pushClickId)) {
            L.e("bb_sharjah", "pushClickId不能为空");
            return;
        }
        pushCLickPresenter().pushClick(pushClickId);
    }

    /**
     * 处理退出前所有数据
     */
    public void exitPushVerifyDataToList(List<String> classNames) {
        // Each page's pending entries are written first. Both maps are then dropped, so later add
        // calls start again from new, empty maps.
        for (String name : classNames) {
            pushVerifyDataToList(name);
        }
        if (null != userBehaviorEntryMap) {
            userBehaviorEntryMap.clear();
            userBehaviorEntryMap = null;
        }
        if (null != userPathDataEntryMap) {
            userPathDataEntryMap.clear();
            userPathDataEntryMap = null;
        }
    }

    /**
     * 验证并将跳转验证数据加入到队列中去
     *
     * @param calssName 类名
     */
    public void pushVerifyDataToList(String calssName) {
        if (null == userBehaviorEntryMap ||
                !userBehaviorEntryMap.containsKey(calssName)) {
            return;
        }
        // Pending entries of one page are written with their stay time. Example: an entry created
        // 10,500 ms before now gets 10,500/1000 = 10 seconds. Entries with no event code are
        // written as page jumps, the others as data checks. Iterating a copy keeps entries added
        // meanwhile from disturbing the loop.
        List<UserBehaviorEntry> valueEntry = userBehaviorEntryMap.get(calssName);
        if (null != valueEntry && !valueEntry.isEmpty()) {
            CopyOnWriteArrayList<UserBehaviorEntry> copyArrayList = new CopyOnWriteArrayList<>();
            copyArrayList.addAll(valueEntry);
            long currentTime = System.currentTimeMillis();
            if (!copyArrayList.isEmpty()) {
                for (UserBehaviorEntry userBehaviorEntry : copyArrayList) {
                    //计算页面停留时长后写入
                    int duration = (int) (Math.abs(currentTime - userBehaviorEntry.getCreateDate()) / 1000);
                    if (null != userBehaviorEntry.getRead()) {
                        userBehaviorEntry.getRead().setPageSecond(duration);
                    }
                    String eventCode = TextUtils.isEmpty(userBehaviorEntry.getEventCode()) ?
                            "event_type_page_jump" : "event_type_data_check";
                    writeUserBehaviorToList(userBehaviorEntry, eventCode);
                }
            }
            // Removing the key keeps a second destroy of the same class, or a later exit, from
            // writing these entries again.
            try {
                if (null != userBehaviorEntryMap && !userBehaviorEntryMap.isEmpty()
                        && userBehaviorEntryMap.containsKey(calssName)) {
                    userBehaviorEntryMap.remove(calssName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加用户行为的路径
     *
     * @param activityName 界面名字
     * @param pathDataEntry 存储路径信息的对象
     */
    public synchronized void addUserPathDataEntryMapItem(String activityName, UserPathDataEntry pathDataEntry) {
        // The map is created even when the name is empty. A repeated name replaces the earlier
        // path entry.
        if (null == userPathDataEntryMap) {
            userPathDataEntryMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        userPathDataEntryMap.put(activityName, pathDataEntry);
    }

    /**
     * 添加用户行为数据，用户行为行为埋点链路---元数据源头
     *
     * @param pageActivityName 界面maker名字
     * @param userBehaviorVerifyPageName 界面名字
     * @param behaviorEntry 行为句柄对象
     */
    public synchronized void addUserBehaviorEntryMapItem(String pageActivityName, String userBehaviorVerifyPageName, UserBehaviorEntry behaviorEntry) {
        // Entries for a page are appended to its existing list. If both the new entry and the
        // list's last entry have no event code, the last one is completed and removed, so each
        // list holds at most one pending jump at its tail. Example: the last entry was created at
        // 5,000 ms and the new one at 17,500 ms, giving 12 seconds written as a page jump. A new
        // list is started only when the page has no list or an empty one.
        if (null == userBehaviorEntryMap) {
            userBehaviorEntryMap = new ConcurrentHashMap<>();
        }

        if (TextUtils.isEmpty(pageActivityName)) {
            return;
        }
        if (userBehaviorEntryMap.containsKey(pageActivityName)) {
            //如果当前存在值
            int recodeSize = userBehaviorEntryMap.get(pageActivityName).size();
            if (recodeSize > 0) {
                List<UserBehaviorEntry> valueEntry = userBehaviorEntryMap.get(pageActivityName);
                if (null != valueEntry) {
                    //需要处理的跳转事件
                    UserBehaviorEntry needDealWithEntry = null;
                    if (TextUtils.isEmpty(behaviorEntry.getEventCode())) {
                        needDealWithEntry = valueEntry.get(recodeSize - 1);
                        if (null != needDealWithEntry && TextUtils.isEmpty(needDealWithEntry.getEventCode())) {
                            int duration = (int) (Math.abs(behaviorEntry.getCreateDate() - needDealWithEntry.getCreateDate()) / 1000);
                            needDealWithEntry.getRead().setPageSecond(duration);
                            writeUserBehaviorToList(needDealWithEntry, "event_type_page_jump");
                        }
                    }
                    // The new entry is appended before the completed one is removed, so the list
                    // is never empty in between.
                    valueEntry.add(behaviorEntry);
                    //如果不为空，重复事件去掉
                    if (null != needDealWithEntry && TextUtils.isEmpty(needDealWithEntry.getEventCode())) {
                        valueEntry.remove(needDealWithEntry);
                    }
                }
                // Returning here skips the verify-page flush below, which runs only when a page
                // gets a new list.
                return;
            }
        }
        List<UserBehaviorEntry> addValue = new ArrayList<>();
        addValue.add(behaviorEntry);
        //放入新的数据
        userBehaviorEntryMap.put(pageActivityName, addValue);
        // Starting a page's list flushes the page named by userBehaviorVerifyPageName: its entries
        // are written with durations and its key is removed.
        if (!TextUtils.isEmpty(userBehaviorVerifyPageName)) {
            pushVerifyDataToList(userBehaviorVerifyPageName);
        }
    }

    /**
     * Removes at most one entry, and only when no entry in the list has an event code. In that
     * case the first entry is removed and the loop stops. Example: [jump] becomes [], while [jump,
     * check] stays as it is.
     */
    public void clearSpecialPageInfo(String activityDes) {
        if (null != userBehaviorEntryMap && userBehaviorEntryMap.containsKey(activityDes)) {
            //可以清空
            List<UserBehaviorEntry> valueEntry = userBehaviorEntryMap.get(activityDes);
            if (null != valueEntry) {
                boolean removeAllJust = true;
                for (UserBehaviorEntry ueb : valueEntry) {
                    if (!TextUtils.isEmpty(ueb.getEventCode())) {
                        removeAllJust = false;
                        break;
                    }
                }
                Iterator<UserBehaviorEntry> itera = valueEntry.iterator();
                while (itera.hasNext()) {
                    UserBehaviorEntry ueb = itera.next();
                    if (removeAllJust) {
                        if (null != ueb && TextUtils.isEmpty(ueb.getEventCode())) {
                            itera.remove();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 写入数据库管接口
     *
     * @param userBehaviorEntry 用户行为数据
     * @param eventType 事件类型
     */
    protected void writeUserBehaviorToList(UserBehaviorEntry userBehaviorEntry, String eventType) {
        // Entries without a session id are dropped. A clone is taken before the original goes to
        // the behavior logic, and only that clone goes to the history logic, and only when the
        // config enables it.
        if (null == userBehaviorEntry || TextUtils.isEmpty(userBehaviorEntry.getSessionID())) {
            return;
        }
        UserBehaviorEntry cacheUserBehaviorEntry = (UserBehaviorEntry) userBehaviorEntry.clone();
        getInstance().userBehaviorAnalyticsLogic().writeUserBehaviorToList(userBehaviorEntry, eventType);
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            getInstance().getUserDevelopmentHistroyAnalyticsLogic().syncFilterDevelopmentHistoryToList(cacheUserBehaviorEntry, eventType);
        }
    }

    /**
     * 启动退出上报
     */
    public void exitReport(final IExitRequestCallBack exitRequestCallBack) {
        //同步activity退出
        if (null != mActivitys) {
            // Live activities are turned into class names, and each name's pending entries are
            // flushed before the list is discarded.
            List<String> classNames = new ArrayList<>();
            if (!mActivitys.isEmpty()) {
                for (Activity activity : mActivitys) {
                    classNames.add(activity.getClass().getName());
                }
                exitPushVerifyDataToList(classNames);
                classNames.clear();
                mActivitys.clear();
                mActivitys = null;
            }
        }
        // The listener must be set before coerceUploadReport starts. When the forced upload
        // finishes, it nulls the logic and presenter, reports the logic's simple name to the
        // caller and clears ProcessControl.
        userBehaviorAnalyticsLogic().setRequestOverForExitListener(new IRequestOverForExit() {
            @Override
            public void iRequestCallBackForExit() {
                userBehaviorAnalyticsLogic = null;
                userBehaviorPresenter = null;
                if (null != exitRequestCallBack) {
                    exitRequestCallBack.requestCallBackInterface(UserBehaviorAnalyticsLogic.class.getSimpleName());
                }
                ProcessControl.getDefault().clearAll();
            }
        });
        //强制上传设备行为采集数据
        userBehaviorAnalyticsLogic().coerceUploadReport();
        //强制上传用户历史访问痕迹
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().coerceUploadReport();
        }
        //回收对象
        recycleBeanToGC();
    }

    /**
     * Resets timing and flags so the next onActivityCreated runs initDeviceAndMission again. With
     * lastTime at zero, the next background event passes the 3-second throttle.
     */
    private void recycleBeanToGC() {
        pagePauseTimeMillis = 0;
        lastTime = 0;
        isInit = false;
        startUpLoadRetry = false;
        pageViewMonitorLogic = null;
        pushCLickPresenter = null;
        unRegisterBroadcastReceiver();
    }

    /**
     * 记录创建的activity
     */
    private void pushActivity(Activity activity) {
        // Activities are kept in creation order, so currentActivity returns the most recently
        // created one still alive, which need not be the resumed one.
        if (mActivitys == null) {
            mActivitys = Collections.synchronizedList(new LinkedList<Activity>());
        }
        mActivitys.add(activity);
    }

    /**
     * 将退出的activity移除
     */
    private void popActivity(Activity activity) {
        if (null != mActivitys && mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }

    public Activity currentActivity() {
        Activity activity = null;
        if (null != mActivitys && !mActivitys.isEmpty()) {
            activity = mActivitys.get(mActivitys.size() - 1);
        }
        return activity;
    }

    /**
     * 设备信息 + 数据上报任务
     */
    public void initDeviceAndMission() {
        // isInit keeps the network module, receivers and cleanup from being set up twice. It turns
        // true on the first onActivityCreated and false again in recycleBeanToGC.
        if (!isInit) {
            isInit = true;
            BBNetWorkChange.getInstance(BBModuleManager.getContext()).initModule();
            registerBroadcastReceiver();
            //清理七天前的数据
            SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
        }
    }


    /**
     * activity生命周期顺序：
     * 正常启动：onCreate > onStart > onResume
     * 正常退出：onPause > onStop > onDestory
     * 从后台到前台：onRestart > onStart > onResume
     * 从前台推入后台 onPause > onStop
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //初始化
        initDeviceAndMission();
        // Initialization runs before the activity is recorded, so receivers exist from the first
        // created activity on.
        pushActivity(activity);
    }

    /**
     * countNum counts activities that have started but not yet stopped. In a normal switch, the
     * new activity starts before the old one stops, so the count goes 1, 2, 1 and never reaches
     * zero.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        //AppFront
        countNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The background check runs before the page name is updated, and it resets the background
        // flag on every resume.
        checkRuleForActivityResume();
        BBSharjahAnalysis.getInstance().setPageName(activity.getClass().getName());
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onResume(activity);
        }
    }

    /**
     * Recorded on every pause, so after going to the background this holds the time of the last
     * pause.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        //记录当前秒表时间
        pagePauseTimeMillis = System.currentTimeMillis();
        //暂停
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onPause(activity);
        }
    }


    @Override
    public void onActivityStopped(Activity activity) {
        // Zero means every activity is stopped. The app is then treated as backgrounded, as if the
        // home key were pressed with reason "homekey", which also enables the history upload.
        --countNum;
        if (countNum == 0) {
            //app真正意义上进入后台，只要全部activity进入后台就算
            setNeedBackGroundReturn(true);
            clickHomeKeyCallBack(true , "homekey");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is removed from the live list, and its class name is then used to flush its
        // page's pending entries.
        if (null != mActivitys && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
            popActivity(activity);
        }
        pushVerifyDataToList(activity.getClass().getName());
    }

    /**
     * 注册需要预先准备的广播，用于某些事件触发
     */
    public void registerBroadcastReceiver() {
        // These three registrations are undone in the same grouping by
        // unRegisterBroadcastReceiver, which recycleBeanToGC calls on exit.
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).registerPageNetWorkChangeListener(this);
        registerLocalBroadcastReceiver();
        registerHomeAndScreenWatcherReceiver();
    }

    /**
     * 取消注册广播，尝试根据场景调用即可
     */
    public void unRegisterBroadcastReceiver() {
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).unregisterPageNetWorkChangeListener(this);
        unRegisterLocalBroadcastReceiver();
        unRegisterHomeAndScreenWatcherReceiver();
    }

    @NetWorkMonitor(monitorFilter = {1, 2})
    @Override
    public void netWorkStateChangeCallback(int oldNetWorkState, int newNetWorkState) {
        // Only a real change of state triggers an upload, and only when the database still holds
        // records.
        if (oldNetWorkState != newNetWorkState) {
            int recodeNum = SharjahDBManager.getInstance().queryDBAllTableRecord();
            if (recodeNum > 0) {
                L.i("bb_sharjah", "网络变化上报策略");
                userBehaviorAnalyticsLogic().uploadRecodeInfo();
            } else {
                L.i("bb_sharjah", "网络。db已经没有数据需要上传了");
            }
        }
    }

    private void registerLocalBroadcastReceiver() {
        // A new receiver object is created on each call. The unregister step below relies on this
        // field to find it.
        localBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : localBroadcastAction) {
            intentFilter.addAction(action);
        }
        // 应用自己的广播：API 33 起注册时须声明不导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BBModuleManager.getContext().registerReceiver(localBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BBModuleManager.getContext().registerReceiver(localBroadcastReceiver, intentFilter);
        }
    }

    private void unRegisterLocalBroadcastReceiver(){
        // The null check lets this run when nothing was registered. Nulling the field keeps a
        // second call from unregistering the same receiver twice.
        if (null != localBroadcastReceiver){
            BBModuleManager.getContext().unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    private void registerHomeAndScreenWatcherReceiver(){
        homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
        // The callback is set before registration so the first delivered broadcast can reach
        // clickHomeKeyCallBack.
        homeAndScreenWatcherReceiver.setiHomeWatchCallBack(this);
        IntentFilter intentFilter = new IntentFilter();
        for (String action : homeAndScreenWatcherAction) {
            intentFilter.addAction(action);
        }
        BBModuleManager.getContext().registerReceiver(homeAndScreenWatcherReceiver, intentFilter);
    }

    private void unRegisterHomeAndScreenWatcherReceiver(){
        if (null != homeAndScreenWatcherReceiver){
            // The callback is detached before unregistering, and the field is nulled so repeated
            // calls do nothing.
            homeAndScreenWatcherReceiver.setiHomeWatchCallBack(null);
            BBModuleManager.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
            homeAndScreenWatcherReceiver = null;
        }
    }

    /**
     * 点击俩回调，触发
     * @param homeKeyBack    是否触摸home健，
     * @param reason         触发原因
     */
    @Override
    public void clickHomeKeyCallBack(boolean homeKeyBack , String reason) {
        // Forced uploads are throttled to once per 3 seconds, but lastTime is updated on every
        // call, so a steady stream of events keeps extending the window. Example: events at 0 s
        // (passes after a reset), 2 s (skipped) and 4 s (skipped, only 2 s since the last one).
        // The retry, history and page-view steps below run on every call.
        if (homeKeyBack){
            //到后台3s内只会触发一次
            if (Math.abs(System.currentTimeMillis() - lastTime) > 3000) {
                L.i("bb_sharjah", "到后台上报");
                UmengAssistHelper.eventPot("z010");
                //强制上传用户行为数据
                userBehaviorAnalyticsLogic().coerceUploadReport();
                //尝试推送点击lis的上报
                pushCLickPresenter().retry();
            }
            lastTime = System.currentTimeMillis();
            // Consumes the deferred upload flagged by checkDBAndUpload when device info was
            // missing.
            if (startUpLoadRetry){
                //标记是否有上传失败数据需要处理
                startUpLoadRetry = false;
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
            }

            //如果使能开播用户访问历史采集
            SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
            if (null != sharjahAnalysisModuleConfigBuildBean){
                if (sharjahAnalysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics()){
                    // History upload runs only for the "homekey" and "recentapps" reasons. Other
                    // reasons, such as screen events, skip it.
                    if ("homekey".equals(reason) || "recentapps".equals(reason)){
                        getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
                    }
                }
                if (sharjahAnalysisModuleConfigBuildBean.isPageViewsMonitor()){
                    getInstance().pageViewMonitorLogic().jumpOutOfPager();
                }

            }
        }
    }

    /**
     * checkRuleForActivityResume和  "setNeedBackGroundReturn(true);" 和
     * clickHomeKeyCallBack 三者契合工作
     * onActivityResumed()后首次回调，如果距离上次进入后台超过30分钟则检查并上报数据库数据
     * 按应用维度计算 区间判读，热启动
     */
    private void checkRuleForActivityResume() {
        // Works only on the first resume after a real background, because both a recorded pause
        // and the flag set when countNum reaches zero are needed. A gap of at least 1,800,000 ms
        // repeats checkDBAndUpload, which also re-records the pid. Example: paused at T and
        // resumed at T+31 min uploads; at T+10 min it only logs.
        if (pagePauseTimeMillis > 0 && isNeedBackGroundReturn()) {
            //大于俩次启动间隔30分钟，就会按照热启动处理
            if (System.currentTimeMillis() - pagePauseTimeMillis >= 1000 * 60 * 30) {
                //重新提取pid
                L.i("bb_sharjah", "热启动，距离上次启动30min");
                //上报数据
                checkDBAndUpload();
            } else {
                L.i("bb_sharjah", "热启动，距离上次启动不足30min");
            }
        }
        //重置后台返回标记
        setNeedBackGroundReturn(false);
    }


    public boolean isNeedBackGroundReturn() {
        return needBackGroundReturn;
    }

    public void setNeedBackGroundReturn(boolean needBackGroundReturn) {
        this.needBackGroundReturn = needBackGroundReturn;
    }
}
