package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时，在主线程回调：开始时和每个间隔回调 onTick(剩余毫秒)，到时回调 onFinish，stop 回调 onCancel
 */
public class CountDownTimerSupport {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private long mRemaining;
    private long mStepStart;
    private long mStep;
    private boolean mStart;
    private boolean mPause;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining -= mStep;
            if (mRemaining <= 0) {
                mRemaining = 0;
                mStart = false;
                if (mListener != null) {
                    mListener.onFinish();
                }
            } else {
                if (mListener != null) {
                    mListener.onTick(mRemaining);
                }
                postStep();
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mRemaining = millisInFuture;
        mInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    private void postStep() {
        mStep = Math.min(mInterval, mRemaining);
        mStepStart = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, mStep);
    }

    public void start() {
        if (mStart) {
            return;
        }
        mStart = true;
        mPause = false;
        if (mListener != null) {
            mListener.onTick(mRemaining);
        }
        postStep();
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        boolean wasStarted = mStart;
        mStart = false;
        mPause = false;
        if (wasStarted && mListener != null) {
            mListener.onCancel();
        }
    }

    public void pause() {
        if (!mStart || mPause) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mRemaining -= Math.min(mStep, SystemClock.uptimeMillis() - mStepStart);
        mPause = true;
    }

    public void resume() {
        if (!mStart || !mPause) {
            return;
        }
        mPause = false;
        postStep();
    }

    public boolean isStart() {
        return mStart;
    }

    public boolean isPause() {
        return mPause;
    }
}
