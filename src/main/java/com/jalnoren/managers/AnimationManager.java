/*
 * Attaches scale or alpha touch feedback to views, and runs endless breathing scale loops. The
 * breathing setters store their ObjectAnimator in the view's R.id.breathing_animation tag.
 * breathingOnTouch reads that tag to pause and resume the loop around a press, and
 * releaseBreathingAnimation reads it to cancel the loop. Each touch handler returns false, so the
 * view's own touch handling, including clicks, still runs.
 */
package com.jalnoren.managers;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.baseservice.R;

/**
 * @desc :动画时效管理器
 */
public class AnimationManager {


    /**
     * With a breathing loop present, it scales relative to the current scale, since the loop may
     * be anywhere between keyframes. Without one, it uses absolute 0.9 and 1. Example: at scale
     * 1.0 with a loop, a press gives 0.9, a release gives 0.99, and then the loop resumes.
     */
    private static boolean breathingOnTouch(View v, MotionEvent event) {
        ObjectAnimator objectAnimator;
        Object tag = v.getTag(R.id.breathing_animation);
        if (tag instanceof ObjectAnimator) {
            objectAnimator = (ObjectAnimator) tag;
        } else {
            objectAnimator = null;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (objectAnimator != null) {
                    objectAnimator.pause();
                    v.animate()
                            .scaleX(v.getScaleX() * 0.9f)
                            .scaleY(v.getScaleY() * 0.9f)
                            .setDuration(100L)
                            .start();
                } else {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (objectAnimator != null) {
                    v.animate()
                            .scaleX(v.getScaleX() * 1.1f)
                            .scaleY(v.getScaleY() * 1.1f)
                            .setDuration(100L)
                            .start();
                    // The resume waits until 10 ms after the 100 ms release animation, so the loop
                    // and the view property animation do not both drive scaleX and scaleY at once.
                    v.postDelayed(objectAnimator::resume, 110L);
                } else {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100L).start();
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 缩小缩放动画
     */
    public static void setNarrowBreathingAnimation(View v, long duration) {
        // The duration argument is used only as the start delay. Each pass runs 1000 ms from 1 to
        // 0.8, and REVERSE makes the next pass run back up, forever.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v
                , PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f)
                , PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f));
        animator.setDuration(1000);
        animator.setStartDelay(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        // Storing the animator here is what lets breathingOnTouch pause it and
        // releaseBreathingAnimation cancel it. A later call overwrites the tag.
        v.setTag(R.id.breathing_animation, animator);
    }


    public static void setBreathingAnimation(View v) {
        setBreathingAnimation(v, 0);
    }

    /**
     * 播放呼吸动画
     */
    public static void setBreathingAnimation(View v, long duration) {
        // One pass goes 1 → 1.1 → 1 → 0.9 over 1500 ms. REVERSE plays the next pass as 0.9 → 1 →
        // 1.1 → 1, so the view pulses around its normal size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v
                , PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f, 0.9f)
                , PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f, 0.9f));
        animator.setDuration(1500);
        animator.setStartDelay(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        v.setTag(R.id.breathing_animation, animator);
    }


    public static void releaseBreathingAnimation(View v) {
        if (v == null) {
            return;
        }
        Object tag = v.getTag(R.id.breathing_animation);
        // Cancel leaves the view at whatever scale the loop reached. So the scale is reset to 1,
        // and the tag is cleared so that touch handling falls back to absolute scaling.
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
            v.setTag(R.id.breathing_animation, null);
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
        v.clearAnimation();
    }


    /**
     * 设置点击有缩放的动画
     */
    public static void setClickAnimation(View v) {
        // A view holds one touch listener, so this setter and the other click setters replace any
        // listener set earlier.
        v.setOnTouchListener((view, event) -> breathingOnTouch(view, event));
    }

    /**
     * 设置点击有缩放下沉的动画
     */
    public static void setClickAnimationBottom(View v) {
        v.setOnTouchListener((view, event) -> scaleOnTouchBottom(view, event));
    }

    /**
     * 设置点击有缩放的动画
     */
    public static void setClickScaleAnimation(View v, View scaleV) {
        v.setOnTouchListener((view, event) -> scaleOnTouch(scaleV, view, event));
    }

    /**
     * 设置点击有透明度的动画
     */
    public static void setClickAlphaAnimation(View v) {
        v.setOnTouchListener((view, event) -> alphaOnTouch(view, event));
    }

    /**
     * The listener is on one view but animates scaleV, so touching a container can shrink an inner
     * view.
     */
    private static boolean scaleOnTouch(View scaleV, View touchV, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleV.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaleV.animate().scaleX(1f).scaleY(1f).setDuration(100L).start();
                break;
            default:
                break;
        }
        return false;
    }

    private static boolean scaleOnTouchBottom(View touchV, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Moving the pivot to the bottom edge makes the view shrink toward its base
                // instead of its center.
                touchV.setPivotY(touchV.getHeight());
                touchV.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchV.setPivotY(touchV.getHeight());
                touchV.animate().scaleX(1f).scaleY(1f).setDuration(100L).start();
                break;
            default:
                break;
        }
        return false;
    }

    private static boolean alphaOnTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The alpha goes to 0.7 on press and back to 1 on release or cancel.
                v.setAlpha(0.7f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
