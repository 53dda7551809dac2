/*
 * First stage of a two-view switch in PwdSetAndConfirmActivity. When the hide animation ends, the
 * outgoing view gets its target visibility and the show animation starts on the incoming view. The
 * show animation carries a KeyboardInitAnimationListener, which finishes the switch by reading the
 * show view, its final visibility and the activity from this object.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final PwdSetAndConfirmActivity activity;
    final View hideView;
    final int hideVisibility;
    final Animation showAnimation;
    final View showView;
    final int showVisibility;

    SwitchAnimationListener(PwdSetAndConfirmActivity activity, View hideView, int hideVisibility, Animation showAnimation, View showView, int showVisibility) {
        this.activity = activity;
        this.hideView = hideView;
        this.hideVisibility = hideVisibility;
        this.showAnimation = showAnimation;
        this.showView = showView;
        this.showVisibility = showVisibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.hideView.setVisibility(this.hideVisibility);
        // The listener is attached before startAnimation, so the end callback is in place when the
        // animation runs.
        this.showAnimation.setAnimationListener(new KeyboardInitAnimationListener(this));
        // The view is made visible so it can animate; its final showVisibility is applied only
        // when the show animation ends.
        if (this.showView.getVisibility() != View.VISIBLE) {
            this.showView.setVisibility(View.VISIBLE);
        }
        this.showView.startAnimation(this.showAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
