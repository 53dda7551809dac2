/*
 * Moves Runnables between the main thread, a general thread pool, a single-thread executor and a
 * dedicated HandlerThread, and sends delayed pool work through one shared Timer. init must run
 * first because it builds all of these once. Until then every post method does nothing, since each
 * one checks its target for null. The pool size and idle timeout come from SharedPreferences, with
 * lower bounds. Handle-thread work follows the ad config and moves to the main thread when the
 * thread handler is disabled.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.DefaultThreadFactory;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {
    /**
     * General pool whose size comes from preferences; delayed work scheduled on mTimer also ends
     * up here.
     */
    private static ExecutorService mNormalTask;
    private static ExecutorService mSingleTask;
    private static volatile Handler mThreadHandler;
    /**
     * Main-looper handler; its null check also serves as the guard that init has already run.
     */
    private static volatile Handler mHandler;
    private static Timer mTimer;
    /**
     * Fetched from JalnoRenAd the first time a handle-thread method runs, then reused.
     */
    private static AdConfig mAdConfig;

    public static void init() {
        // Only the first call builds the executors; later calls see mHandler set and return at
        // once.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
            int maximumPoolSize = 50;
            int keepAliveTime = 60;
            int MIN_KEEP_ALIVE_TIME = 15;
            int MIN_MAXIMUM_POOL_SIZE = 5;
            Application curApplication = UIUtil.getCurApplication();

            if (curApplication != null) {
                // Values come from the "babybusadsdk" preferences, defaulting to 50 threads and 60
                // seconds, and are then raised to at least 5 and 15, so a stored pool size of 3
                // becomes 5. Without an Application the defaults are used as they are.
                maximumPoolSize = SPUtil.getInt(curApplication, "babybusadsdk", "maximumPoolSize", maximumPoolSize);
                keepAliveTime = SPUtil.getInt(curApplication, "babybusadsdk", "keepAliveTime", keepAliveTime);
                if(maximumPoolSize < MIN_MAXIMUM_POOL_SIZE) {
                    maximumPoolSize = MIN_MAXIMUM_POOL_SIZE;
                }
                if(keepAliveTime < MIN_KEEP_ALIVE_TIME) {
                    keepAliveTime = MIN_KEEP_ALIVE_TIME;
                }
            }

            Log.i("JalnoRenAd", "ThreadHelper init maximumPoolSize:" + maximumPoolSize + ",keepAliveTime:"+keepAliveTime);

            // The core size equals maximumPoolSize and core threads may time out, so up to
            // maximumPoolSize tasks run in parallel and idle threads exit after keepAliveTime; with
            // an unbounded queue the rejection handler rarely matters.
            mNormalTask = new ThreadPoolExecutor(
                    maximumPoolSize,
                    maximumPoolSize,
                    keepAliveTime,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new DefaultThreadFactory("JalnorenAd_NormalTask"),
                    new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            // A rejected task is handed to a newly created cached thread pool, so
                            // it still runs instead of being dropped.
                            ExecutorService executorService = Executors.newCachedThreadPool();
                            executorService.execute(r);
                        }
                    });
            ((ThreadPoolExecutor) mNormalTask).allowCoreThreadTimeOut(true);
            mSingleTask = Executors.newSingleThreadExecutor(
                    new DefaultThreadFactory("JalnorenAd_SingleThread"));

            mTimer = new Timer("JalnorenAd_Timer");

            HandlerThread mAdvThread = new HandlerThread("JalnorenAd_HandlerThread");
            // The thread is started before getLooper, which waits until the thread's looper
            // exists.
            mAdvThread.start();
            mThreadHandler = new Handler(mAdvThread.getLooper());
        }
    }

    public static boolean isMainThread() {
        try {
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void postAtFrontOfQueueUiThread(Runnable r) {
        // On the main thread the task runs inline at once, ahead of anything already queued; from
        // other threads it goes to the head of the main queue.
        if (ThreadHelper.isMainThread()) {
            if (r != null) {
                r.run();
            }
        } else {
            if (mHandler != null) {
                mHandler.postAtFrontOfQueue(r);
            }
        }
    }

    public static void postUiThread(Runnable r) {
        if (ThreadHelper.isMainThread()) {
            if (r != null) {
                r.run();
            }
        } else {
            if (mHandler != null) {
                mHandler.post(r);
            }
        }
    }

    /**
     * Always posts through the handler, even from the main thread, so the task never runs inline.
     */
    public static void postUiThread(Runnable r, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(r, delayMillis);
        }
    }

    public static void postWorkHandleThread(Runnable r, long delayMillis) {
        if(mAdConfig == null) {
            mAdConfig = JalnoRenAd.getInstance().getAdConfig();
        }
        // removeWorkHandleThread makes the same choice from the same cached config, so a task is
        // removed from the same handler it was posted to.
        if(mAdConfig.isDisableThreadHandler()) {
            postUiThread(r, delayMillis);
        } else {
            if (mThreadHandler != null) {
                mThreadHandler.postDelayed(r, delayMillis);
            }
        }
    }

    public static void postWorkThread(Runnable r) {
        // A caller already off the main thread runs the task inline on its own thread; only
        // main-thread callers use the pool.
        if (!ThreadHelper.isMainThread()) {
            if (r != null) {
                r.run();
            }
        } else {
            ExecutorService normalTask = mNormalTask;
            if (normalTask != null) {
                normalTask.execute(r);
            }
        }
    }


    public static void postWorkThread(final Runnable r, long delayMillis) {
        if (mNormalTask != null && mTimer != null) {
            // When the delay ends, the Timer thread only hands r to the pool, so a long task does
            // not hold up other timed work.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        mNormalTask.execute(r);
                    }catch (Error e){
                        e.printStackTrace();
                    }
                }
            }, delayMillis);
        }

    }

    public static void postWorkThreadInSingle(Runnable r) {
        ExecutorService singleTask = mSingleTask;
        if (singleTask != null) {
            singleTask.execute(r);
        }
    }


    public static void postWorkThreadInSingle(final Runnable r, long delayMillis) {
        if (mSingleTask != null && mTimer != null) {
            // Uses the same Timer hand-off, but into the single-thread executor, so a delayed task
            // joins its ordered queue when its delay ends.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        mSingleTask.execute(r);
                    }catch (Error e){
                        e.printStackTrace();
                    }
                }
            }, delayMillis);
        }

    }

    public static void removeUiThread(Runnable r) {
        if (mHandler != null && r != null) {
            mHandler.removeCallbacks(r);
        }
    }

    public static void removeWorkHandleThread(Runnable r) {
        if(mAdConfig == null) {
            mAdConfig = JalnoRenAd.getInstance().getAdConfig();
        }
        if(mAdConfig.isDisableThreadHandler()) {
            removeUiThread(r);
        } else {
            if (mThreadHandler != null && r != null) {
                mThreadHandler.removeCallbacks(r);
            }
        }
    }
}
