/*
 * Tracks which activities are alive and ends the app's processes once none are left. enable
 * registers lifecycle callbacks that add an activity's toString() key on create, start and resume,
 * and remove it on destroy. Both add and remove go through IPCIntercept's around advice, while the
 * list update itself lives in the aroundBody methods. When a removal empties the list and isEnable
 * is true, a delayed task checks the list again and, if it is still empty, kills the other listed
 * processes and then this one. disable works only in the main process and turns that exit into a
 * log line.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description :记录存活的Activity，全部销毁且未被disable时结束所有进程
 */
public class ErrorProcessStartLogic {
    private static final String TAG = "ErrorProcessStartLogic";

    /**
     * 记录当前存活的activity
     */
    private static List<String> activityInfo;
    /**
     * Read by removeAct when the list becomes empty. disable clears it, and each enable call sets
     * it again.
     */
    private static boolean isEnable = true;//用于控制退出机制


    static {
        // initJoinPoints runs in the static initializer so that both static parts exist before
        // addAct or removeAct can build a join point.
        initJoinPoints();
        activityInfo = new ArrayList<>();
    }

    /**
     * 注册Activity生命周期监听，记录Activity的创建和销毁
     */
    public static void enable(Application context) {
        isEnable = true;
        // Create, start and resume all add the same key, and the contains check absorbs the
        // repeats. Pause, stop and save-state leave the list alone, so an entry is removed only
        // when its activity is destroyed.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                addAct(activity.toString());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                addAct(activity.toString());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                addAct(activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeAct(activity.toString());
            }
        });
    }


    private static JoinPoint.StaticPart addActPoint;
    private static JoinPoint.StaticPart removeActPoint;

    /**
     * Builds one static join point per intercepted method, describing addAct and removeAct as
     * method executions that take a single String. These are reused on every call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TbsSdkJava", ErrorProcessStartLogic.class);
        addActPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addAct", "com.jalnoren.app.ErrorProcessStartLogic", "java.lang.String", "arg0", "", "void"), 0);
        removeActPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeAct", "com.jalnoren.app.ErrorProcessStartLogic", "java.lang.String", "arg0", "", "void"), 0);
    }

    public static void disable() {
        // In any other process the call does nothing and isEnable keeps its value.
        if (BBHelper.isMainProcess()) {
            showLog("设置disable");
            isEnable = false;
        }
    }

    /**
     * 记录一个Activity，调用经IPC拦截转发
     */
    @IPCAnnotation
    public static void addAct(String act) {
        JoinPoint point = Factory.makeJP(addActPoint, null, null, act);
        // addAct_aroundBody0 is not called directly here. It is wrapped in a closure that carries
        // the argument and the join point, and that closure is handed to IPCIntercept's around
        // advice.
        IPCIntercept.aspectOf().around(new ErrorProcessStartLogic$AjcClosure1(new Object[]{act, point}).linkClosureAndJoinPoint(65536));
    }

    static final void addAct_aroundBody0(String act, JoinPoint point) {
        // Null or empty keys are ignored, and a key already recorded is not added twice, so each
        // live activity appears only once.
        if (TextUtils.isEmpty(act)) {
            return;
        }
        if (activityInfo.contains(act)) {
            return;
        }
        activityInfo.add(act);
    }

    @IPCAnnotation
    public static void removeAct(String act) {
        JoinPoint point = Factory.makeJP(removeActPoint, null, null, act);
        IPCIntercept.aspectOf().around(new ErrorProcessStartLogic$AjcClosure3(new Object[]{act, point}).linkClosureAndJoinPoint(65536));
    }

    static final void removeAct_aroundBody2(String act, JoinPoint point) {
        if (TextUtils.isEmpty(act)) {
            return;
        }
        // Removing a key that was never recorded leaves the list as it was, but if the list is
        // already empty the exit check below still runs.
        activityInfo.remove(act);
        if (activityInfo.isEmpty()) {
            if (isEnable) {
                // Waits 2000 ms before killing; an activity created in between keeps the process.
                ThreadManager.delay(new Runnable() {
                    @Override
                    public void run() {
                        // kill所有进程
                        if (activityInfo.isEmpty()) {
                            exitAllProcess();
                        }
                    }
                }, 2000);
            } else {
                showLog("正常退出");
            }
        }
    }

    /**
     * 退出所有进程
     */
    static void exitAllProcess() {
        // 先杀掉其他进程
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        // Every process this call reports is killed except the one running this code, which is
        // saved for last so the loop can finish.
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
            if (appProcess.pid != Process.myPid()) {// 非当前进程pid
                Process.killProcess(appProcess.pid);
            }
        }
        // 再杀掉当前进程
        Process.killProcess(Process.myPid());
        // Reached only if this process is still running after killing itself.
        System.exit(0);
    }

    /**
     * Logs at error level under TAG.
     */
    static void showLog(String log) {
        LogUtil.e(TAG, log);
    }

}
