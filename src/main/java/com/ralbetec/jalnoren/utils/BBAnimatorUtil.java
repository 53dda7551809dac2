/*
 * Gives views press feedback. The touch listeners scale a view down on press and back to 1 on
 * release or cancel, and clickAnimation plays a one-shot shrink-and-return. The defaults, 0.8
 * scale and 100 ms, live in static fields. setScaleConfig changes them for every listener built
 * with the no-argument constructor. A zero scale or duration turns the effect off.
 */
package com.ralbetec.jalnoren.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

public class BBAnimatorUtil {
    private static float scaleValue = 0.8f;
    private static long scaleDuration = 100;

    public static void setScaleConfig(float sValue, long sDuration) {
        scaleValue = sValue;
        scaleDuration = sDuration;
    }

    public static class OnScaleAndSoundTouchListener extends OnScaleTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The click sound plays once per press, on ACTION_DOWN only, before the scale
            // behaviour runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 声音
                BBSoundUtil.get().playClickSound();
            }
            return super.onTouch(v, event);
        }
    }

    public static class OnScaleTouchListener implements View.OnTouchListener {
        float scale;
        long duration;
        /**
         * When false, the getters read the shared static config on every touch, so later
         * setScaleConfig calls also affect existing listeners.
         */
        boolean customConfig = false;

        // 根据设置缩放
        public OnScaleTouchListener() {

        }

        // 根据提供的参数缩放
        public OnScaleTouchListener(float customScale, long customDuration) {
            scale = customScale;
            duration = customDuration;
            customConfig = true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null) {
                return false;
            }
            long tmpDuration = getDuration();
            float tmpScale = getScale();
            // Returning false leaves the event unconsumed and does not forward it to the view.
            if (tmpDuration == 0 || tmpScale == 0) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each half of the press uses half the duration. For example, 100 ms gives 50
                    // ms down and 50 ms back.
                    v.animate().scaleX(tmpScale).scaleY(tmpScale).setDuration(tmpDuration / 2).start();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(tmpDuration / 2).start();
                    break;
                default:
                    break;
            }
            // Forwards the event to the view's own handler so its clicks still fire, then consumes
            // it.
            v.onTouchEvent(event);
            return true;
        }

        private long getDuration() {
            return customConfig ? duration : scaleDuration;
        }

        private float getScale() {
            return customConfig ? scale : scaleValue;
        }
    }

    public static void clickAnimation(View view) {
        if (view == null) {
            return;
        }
        if (scaleValue == 0 || scaleDuration == 0) {
            return;
        }

        // Keyframes run from the current scale to scaleValue and back to 1 over scaleDuration, for
        // example 1 to 0.8 to 1 in 100 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{view.getScaleX(), scaleValue, 1});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY",
                new float[]{view.getScaleY(), scaleValue, 1});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(scaleDuration);
        animatorSet.start();
    }
}
