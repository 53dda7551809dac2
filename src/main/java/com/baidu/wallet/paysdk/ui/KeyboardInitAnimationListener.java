/*
 * Second stage of the view switch run by SwitchAnimationListener. When the show animation ends,
 * the incoming view gets its target visibility and focus. If that view is the set-password or
 * confirm-password layout, the matching input's safe keyboard is set up against the root and
 * scroll views.
 */
package com.baidu.wallet.paysdk.ui;

import android.view.animation.Animation;

class KeyboardInitAnimationListener implements Animation.AnimationListener {
    final SwitchAnimationListener switchListener;

    KeyboardInitAnimationListener(SwitchAnimationListener switchAnimationListener) {
        this.switchListener = switchAnimationListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // showVisibility is applied only now; SwitchAnimationListener had forced the view VISIBLE
        // so it could animate.
        this.switchListener.showView.setVisibility(this.switchListener.showVisibility);
        this.switchListener.showView.requestFocus();
        // These are identity checks against the activity's two layouts. Any other view gets
        // visibility and focus but no keyboard set-up.
        if (this.switchListener.showView == this.switchListener.activity.mSetPwdLayout) {
            this.switchListener.activity.mSetPwdInput.initSafeKeyBoardParams(this.switchListener.activity.mRootView, this.switchListener.activity.mScrollView, this.switchListener.showView, true);
        } else if (this.switchListener.showView == this.switchListener.activity.mConfirmPwdLayout) {
            this.switchListener.activity.mConfirmPwdInput.initSafeKeyBoardParams(this.switchListener.activity.mRootView, this.switchListener.activity.mScrollView, this.switchListener.showView, true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
