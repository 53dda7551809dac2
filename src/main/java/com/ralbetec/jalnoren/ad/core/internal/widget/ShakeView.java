package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;

/**
 * 摇一摇图标：图标循环晃动，直到 mStop
 */
public class ShakeView extends FrameLayout {
    public Animator mAnimator;
    public ImageView mImageView;
    public boolean mStop;
    private boolean mCancelled;

    /**
     * 一次晃动结束后，隔一秒再晃动，直到停止或取消
     */
    public AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            mCancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mCancelled) {
                mCancelled = false;
                return;
            }
            postDelayed(() -> {
                if (!mStop && animation == mAnimator) {
                    mAnimator.start();
                }
            }, 1000);
        }
    };

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFFFFFF);
        mImageView.setImageDrawable(shape);
        int size = ScreenUtil.dip2px(context, 48);
        addView(mImageView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public static Animator getAnimatorStart(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, -20, 20, -20, 20, 0);
        animator.setDuration(800);
        return animator;
    }

    public static Animator getAnimatorAfterShake(ImageView imageView, int distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", 0, distance, -distance, distance, 0);
        animator.setDuration(400);
        return animator;
    }
}
