package com.ralbetec.jalnoren.ad.strategy.format.splash;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.common.AdLoadCallback;

/**
 * 开屏加载结果，可带加载倒计时：到时回调 onTimeout，之后的加载结果不再回调
 */
public abstract class SplashLoadCallback implements AdLoadCallback {
    private Runnable mTimeoutRunnable;
    private boolean mTimeout;

    public abstract void onTimeout(String finishReason);

    @Override
    public void onAutoRefreshLoad() {
    }

    public synchronized void startCountDown(int timeoutMs) {
        mTimeoutRunnable = () -> {
            synchronized (SplashLoadCallback.this) {
                if (mTimeoutRunnable == null) {
                    return;
                }
                mTimeoutRunnable = null;
                mTimeout = true;
            }
            onTimeout("timeout " + timeoutMs + "ms");
        };
        ThreadHelper.postUiThread(mTimeoutRunnable, timeoutMs);
    }

    /**
     * 停止倒计时
     *
     * @return 是否还能回调加载结果(没有超时)
     */
    public synchronized boolean stopCountDown() {
        if (mTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        return !mTimeout;
    }
}
