/*
 * Collapses bursts of calls that share a key into one callback, which runs once no call for that
 * key has arrived for interval milliseconds. call stores one TimerTask per key in delayedMap, or
 * pushes back the deadline of the task already stored there. Tasks run on a single scheduler
 * thread. A task reschedules itself while its deadline is still ahead, then marks itself fired,
 * invokes the callback and removes its key.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 防抖处理器
 */
public class Debouncer<T> {
    private final ConcurrentHashMap<T, TimerTask> delayedMap = new ConcurrentHashMap<>();
    private final ScheduledExecutorService sched = Executors.newScheduledThreadPool(1, new DefaultThreadFactory("JalnorenAd_DebouncerThread"));
    private final Callback<T> callback;
    private final int interval;

    public Debouncer(Callback<T> callback, int interval) {
        this.callback = callback;
        this.interval = interval;
    }

    public interface Callback<T> {
        void call(T param);
    }

    /**
     * When putIfAbsent returns a task that has already fired, extend fails and the loop retries
     * until that task removes its key, so the new task opens a fresh window.
     */
    public void call(T param) {
        TimerTask newTimerTask = new TimerTask(param);
        TimerTask curTimerTask;
        do {
            curTimerTask = delayedMap.putIfAbsent(param, newTimerTask);
            if (curTimerTask == null) {
                sched.schedule(newTimerTask, interval, TimeUnit.MILLISECONDS);
                break;
            }
        } while(!curTimerTask.extend());
    }

    private class TimerTask implements Runnable {
        private final Object lock = new Object();
        private final T param;
        private long dueTime;

        public TimerTask(T param){
            this.param=param;
            extend();
        }

        public boolean extend(){
            synchronized (lock) {
                if (dueTime < 0)
                    // Timer has already been fired
                    return false;
                dueTime = System.currentTimeMillis() + interval;
                return true;
            }
        }

        @Override
        public void run(){
            synchronized (lock){
                // Example: with interval 500 and calls at 0 and 300, the run at 500 sees 300 ms
                // left and reschedules, so the callback fires once at 800.
                long remaining = dueTime - System.currentTimeMillis();
                if (remaining > 0) {
                    // Re-schedule task
                    sched.schedule(this, remaining, TimeUnit.MILLISECONDS);
                }else{
                    // Setting the deadline to -1 under the lock makes any later extend return
                    // false.
                    dueTime = -1;
                    try {
                        callback.call(param);
                    } finally {
                        delayedMap.remove(param);
                    }
                }
            }
        }
    }

    public void terminate(){
        sched.shutdownNow();
    }
}
