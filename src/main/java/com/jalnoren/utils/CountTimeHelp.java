package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：在主线程每秒回调一次进度，到时回调 onFinish
 */
public class CountTimeHelp {
    private static final long INTERVAL = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalMillis;
    private long endTime;
    private OnCountListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remaining = endTime - SystemClock.uptimeMillis();
            if (remaining <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                long passed = totalMillis - remaining;
                listener.onCount(totalMillis, remaining, passed, passed / (float) totalMillis);
            }
            handler.postDelayed(this, Math.min(INTERVAL, remaining));
        }
    };

    private CountTimeHelp(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    public static CountTimeHelp newCountDownHelp(long totalMillis) {
        return new CountTimeHelp(totalMillis);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public void start() {
        endTime = SystemClock.uptimeMillis() + totalMillis;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /**
     * 停止倒计时，之后不再回调
     */
    public void destory() {
        handler.removeCallbacks(tick);
    }

    public interface OnCountListener {
        /**
         * @param total     总时长（毫秒）
         * @param remaining 剩余时长
         * @param passed    已过时长
         * @param progress  已过的比例
         */
        void onCount(long total, long remaining, long passed, float progress);

        void onFinish();
    }
}
