/*
 * Hands out three separate ThreadPool instances, each created lazily under a lock on this class
 * with three threads and a 3000 ms keep-alive.
 */
package com.jalnoren.download;

public class ExecutorPools {
    private static ThreadPool pool1;
    private static ThreadPool pool2;
    private static ThreadPool pool3;

    public static ThreadPool getPool1() {
        if (pool1 ==null){
            synchronized (ExecutorPools.class){
                if (pool1 ==null){
                    // Core and maximum sizes are equal, so the keep-alive never removes a thread.
                    pool1 =new ThreadPool(3,3, 3000);
                }
            }
        }
        return pool1;
    }

    public static ThreadPool getPool2() {
        if (pool2 ==null){
            synchronized (ExecutorPools.class){
                if (pool2 ==null){
                    pool2 =new ThreadPool(3,3, 3000);
                }
            }
        }
        return pool2;
    }

    public static ThreadPool getPool3() {
        if (pool3 ==null){
            synchronized (ExecutorPools.class){
                if (pool3 ==null){
                    pool3 =new ThreadPool(3,3, 3000);
                }
            }
        }
        return pool3;
    }
}
