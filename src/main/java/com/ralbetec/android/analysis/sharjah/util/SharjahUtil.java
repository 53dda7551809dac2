/*
 * Gathers helpers for the analytics module behind one lazily created singleton. The helpers start
 * an upload of recorded user behaviour, read package, device and storage details, and use
 * ActivityManager to check whether the app or a service is running or in the foreground. The class
 * also enforces two data rules: a same-day time check, and a daily database-size check that prunes
 * stored behaviour rows once they reach 200. The only persistent state it touches is that check's
 * last-run timestamp in SpUtil. Several methods read BBModuleManager's context, so that context
 * must be available before they are called.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

import java.io.File;
import java.util.List;

public class SharjahUtil {

    /**
     * One day in milliseconds (86,400,000), the minimum gap between two runs of the database-size
     * check.
     */
    private final long DayTimeMillis =  24 * 60 * 60 * 1000;

    private static SharjahUtil sharjahUtil;

    private SharjahUtil() {

    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static SharjahUtil getInstance() {
        if (sharjahUtil == null) {
            synchronized (SharjahUtil.class) {
                if (sharjahUtil == null) {
                    sharjahUtil = new SharjahUtil();
                }
            }
        }
        return sharjahUtil;
    }

    //上传运营数据埋点
    public void uploadRecordData(String methodName, int StartType) {
        if (methodName.equalsIgnoreCase("upload_user_active_data")) {
            // 应用冷启动时
            if (StartType == 0) {
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
            }
            // 服务定时启动时，数据库无记录则不上传
            if (StartType == 3) {
                if (SharjahDBManager.getInstance().queryDBAllTableRecord() <= 0) {
                    L.e("bb_sharjah", "uploadRecordData没有数据需要上传了");
                } else {
                    BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
                }
            }
        }
    }

    /**
     * Returns an empty string if the package lookup throws; getAppPackName below follows the same
     * pattern.
     */
    public String getVersionName(){
        try {
            PackageManager manager = BBModuleManager.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BBModuleManager.getContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getAppPackName(){
        try {
            PackageManager manager = BBModuleManager.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BBModuleManager.getContext().getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public String getAndroidId(){
        @SuppressLint("HardwareIds") String androidID = Settings.System.getString(BBModuleManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidID;
    }

    /**
     * 判断应用是否运行在前台
     */
    private boolean isForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE
            );
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == Process.myPid()) {
                    return appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断某个服务是否正在运行的方法
     */
    public static boolean isServiceRunning(Context mContext, String ServiceName) {

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(30);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * app是否在后台运行
     */
    public boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : am.getRunningAppProcesses()) {
                if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : runningAppProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            ComponentName componentInfo = taskList.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    /*
     * 获取栈顶Activity
     * */
    public String getTopActivity(Context context) {
        String ret = null;

        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runTaskInfo = manager.getRunningTasks(1);
            if (runTaskInfo != null) {
                ret = runTaskInfo.get(0).topActivity.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 数据有效性校验：时间是否落在当天范围内
     *
     * @param time 当前最新时间
     */
    public boolean checkDataValidityTimeRule(long time) {
        long firstTimeOfDay = DateUtil.getInstance().getFirstTimeOfDay();
        long lastTimeOfDay = DateUtil.getInstance().getLastTimeOfDay();
        // Both bounds are exclusive, so a time equal to the day's first or last instant is
        // rejected.
        return (firstTimeOfDay - 0L) < time && time < lastTimeOfDay;
    }

    /**
     * 当前更新时间距离上次检查时间差大于一天时检查数据库
     * 先删除无效数据，剩余记录数仍不少于200时删除行为数据并返回true，否则返回false
     *
     * @return true 已执行删除数据库操作， false 不进行任何操作
     */
    public boolean checkDBTableRowsCountValidityRule() {
        long curtime = System.currentTimeMillis();
        long lastDBCheckTime = SpUtil.getInstance().get("DBTableRowsCountValidity", 0L);
        //相差1天，重新计数
        if (curtime - lastDBCheckTime >= DayTimeMillis) {
            // The timestamp is saved before the database work, so if that work throws, the next
            // check still waits a full day.
            SpUtil.getInstance().set("DBTableRowsCountValidity", curtime);
            try {
                int rowsCount = SharjahDBManager.getInstance().queryDBAllTableRecord();
                if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                    L.e("bb_sharjah", "间隔24小时再次检查有累计数据量，count ：" + rowsCount);
                }

                int deleteInvalidCount = 0;
                // Invalid rows are pruned only once the total reaches 200, and the return value of
                // that call is subtracted as the number removed. For example, 250 rows with 60
                // invalid leaves 190, so the method returns false; with 30 invalid, 220 remain,
                // all behaviour rows are deleted and it returns true.
                if (rowsCount >= 200) {
                    deleteInvalidCount = SharjahDBManager.getInstance().deleteInvalidBehaviorData();
                }
                rowsCount = rowsCount - deleteInvalidCount;
                if (rowsCount >= 200) {
                    // 删除行为数据
                    SharjahDBManager.getInstance().deleteInfo(UserBehaviorEntry.class, "");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
                L.e("bb_sharjah", "检查24小时内有累计数据量，时间未到不需要检查");
            }
        }
        return false;
    }

    /**
     * 结果不为空表示存在该Action
     */
    public boolean queryBroadcastReceivers(String[] registerActions) {

        if(registerActions == null || registerActions.length == 0){
            return false;
        }
        boolean queryResult = false;
        Intent queryIntent = new Intent();
        // Each action in the array is queried in turn, and any action with a receiver gives true.
        PackageManager localPackageManager = BBModuleManager.getContext().getPackageManager();
        for (String registerAction : registerActions) {
            queryIntent.setAction(registerAction);

            List<ResolveInfo> receivers =
                    localPackageManager.queryBroadcastReceivers(queryIntent, 0);
            if (null != receivers) {
                if (!receivers.isEmpty()) {
                    queryResult = true;
                    break;
                }
            }
        }
        return queryResult;
    }

    /**
     * 判断app 是否在运行
     *
     * @param ctx         上下文
     * @param packageName 应用包名
     * @return 是否活动
     */
    public static boolean isAppRunning(final Context ctx, String packageName) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得进程uid
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 进程uid
     */
    public static int getPackageUid(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.uid;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Returns true when any of up to 200 running services has this uid, so a running service of
     * the package counts even without a task.
     */
    public static boolean isProcessRunning(final Context ctx, int uid) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(ctx.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        if (list.size() > 0) {
            for (ActivityManager.RunningServiceInfo info : list) {
                if (uid == info.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Skips both checks and returns false when no uid above zero is found, for example when
     * getAppPackName returned an empty string. Otherwise either a task or a service of the package
     * is enough.
     */
    public boolean isAppRuning() {
        String pName = getAppPackName();
        int uid = getPackageUid(BBModuleManager.getContext(), pName);
        boolean isRun = false;
        if (uid > 0) {
            boolean appR = isAppRunning(BBModuleManager.getContext(), pName);
            boolean proR = isProcessRunning(BBModuleManager.getContext(), uid);
            isRun = appR || proR;
        }
        return isRun;
    }


    /**
     * Free space is block size times available blocks: 4,096-byte blocks with 1,000,000 available
     * give 4,096,000,000 bytes. The long-returning StatFs methods are used from API 18 and the int
     * ones before it; any exception yields 0.
     */
    public long getSDAvailSize() {
        long sdFreeSize = 0;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            //SD卡Block的大小
            long blockSizel = 0;
            long availCountl = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSizel = sf.getBlockSizeLong();
                //SD卡可供程序使用的Block的数量
                availCountl = sf.getAvailableBlocksLong();
            } else {
                blockSizel = sf.getBlockSize();
                //可用Block的数量
                availCountl = sf.getAvailableBlocks();
            }
            //SDCARD可用总大小Byte
            sdFreeSize = blockSizel * availCountl;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return sdFreeSize;
    }

    public static String getModel(){
        String phoneModel = Build.MODEL;
        if (phoneModel != null)
        {
            // The pattern also matches empty runs, but replacing those changes nothing, so the net
            // effect is removing all whitespace: "Model X 2" becomes "ModelX2".
            phoneModel = phoneModel.trim().replaceAll("\\s*", "");
        }
        else
        {
            phoneModel = "";
        }
        return phoneModel;
    }
}
