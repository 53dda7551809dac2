/*
 * Wraps a ThreadPoolExecutor that is built on the first execute call from the sizes given to the
 * constructor. Tasks run on default-factory threads. removeTask and clearQueue affect only tasks
 * still waiting in the queue, and do nothing before the first execute.
 */
package com.jalnoren.download;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    int corePoolSize;
    int maxPoolSize;
    long keepAliveMillis;

    ThreadPoolExecutor executor;

    public ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveMillis = keepAliveMillis;
    }

    private ThreadPoolExecutor createExecutor(){
        // 创建线程池
        if (executor ==null){
            // Locks on the class, so executor creation in every ThreadPool instance shares one
            // lock.
            synchronized (ThreadPool.class){
                if (executor==null){
                    // The queue is unbounded. Once corePoolSize threads are busy, new tasks wait
                    // here and the pool never grows past corePoolSize, so maxPoolSize has no
                    // effect.
                    LinkedBlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<Runnable>();
                    ThreadFactory mThreadFactory = Executors.defaultThreadFactory();
                    // AbortPolicy throws RejectedExecutionException for refused tasks. With an
                    // unbounded queue, that happens only once the executor is shut down.
                    ThreadPoolExecutor.AbortPolicy mPolicy = new ThreadPoolExecutor.AbortPolicy();

                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            keepAliveMillis,
                            TimeUnit.MILLISECONDS,
                            mTaskQueue,
                            mThreadFactory,
                            mPolicy
                    );
                }
            }
        }
        return executor;
    }

    // 提交任务到线程池
    public void execute(Runnable task){
        createExecutor();
        executor.execute(task);
    }

    // 从线程池移除指定任务
    public void removeTask(Runnable task){
        if (executor!=null){
            executor.remove(task);
        }
    }

    // 清空等待队列中的任务
    public void clearQueue() {
        if (executor!=null){
            for (Object o : executor.getQueue()) {
                // Running tasks are untouched. Only queued ones are removed.
                executor.remove((Runnable) o);
            }
        }
    }

}
