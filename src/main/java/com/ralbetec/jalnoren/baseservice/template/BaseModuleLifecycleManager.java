/*
 * Fans a callback out to registered observers, kept in three lists: BBAppModule instances that
 * want the UI thread, other BBAppModule instances, and plain listeners. Nothing is dispatched
 * until AppModuleManager reports the agreement accepted. forEachListener runs the callback on
 * every entry, moving UI modules to the main thread and, when called from the main thread, moving
 * the rest to AppCallbackThreadManager. someListener runs synchronously on the caller's thread and
 * stops at the first true.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Looper;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.IBBLifecycleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseModuleLifecycleManager<T> implements IBBLifecycleManager<T> {
    /**
     * BBAppModule entries whose callbackOnUIThread() is false.
     */
    List<T> moduleList = new ArrayList<>();
    /**
     * 在UI线程中处理的模块
     */
    List<T> moduleList_UIThread = new ArrayList<>();
    /**
     * Copy-on-write, so a removal during dispatch does not disturb the loop iterating it.
     */
    List<T> listenerList = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(T t) {
        try {
            if (t == null) {
                return;
            }
            // An object already present in any of the three lists is ignored.
            if (listenerList.contains(t) || moduleList.contains(t) || moduleList_UIThread.contains(t)) {
                return;
            }
            // The list is chosen once, from callbackOnUIThread() at registration time.
            if (t instanceof BBAppModule) {
                if (((BBAppModule) t).callbackOnUIThread()) {
                    moduleList_UIThread.add(t);
                } else {
                    moduleList.add(t);
                }
            } else {
                listenerList.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void removeListener(T t) {
        // Only listenerList is searched, so a BBAppModule stays registered once added.
        listenerList.remove(t);
    }

    /**
     * 执行遍历列表操作
     *
     * @param callback
     */
    protected void forEachListener(final Callback<T> callback) {
        //非同意协议
        if (!AppModuleManager.get().isAgreement()) {
            // Callbacks that arrive before agreement are dropped, not queued.
            return;
        }
        //不需要判断线程,直接执行即可
        if (!needCheckThread()) {
            // Without thread checks, every list runs inline on the caller's thread, UI modules
            // first.
            forEachListener(moduleList_UIThread, callback);
            forEachListener(moduleList, callback);
            forEachListener(listenerList, callback);
            return;
        }
        boolean isUIThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        //UI模块在UI线程中执行
        if (moduleList_UIThread != null && moduleList_UIThread.size() > 0 && needCheckThread()) {
            if (isUIThread) {
                forEachListener(moduleList_UIThread, callback);
            } else {//切换到UI线程中执行
                // Posted, so when called from a background thread the UI modules run later,
                // possibly after the lists below have finished.
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        forEachListener(moduleList_UIThread, callback);
                    }
                });
            }
        }
        //后台在callback线程中执行
        if (isUIThread) {//UI线程转到回调线程中执行
            // From the main thread, the other two lists move to the callback thread, and their
            // size checks run there at execution time.
            AppCallbackThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (moduleList != null && moduleList.size() > 0) {
                        forEachListener(moduleList, callback);
                    }
                    if (listenerList != null && listenerList.size() > 0) {
                        forEachListener(listenerList, callback);
                    }
                }
            });
        } else {//非UI线程中执行
            if (moduleList != null && moduleList.size() > 0) {
                forEachListener(moduleList, callback);
            }
            if (listenerList != null && listenerList.size() > 0) {
                forEachListener(listenerList, callback);
            }
        }
    }

    protected boolean someListener(Callback<T> callback) {
        //非同意协议
        if (!AppModuleManager.get().isAgreement()) {
            return false;
        }
        // Runs on the caller's thread regardless of needCheckThread; the result is true only if
        // some callback returned true.
        boolean flag;
        //UIThread 中的被提前执行
        flag = someListener(moduleList_UIThread, callback);
        if (!flag) {
            flag = someListener(moduleList, callback);
        }
        if (!flag) {
            flag = someListener(listenerList, callback);
        }
        return flag;
    }


    /**
     * 执行遍历列表操作
     *
     * @param list
     * @param callback
     */
    private void forEachListener(List<T> list, Callback<T> callback) {
        for (T object : list) {
            try {
                if (callback != null) {
                    callback.onResult(object);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // In debug builds the rethrow stops the loop and skips the remaining entries; in
                // release each failure is printed and the loop continues.
                if (BBHelper.isDebug()) {
                    throw e;
                }
            }
        }
    }


    private boolean someListener(List<T> list, Callback<T> callback) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (T object : list) {
            try {
                if (callback != null) {
                    if (callback.onResult(object)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (BBHelper.isDebug()) {
                    throw e;
                }
            }
        }

        return false;
    }

    /**
     * 是否需要检查线程
     *
     * @return false:可以在任意线程回调 true:按照是否在UI线程处理
     */
    protected boolean needCheckThread() {
        // Override to return false to run all lists synchronously on the calling thread.
        return true;
    }


    /**
     * Returning true stops a someListener pass; forEachListener ignores the value.
     */
    public interface Callback<T> {
        boolean onResult(T t);
    }
}
