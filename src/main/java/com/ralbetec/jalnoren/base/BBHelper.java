/*
 * Keeps process-wide static state for the app: the Application context, current and main process
 * names, version info, debug flags read from system properties and a cached user-granted flag,
 * plus helpers for foreground checks, writable storage roots and manifest meta-data. Most getters
 * call ensureInit, which on first use runs safe2Init under initLock to fill names, versions and
 * debug flags; setAppContext also starts that init on a background thread. setAppContext must come
 * before init, because safe2Init reads the package manager and package name from that context.
 * Values preset through setProcessName or setPackageName survive init, while getDebugMode and
 * isGameDebug read state without triggering it.
 */
package com.ralbetec.jalnoren.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.baseproxy.BaseModuleManager;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.manager.DateWrapper;
import com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.base.utils.ProcessHelper;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BBHelper {
    // TAG
    public static final String TAG = "BBHelper";
    // 调试系统属性-APP
    private static final String PROP_KEY_DEBUG = "debug.jalnoren.app";
    // 调试系统属性-APP-自动
    private static final String PROP_KEY_AUTO = "debug.jalnoren.auto";
    // 调试模式-日志
    private static final String DEBUG_MODE_LOG = "log";
    // 调试模式-游戏
    private static final String DEBUG_MODE_GAME = "game";
    // 用户是否授予权限标志
    private static final String USER_GRANTED_RESULT = "bb_user_granted_result";
    // 用户是否授予权限结果-失败
    private static final int USER_GRANTED_RESULT_FAILED = -1;
    // 用户是否授予权限结果-成功
    private static final int USER_GRANTED_RESULT_SUCCESS = 1;
    // 全局Context对象
    private static Application APP_CONTEXT;

    /**
     * Raw value of the debug.jalnoren.app property; set only by init, and null until then.
     */
    private static String mDebugMode;
    /**
     * Raw value of the debug.jalnoren.auto property, null until init; compared with "all" and
     * mPackageName to set isAutoDebugMode.
     */
    private static String mAutoPackageName;
    // 当前进程名
    private static String mProcessName;
    // 主进程名
    private static String mPackageName;
    /**
     * Shared version info, filled by initVersionCode during init; getAppInfo hands out this same
     * instance.
     */
    private static BBAppInfo mAppInfo = new BBAppInfo();
    // debug标志
    private static boolean mDebug = false;
    /**
     * Set during init: true when debug.jalnoren.app reads "all" or exactly the main package name.
     */
    private static boolean isDebugMode = false;
    /**
     * Same rule as isDebugMode, but driven by debug.jalnoren.auto.
     */
    private static boolean isAutoDebugMode = false;
    // 用户授予权限标志
    private static int mUserGranted = 0;
    // 初始化锁
    private static ReentrantLock initLock = new ReentrantLock();
    // 初始化标志
    private static boolean hasInit = false;
    /**
     * Soft cache of the manifest meta-data bundle; the GC may clear it, after which getAppMetaData
     * looks it up again.
     */
    private static SoftReference<Bundle> mMetaDataReference;

    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    public static Application getApplication() {
        return APP_CONTEXT;
    }

    /**
     * Must be called before any getter that runs ensureInit, since init reads the package name and
     * PackageInfo from this context; if init ran first on a null context, the exception is
     * swallowed and hasInit still becomes true, so it is not retried. The thread moves the getprop
     * subprocesses off the caller, and a caller that reaches a getter first just blocks on
     * initLock.
     */
    public static void setAppContext(Application context) {
        BBHelper.APP_CONTEXT = context;
        if (!hasInit) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    ensureInit();
                }
            })).start();
        }

    }

    /**
     * Combines the setDebug flag, which init never touches, with the property-driven isDebugMode.
     */
    public static boolean isDebug() {
        ensureInit();
        return isDebugApp() || isDebugMode();
    }

    public static boolean isDebugMode() {
        ensureInit();
        return isDebugMode;
    }

    public static boolean isAutoDebugMode() {
        ensureInit();
        return isAutoDebugMode;
    }

    /**
     * isDebug runs first and calls ensureInit, so mDebugMode is already loaded when it is compared
     * with "log".
     */
    public static boolean printLog() {
        // 需要调试时
        return isDebug() ||
                // debugMode=="log"
                TextUtils.equals(mDebugMode, DEBUG_MODE_LOG);
    }

    /**
     * Skips ensureInit, so before init has run mDebugMode is null and this returns false.
     */
    public static boolean isGameDebug() {
        return TextUtils.equals(mDebugMode, DEBUG_MODE_GAME);
    }

    /**
     * Also skips ensureInit; null until init has read the property, and null if getprop failed.
     */
    public static String getDebugMode() {
        return mDebugMode;
    }

    /**
     * 是否处于debug模式
     * 
     * @return boolean
     */
    public static boolean isDebugApp() {
        ensureInit();
        return mDebug;
    }

    /**
     * 设置debug模式
     * 
     * @param mDebug 是否开启debug
     */
    public static void setDebug(boolean mDebug) {
        // Not reset by safe2Init, so it may be set before or after init.
        BBHelper.mDebug = mDebug;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName() {
        ensureInit();
        return mProcessName;
    }

    /**
     * 设置当前进程名
     * 
     * @param processName 进程名称
     */
    public static void setProcessName(String processName) {
        // If set before init, safe2Init keeps this value instead of asking ProcessHelper; after
        // init it simply replaces the name.
        mProcessName = processName;
    }

    /**
     * 获取主进程名
     */
    public static String getPackageName() {
        ensureInit();
        return mPackageName;
    }

    /**
     * 设置主进程名
     * 
     * @param packageName 主进程名
     */
    public static void setPackageName(String packageName) {
        // A value set before init stops safe2Init from using the context's package name, and it
        // then drives the version lookup and the debug property match.
        mPackageName = packageName;
    }

    /**
     * 获取当前app信息
     */
    public static BBAppInfo getAppInfo() {
        ensureInit();
        return mAppInfo;
    }

    /**
     * 判断是否在主进程中
     */
    public static boolean isMainProcess() {
        // Compares main and current process names, e.g. "com.x" against "com.x:push" gives false;
        // on any exception it assumes the main process.
        try {
            ensureInit();
            return TextUtils.equals(getPackageName(), getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 初始化工作
     */
    private static void safe2Init() {
        try {
            // Recreates the lock if it is null before taking it.
            if (initLock == null) {
                initLock = new ReentrantLock();
            }
            initLock.lock();
            // Checked again under the lock so a thread that waited while another finished init
            // returns without repeating it.
            if (hasInit) {
                return;
            }
            // Names preset through the setters are kept; only empty ones are looked up.
            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = getCurrentProcessName();
            }
            if (TextUtils.isEmpty(mPackageName)) {
                mPackageName = getAppContext().getPackageName();
            }
            // Must follow the package-name step because initVersionCode looks up PackageInfo by
            // mPackageName.
            initVersionCode();
            mDebugMode = getProp(PROP_KEY_DEBUG);
            mAutoPackageName = getProp(PROP_KEY_AUTO);

            // For example a property of "all" enables the mode in every app, while "com.x" enables
            // it only when mPackageName is "com.x"; an unset property leaves both flags false.
            isDebugMode = TextUtils.equals(mDebugMode, "all") || TextUtils.equals(mDebugMode, mPackageName);
            isAutoDebugMode = TextUtils.equals(mAutoPackageName, "all") || TextUtils.equals(mAutoPackageName, mPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set even on failure, so a failed init is not retried and fields keep whatever was
            // read before the exception.
            hasInit = true;
            // Guards unlock so the finally block does not throw when lock() was never reached.
            if (initLock.isHeldByCurrentThread()) {
                initLock.unlock();
            }
        }
    }

    private static void ensureInit() {
        // Lock-free fast path once init has run.
        if (hasInit) {
            return;
        }
        safe2Init();
    }

    /**
     * 初始化VersionCode
     */
    private static void initVersionCode() {
        try {
            // A missing package leaves mAppInfo at its defaults; other exceptions propagate to
            // safe2Init's catch.
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(mPackageName, 0);
            mAppInfo.setVersionName(packageInfo.versionName);
            mAppInfo.setVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取APP的VersionCode
     */
    public static int getVersionCode() {
        return getAppInfo().getVersionCode();
    }

    /**
     * 获取APP的VersionName
     */
    public static String getVersionName() {
        return getAppInfo().getVersionName();
    }

    /**
     * 获取当前进程名
     */
    private static String getCurrentProcessName() {
        return ProcessHelper.getCurrentProcessName(getAppContext());
    }

    /**
     * 获取系统属性
     */
    public static String getProp(String key) {
        BufferedReader bufReader = null;
        try {
            // Runs the getprop shell command and returns only its first output line, or null on
            // IOException or when the command prints nothing.
            Process lxProcess = Runtime.getRuntime().exec("getprop " + key);
            bufReader = new BufferedReader(new InputStreamReader(lxProcess.getInputStream()), 1024);
            String line = bufReader.readLine();
            // Closed and nulled here so the finally block does not close it a second time.
            bufReader.close();
            bufReader = null;
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                    bufReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据正确的堆栈层次来获取调用者的类名
     */
    public static String getStackClassName(int depth) {
        try {
            // Index depth + 1 skips this method's own frame, so depth 0 names the direct caller;
            // the file name loses its extension, e.g. "Foo.java" gives "Foo".
            String sname = new Throwable().getStackTrace()[depth + 1].getFileName();
            return sname.substring(0, sname.lastIndexOf("."));
        } catch (Exception e) {
        }

        // Reached when depth is out of range, the frame has no file name, or the name has no dot.
        return null;
    }

    /**
     * 判断当前进程是否处于前台
     */
    public static boolean isProcessOnForeground() {
        return isProcessOnForeground(false);
    }

    /**
     * 判断当前进程是否处于前台
     * 
     * @param existsScreenOnLock 是否同时判断亮屏状态
     */
    public static boolean isProcessOnForeground(boolean existsScreenOnLock) {
        // 判断前台状态
        if (!ProcessForegroundHelper.getInstance().isProcessOnForeground()) {
            return false;
        }

        // With the flag set and the user granted, the process must also pass three checks: screen
        // interactive, this process listed by name, and its importance IMPORTANCE_FOREGROUND; a
        // missing service or process list gives false.
        if (existsScreenOnLock) {
            try {
                // 用户已授权的情况，判断前台状态和是否亮屏
                if (userGranted()) {
                    // 获取当前context
                    Context curContext = getAppContext();
                    // 获取当前进程管理器
                    ActivityManager am = (ActivityManager) curContext.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                    if (am == null) {
                        return false;
                    }
                    // 获取进程列表
                    List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                    if (procList == null) {
                        return false;
                    }

                    // 获取Power管理器
                    PowerManager localPowerManager
                        = (PowerManager) curContext.getSystemService(Context.POWER_SERVICE);
                    if (localPowerManager == null) {
                        return false;
                    }

                    // 如果为android5.0以上系统,用系统原本的判断屏幕方法
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                        // 判断屏幕是否没亮屏(屏幕已熄灭的情况)
                        if (!localPowerManager.isInteractive()) {
                            return false;
                        }
                    }
                    else {
                        // 如果为android5.0以下的,就老老实实走原来的路
                        // 判断是否有亮屏锁
                        if (!localPowerManager.isScreenOn()) {
                            return false;
                        }
                    }

                    // 判断当前进程名
                    String currentProcessName = getProcessName();
                    // 如果发现有亮屏锁,再判断前台状态已经与当前进程名是否一致
                    for (RunningAppProcessInfo process : procList) {
                        // Matches by getProcessName(), so a wrong name set through setProcessName
                        // makes the loop find nothing and return false.
                        if (!process.processName.equals(currentProcessName)) {
                            continue;
                        }
                        // 只有前台状态才返回True
                        if (process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            continue;
                        }
                        return true;
                    }

                    // No entry for this process had foreground importance.
                    return false;
                } else {
                    // 用户未授权，忽略是否亮屏的判断逻辑，以isProcessOnForeground()的返回值为准
                    return ProcessForegroundHelper.getInstance().isProcessOnForeground();
                }
            } catch (Exception e) {
                // On any exception the result falls back to ProcessForegroundHelper alone.
                e.printStackTrace();
            }
        }
        // Reached when the screen check is off or after an exception.
        return ProcessForegroundHelper.getInstance().isProcessOnForeground();
    }

    /**
     * 判断当前App是否处于前台
     */
    public static boolean isAppOnForeground() {
        return isAppOnForeground(false);
    }

    /**
     * 判断当前App是否处于前台
     * 
     * @param existsScreenOnLock 是否同时判断亮屏状态
     */
    public static boolean isAppOnForeground(boolean existsScreenOnLock) {
        // Unlike isProcessOnForeground, the screen check here accepts any listed process at
        // IMPORTANCE_FOREGROUND, not only this one, and logs its name; Throwable, not just
        // Exception, is caught.
        try {
            // 用于证明程序在前台
            if (!AppForegroundHelper.getInstance().isAppOnForeground()) {
                return false;
            }

            if (existsScreenOnLock) {

                // 用户已授权的情况，判断前台状态和是否亮屏
                if (userGranted()) {
                    // 获取当前context
                    Context curContext = getAppContext();

                    // 获取应用程序管理器
                    ActivityManager am = (ActivityManager) curContext.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                    if (am == null) {
                        return false;
                    }
                    // 获取进程列表
                    List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                    if (procList == null) {
                        return false;
                    }
                    // 获取Power管理器
                    PowerManager localPowerManager
                        = (PowerManager) curContext.getSystemService(Context.POWER_SERVICE);
                    if (localPowerManager == null) {
                        return false;
                    }

                    // 如果为android5.0以上系统,用系统原本的判断屏幕方法
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                        // 判断屏幕是否没亮屏(屏幕已熄灭的情况)
                        if (!localPowerManager.isInteractive()) {
                            return false;
                        }
                    }
                    else {
                        // 如果为android5.0以下的,就老老实实走原来的路
                        // 判断是否有亮屏锁
                        if (!localPowerManager.isScreenOn()) {
                            return false;
                        }
                    }

                    // 如果发现有亮屏锁,再判断是否有处于前台的进程
                    for (RunningAppProcessInfo process : procList) {
                        // 只有前台状态才返回True
                        if (process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            continue;
                        }
                        // 输出前台应用名称
                        LogUtil.e("AppOnForeground：" + process.processName);
                        return true;
                    }
                    return false;
                } else {
                    // 用户未授权，忽略是否亮屏的判断逻辑，以isAppOnForeground()的返回值为准
                    return AppForegroundHelper.getInstance().isAppOnForeground();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when the screen check is off or after a Throwable.
        return AppForegroundHelper.getInstance().isAppOnForeground();
    }

    /**
     * 检查外部根目录（/sdcard/）是否可写
     */
    public static boolean isExternalStorageDirCanWrite() {
        try {
            File dir = Environment.getExternalStorageDirectory();
            // Both read and write access are required; a null directory counts as not writable.
            if (dir != null && dir.canRead() && dir.canWrite()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查外部Files目录（/sdcard/Android/data/packageName/files/）是否可写
     */
    public static boolean isExternalFilesDirCanWrite() {
        try {
            File dir = getAppContext().getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, which falls
            // through to false.
            if (dir != null && dir.canRead() && dir.canWrite()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取可写根目录
     */
    public static String getCanWriteRootDir() {
        return getCanWriteRootDir(false);
    }

    /**
     * 获取可写根目录
     * 
     * @param isJalnorenBase 是否是基础库获取此文件路径
     */
    public static String getCanWriteRootDir(boolean isJalnorenBase) {
        // 如果外部根目录（/sdcard/）可写(优先使用)
        if (isExternalStorageDirCanWrite()) {
            // The base library gets its own com.ralbetec.jalnoren subfolder so its files stay apart
            // from the app's, e.g. /sdcard/com.ralbetec.jalnoren/<package>/.
            if (isJalnorenBase) {
                return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + "com.ralbetec.jalnoren"
                    + File.separator
                    + getPackageName()
                    + File.separator;
            }
            // 非基础库
            else {
                // Non-base callers get the external root plus the package, e.g. "/sdcard/com.x/"
                // when the root is "/sdcard".
                return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + getPackageName()
                    + File.separator;
            }
        }
        // 如果外部Files目录（/sdcard/Android/data/）可写
        else if (isExternalFilesDirCanWrite()) {
            // Every branch ends with File.separator, so callers can append a file name directly.
            return getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        }
        // 都不可写的情况下，使用内部存储
        else {
            // The internal files dir is the last resort and needs no storage permission.
            return getAppContext().getFilesDir().getAbsolutePath() + File.separator;
        }
    }

    /**
     * 判断用户授权结果
     */
    private static boolean userGranted() {
        // 默认读一次
        if (mUserGranted == 0) {
            // 0 means not yet loaded: a stored -1 or 1 is cached after one read, but while nothing
            // is stored the read returns 0 and repeats on every call.
            mUserGranted = CommonSpUtil.get().getInt(USER_GRANTED_RESULT, 0);
        }
        // 判断用户授权结果
        return mUserGranted > 0;
    }

    /**
     * 设置用户授权结果
     */
    public static void setUserGranted(boolean bResult) {
        // Updates the cache and persists the result through CommonSpUtil, so a later userGranted
        // with an empty cache reads it back; refusal is stored as -1, not 0, so it counts as
        // loaded.
        if (bResult) {
            mUserGranted = USER_GRANTED_RESULT_SUCCESS;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, mUserGranted);
        }
        else {
            mUserGranted = USER_GRANTED_RESULT_FAILED;
            CommonSpUtil.get().putInt(USER_GRANTED_RESULT, mUserGranted);
        }
    }

    /**
     * 替换工程LogUtil
     */
    public static void replacePlatformLog() {
        BaseModuleManager.replacePlatformLog();
    }

    /**
     * 通知基础库内存不够
     */
    public static void onLowMemory() {
        try {
            AssetsUtil.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置网络时间
     */
    public static void setNetTime(long realTime) {
        DateWrapper.getInstance().setNetRealTime(realTime);
    }

    /**
     * 打印异常栈，在debug模式上直接崩溃吧。
     */
    public static void printStackTrace(Throwable throwable) {
        // Null is ignored; isDebug also triggers init, so debug mode from the property applies
        // here too.
        if (throwable == null) {
            return;
        }
        if (isDebug()) {
            throw new RuntimeException(throwable);
        } else {
            throwable.printStackTrace();
        }
    }

    public static Bundle getAppMetaData() {
        // Reuses the bundle while the soft reference still holds it.
        Bundle metaData = (mMetaDataReference == null ? null : mMetaDataReference.get());
        if(metaData == null) {
            ApplicationInfo ai = null;
            try {
                PackageManager pm = getAppContext().getPackageManager();
                if(pm == null) {
                    // No package manager: nothing is cached and null is returned.
                    return null;
                }
                ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a non-null bundle is cached, so an app without meta-data repeats the lookup on
            // every call.
            if (ai != null && ai.metaData != null) {
                metaData = ai.metaData;
                mMetaDataReference = new SoftReference<Bundle>(metaData);
            }
        }
        return metaData;
    }

    public static String getMetaData(String key, String defVal){
        String metaData = defVal;
        Bundle mateData = getAppMetaData();
        if(mateData != null) {
            // Bundle.getString returns defVal both when the key is missing and when it maps to
            // null.
            metaData = mateData.getString(key, defVal);
        }
        return metaData;
    }

    public static long getMetaData(String key, long defVal){
        long metaData = defVal;
        Bundle mateData = getAppMetaData();
        if(mateData != null) {
            // Bundle's typed getters return defVal on a type mismatch, so an integer meta-data
            // value read through this long overload yields defVal, not the number.
            metaData = mateData.getLong(key, defVal);
        }
        return metaData;
    }
	
    public static int getMetaData(String key, int defVal){
        int metaData = defVal;
        Bundle mateData = getAppMetaData();
        if(mateData != null) {
            // Same fallback: a float or string value under key gives defVal here.
            metaData = mateData.getInt(key, defVal);
        }
        return metaData;
    }

    public static float getMetaData(String key, float defVal){
        float metaData = defVal;
        Bundle mateData = getAppMetaData();
        if(mateData != null) {
            // An integer-valued entry is not widened; getFloat returns defVal for it.
            metaData = mateData.getFloat(key, defVal);
        }
        return metaData;
    }
}
