package com.jalnoren.utils.frameanimation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 在 ImageView 上按帧率依次显示各帧；单次播放时最后一帧结束后回调 onAnimFinish，否则循环
 */
public class FramesSequenceAnimation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final int[] frames;
    private final long frameMillis;
    private boolean oneshot;
    private boolean running;
    private int index;
    private OnAnimationListener listener;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (index >= frames.length) {
                if (oneshot) {
                    running = false;
                    if (listener != null) {
                        listener.onAnimFinish();
                    }
                    return;
                }
                index = 0;
            }
            imageView.setImageResource(frames[index++]);
            handler.postDelayed(this, frameMillis);
        }
    };

    FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameMillis = 1000L / fps;
    }

    public void setOneshot(boolean oneshot) {
        this.oneshot = oneshot;
    }

    public void setAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        running = true;
        index = 0;
        handler.post(nextFrame);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    public void destroy() {
        stop();
        listener = null;
    }

    public interface OnAnimationListener {
        void onAnimFinish();
    }
}
