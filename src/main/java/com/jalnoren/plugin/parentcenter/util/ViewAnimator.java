/*
 * Runs property animations on views. It slides views off and onto the top and bottom edges,
 * shrinks and restores a view toward its bottom-left corner, and plays a staged move-to-centre
 * sequence. The slide and corner helpers defer their work with view.post, read the view's position
 * and size when that runs, and animate for 300 ms. Each uses the view tag as a busy marker: the
 * tag is set when its animator starts, stops a repeat call of the same kind while set, and is
 * reset to an empty string when the animation ends. That means these helpers share the tag slot
 * with any other code that uses it.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jalnoren.app.App;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.plugin.parentcenter.R;

/**
 * Description : 动画工具类
 */
public class ViewAnimator {

    /**
     * 向上滑出顶部的动画
     */
    public static void slideOutTop(View view) {
        if (view != null) {
            // The tag is written only once the animator starts, so it blocks calls made while this
            // slide runs. A different slide still starts and overwrites it.
            if ("topViewUp".equals(view.getTag())) {
                return;
            }
            // Posting runs the body from the view's message queue, so getY and getHeight are read
            // when it runs, not when this method is called.
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    // Ends at minus the height, leaving the view's bottom edge at y = 0 of its
                    // parent.
                    ObjectAnimator outYAnimator = ObjectAnimator.ofFloat(view, "y",
                            view.getY(), -view.getHeight());

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(outYAnimator);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setTag("topViewUp");
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Clearing the tag lets the next call of this helper run.
                            view.setTag("");
                        }
                    });
                    animatorSet.start();

                }
            });

        }
    }

    /**
     * 从顶部滑入的动画
     */
    public static void slideInTop(View view) {
        if (view != null) {
            // Checks only its own tag value, so a running slideOutTop does not block this slide
            // in.
            if ("topViewdown".equals(view.getTag())) {
                return;
            }
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    // Target y is 0, the top edge of the parent.
                    ObjectAnimator outYAnimator = ObjectAnimator.ofFloat(view, "y", view.getY(), 0);

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(outYAnimator);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setTag("topViewdown");
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setTag("");
                        }
                    });
                    animatorSet.start();

                }
            });

        }

    }

    /**
     * 向下滑出底部的动画
     */
    public static void slideOutBottom(View view) {
        if (view != null) {
            // Same guard pattern as the top slides, keyed on its own tag value.
            if ("bottomViewDown".equals(view.getTag())) {
                return;
            }
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // Moves the top edge to the screen height reported by DeviceUtil.
                    ObjectAnimator outYAnimator = ObjectAnimator.ofFloat(view, "y",
                            view.getY(), DeviceUtil.getScreenHeight());

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(outYAnimator);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setTag("bottomViewDown");
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setTag("");
                        }
                    });
                    animatorSet.start();

                }
            });

        }

    }

    /**
     * 从底部滑入的动画
     */
    public static void slideInBottom(View view) {
        if (view != null) {
            if ("bottomViewUp".equals(view.getTag())) {
                return;
            }
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    // Target places the bottom edge at the screen height. With a 1920 px screen
                    // and a 200 px view, y ends at 1720.
                    ObjectAnimator animAnimator = ObjectAnimator.ofFloat(view, "y",
                            view.getY(), DeviceUtil.getScreenHeight() - view.getHeight());

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(animAnimator);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setTag("bottomViewUp");
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setTag("");
                        }
                    });
                    animatorSet.start();

                }
            });

        }
    }

    /**
     * 自动过渡到中间放大后恢复动画
     *
     * @param view            过渡到中间的头像
     * @param bg              头像背景
     * @param cenerBg         中央背景
     * @param dstWidth        目标宽，即头像的宽
     * @param dstHeight       目标高，即头像的高
     * @param containerWidth  容器宽
     * @param containerHeigth 容器高
     */
    public static void transitionToCenter(final View view, final View bg, final View cenerBg, final int dstWidth, final int dstHeight,
                                          int containerWidth, int containerHeigth) {
        // 原始宽高，即最大宽高
        float srcWidth = view.getWidth();
        float srcHeight = view.getHeight();
        // 计算最合适的宽高，view有可能是其他样式如长方形，需计算其比例宽高
        float fitWidth = dstWidth;
        // Fits the view inside dstWidth x dstHeight while keeping its aspect ratio. It tries the
        // full target width first and falls back to fitting by height when that height is not
        // smaller than dstHeight. For a 200x100 view into 80x80, width 80 gives height 40, which
        // is kept. For 100x200, width 80 would give 160, so height 80 and width 40 are used
        // instead. Both cases give scale factors of 0.4.
        float fitHeight = fitWidth / srcWidth * srcHeight;
        if (!(fitHeight < dstHeight)) {
            fitHeight = dstHeight;
            fitWidth = fitHeight / srcHeight * srcWidth;
        }
        // 原始左坐标
        float srcX = view.getX();
        // The current x and y are the start points, and the restore animators return the view to
        // them.
        float srcY = view.getY();
        // 目标左坐标
        float dstX = containerWidth / 2 - srcWidth / 2;
        // Centres the unscaled box in the container. The int division halves the container size
        // first, so a width of 1081 gives 540.
        float dstY = containerHeigth / 2 - srcHeight / 2;

        // 获取到目标坐标后，过渡到目标坐标
        ObjectAnimator srcXa = ObjectAnimator.ofFloat(view, "x", srcX, dstX);
        ObjectAnimator srcYa = ObjectAnimator.ofFloat(view, "y", srcY, dstY);
        // 恢复过来
        ObjectAnimator dstXa = ObjectAnimator.ofFloat(view, "x", dstX, srcX);
        ObjectAnimator dstYa = ObjectAnimator.ofFloat(view, "y", dstY, srcY);

        // 先在目标坐标放大后缩小
        ObjectAnimator scaleXa = ObjectAnimator.ofFloat(view, "scaleX", 1f, fitWidth / srcWidth);
        // Scale factors are the fitted size over the original size. The b animators run the same
        // factors back to 1.
        ObjectAnimator scaleYa = ObjectAnimator.ofFloat(view, "scaleY", 1f, fitHeight / srcHeight);
        ObjectAnimator scaleXb = ObjectAnimator.ofFloat(view, "scaleX", fitWidth / srcWidth, 1f);
        ObjectAnimator scaleYb = ObjectAnimator.ofFloat(view, "scaleY", fitHeight / srcHeight, 1f);

        // 背景透明度渐变
        ObjectAnimator bgIn = ObjectAnimator.ofFloat(bg, "alpha", 0.5f, 1f);
        // bg fades between alpha 0.5 and 1, and the centre background fades between 0.3 and 1.
        ObjectAnimator bgOut = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0.5f);
        ObjectAnimator centerBgIn = ObjectAnimator.ofFloat(cenerBg, "alpha", 0.3f, 1f);
        ObjectAnimator centerBgOut = ObjectAnimator.ofFloat(cenerBg, "alpha", 1f, 0.3f);

        // 执行过渡到目标坐标动画。
        final AnimatorSet transInAnimatorSet = new AnimatorSet();
        // The two play(...).with(...) chains have no ordering between them, so move and scale
        // start together and share the 500 ms duration. The out set likewise runs scale-back and
        // move-back at once.
        transInAnimatorSet.setDuration(500);
        transInAnimatorSet.play(srcXa).with(srcYa);
        transInAnimatorSet.play(scaleXa).with(scaleYa);

        final AnimatorSet transOutAnimatorSet = new AnimatorSet();
        transOutAnimatorSet.setDuration(500);
        transOutAnimatorSet.play(scaleXb).with(scaleYb);
        transOutAnimatorSet.play(dstXa).with(dstYa);

        final AnimatorSet bgInAnimatorSet = new AnimatorSet();
        // Both background fades run together over 300 ms, in each direction.
        bgInAnimatorSet.setDuration(300);
        bgInAnimatorSet.play(bgIn).with(centerBgIn);
        final AnimatorSet bgOutAnimatorSet = new AnimatorSet();
        bgOutAnimatorSet.setDuration(300);
        bgOutAnimatorSet.play(bgOut).with(centerBgOut);

        transInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alphas are set to the fade-in start values before the backgrounds become
                // visible. Then the view animation from R.anim.img_animation runs on bg with a
                // linear interpolator while the alpha set fades both views in.
                bg.setAlpha(0.5f);
                cenerBg.setAlpha(0.3f);
                // 显示中间背景
                Animation animation2 = AnimationUtils.loadAnimation(App.get().context, R.anim.img_animation);
                LinearInterpolator lir = new LinearInterpolator();
                animation2.setInterpolator(lir);
                bg.startAnimation(animation2);
                bg.setVisibility(View.VISIBLE);
                cenerBg.setVisibility(View.VISIBLE);

                bgInAnimatorSet.start();
            }
        });

        // The listener is attached to the bgIn animator, not to its set. When bgIn ends, the
        // backgrounds stay at full alpha for 2000 ms, posted on view, before fading out.
        bgIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgOutAnimatorSet.start();
                    }
                }, 2000);

            }
        });

        bgOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 隐藏中间背景
                bg.setVisibility(View.GONE);
                // Hiding with GONE and clearing bg's view animation come before the move-back
                // starts. The whole sequence runs 500 + 300 + 2000 + 300 + 500 ms, about 3.6 s.
                cenerBg.setVisibility(View.GONE);
                bg.clearAnimation();
                transOutAnimatorSet.start();
            }
        });

        // Only the first stage is started here; each later stage is chained from a listener above.
        transInAnimatorSet.start();

    }

    /**
     * 头像收纳动画
     */
    public static void shrinkToBottomLeft(View view) {
        if (view != null) {
            if ("narrowViewLB".equals(view.getTag())) {
                return;
            }
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // 左下伸缩
                    view.setPivotX(0);
                    // Pivot at the bottom-left corner keeps that corner fixed while scaling. The
                    // pivot stays set on the view after the animation.
                    view.setPivotY(view.getHeight());
                    // Starts from the current scale, so a shrink during an expand continues from
                    // wherever it is. It stops at 0.1 of the size before the view is hidden.
                    ObjectAnimator scaleXA = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 0.1f);
                    ObjectAnimator scaleYA = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 0.1f);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(scaleXA).with(scaleYA);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setTag("narrowViewLB");
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                // If amplifyFromBottomLeft started while this shrink ran, its tag
                                // is present, so the view stays visible and that tag is kept.
                                // Otherwise the tag is cleared and the view becomes INVISIBLE.
                                if (!"amplificationViewLB".equals(view.getTag())) {
                                    view.setTag("");
                                    view.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                    animatorSet.start();

                }
            });

        }

    }

    /**
     * 头像展开动画
     */
    public static void amplifyFromBottomLeft(View view) {
        if (view != null) {
            // Blocks only a repeat expand; a running shrink does not stop this call.
            if ("amplificationViewLB".equals(view.getTag())) {
                return;
            }
            view.post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    // 左下伸缩
                    view.setPivotX(0);
                    // Same bottom-left pivot as the shrink, so the view grows back out of that
                    // corner.
                    view.setPivotY(view.getHeight());
                    ObjectAnimator scaleXA = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1f);
                    ObjectAnimator scaleYA = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1f);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.play(scaleXA).with(scaleYA);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            try {
                                // Tag and visibility are set at start, so the view is shown while
                                // it grows and a shrink ending meanwhile sees this tag.
                                view.setTag("amplificationViewLB");
                                view.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setTag("");
                        }
                    });
                    animatorSet.start();

                }
            });

        }

    }
    
}
