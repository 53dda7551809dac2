/*
 * Builds the shake-style action bar for a splash ad. init inflates the layout and starts the shake
 * view's start animator once that view has been laid out. The ShakeView's public mAnimator,
 * mImageView and mStop fields are shared state that start, pause, resume, destroy and onClick read
 * or replace directly. onClick acts only once: it stops the start animation, plays a one-off shake
 * with a vibration, and runs the caller's task 500 ms after that shake ends. destroy cancels
 * whatever animation is left.
 */
package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.widget.ShakeView;

import java.util.ArrayList;
import java.util.List;

public class SplashShakeActionBar implements ISplashActionBar {

    /**
     * Inflated shake widget; its animator, image and stop flag are read and swapped from here, so
     * this class and ShakeView share that animation state.
     */
    private ShakeView mShakeView;
    private ViewGroup mViewGroup;
    private SensorEventListener mSensorEventListener;
    private SensorManager mSensorManager;
    /**
     * System vibrator fetched in init; onClick checks it for null before vibrating.
     */
    private Vibrator mVibrator;
    /**
     * Set by the first onClick call and never reset, so onClick does its work once per instance.
     */
    private boolean mHasClick;

    @Override
    public void init(Context context, IBaseNativeViewListener iBaseNativeViewListener) {
        // Any failure here is only printed and leaves the fields null; the other methods guard
        // mShakeView, but getClickViewList reads mViewGroup without a check.
        try {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            mViewGroup = (ViewGroup) View.inflate(context, R.layout.ad_core_splash_shake_layout, null);
            mShakeView = (ShakeView) mViewGroup.findViewById(R.id.ad_shake_view);
            // The animator is built only after the first layout pass, once the view has been
            // measured and placed; the listener removes itself first so this runs once.
            mShakeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        mShakeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (mShakeView != null) {
                            start(mShakeView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the current animator before replacing it, so two animators never drive the image at
     * once, then attaches the view's own listener adapter and starts.
     */
    private void start(ShakeView shakeView) {
        if (shakeView.mAnimator != null) {
            shakeView.mAnimator.cancel();
        }
        if (shakeView.mImageView != null) {
            shakeView.mAnimator = ShakeView.getAnimatorStart(shakeView.mImageView);
        }
        if (shakeView.mAnimator != null) {
            shakeView.mAnimator.addListener(shakeView.mAnimatorListenerAdapter);
            shakeView.mAnimator.start();
        }
    }

    @Override
    public View getRootView() {
        return mViewGroup;
    }

    @Override
    public List<View> getClickViewList() {
        // Three views are looked up by id; findViewById gives null for an id missing from the
        // layout, and such a null goes into the list as is.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mViewGroup.findViewById(R.id.ad_shake_view));
        clickViews.add(mViewGroup.findViewById(R.id.ad_shake_text));
        clickViews.add(mViewGroup.findViewById(R.id.ad_shake_action));
        return clickViews;
    }

    @Override
    public void pause() {
        // Pauses rather than cancels, so resume continues from the same point; before the first
        // layout there is no animator and this does nothing.
        if (mShakeView != null && mShakeView.mAnimator != null) {
            mShakeView.mAnimator.pause();
        }
    }

    @Override
    public void resume() {
        if (mShakeView != null && mShakeView.mAnimator != null) {
            mShakeView.mAnimator.resume();
        }
    }

    @Override
    public void destroy() {
        // Every step is null-guarded, so destroy may run before init or more than once; clearing
        // the listener reference stops a repeat call from unregistering again.
        if (mShakeView != null) {
            // 强制取消属性动画
            if (mShakeView.mAnimator != null) {
                mShakeView.mAnimator.cancel();
            }
            if (mShakeView.mImageView != null) {
                mShakeView.mImageView.clearAnimation();
            }
        }
        if (mSensorEventListener != null && mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
    }

    @Override
    public void onClick(boolean canTriggerJump, Runnable postTask) {
        if (mHasClick) {
            return;
        }
        // The flag is set before the null check, so a call that finds no shake view still uses up
        // the single click.
        mHasClick = true;
        if (mShakeView == null) {
            return;
        }
        // 摇动动画监听器
        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mShakeView.mAnimator != null) {
                            mShakeView.mAnimator.cancel();
                        }
                        if (mShakeView.mImageView != null) {
                            mShakeView.mImageView.clearAnimation();
                        }
                        if (postTask != null) {
                            postTask.run();
                        }
                    }
                }, 500);
            }
        };
        // 手动摇动逻辑
        // 1.摇动器停止,旋转不得行
        mShakeView.mStop = true;
        // 2.取消属性动画
        if (mShakeView.mAnimator != null) {
            mShakeView.mAnimator.cancel();
        }
        // 3.晃动动画 + 震动反馈
        if (mShakeView.mImageView != null && canTriggerJump) {
            // The shake amplitude is 8 dp converted to pixels for this screen, so it keeps the
            // same visual size across densities.
            Animator animator = ShakeView.getAnimatorAfterShake(mShakeView.mImageView,
                    ScreenUtil.dip2px(mShakeView.getContext(), 8));
            animator.addListener(animatorListenerAdapter);
            animator.start();
            if (mVibrator != null) {
                // Vibration needs the VIBRATE permission; without it the shake animation still
                // plays, just with no vibration.
                if (PermissionUtil.hasPermission(mShakeView.getContext(), Manifest.permission.VIBRATE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 8.0及以上震动
                        mVibrator.vibrate(VibrationEffect.createOneShot(400, -1));
                    } else {
                        // 8.0以下震动
                        mVibrator.vibrate(400);
                    }
                }
            }
        }
    }
}
