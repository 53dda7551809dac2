/*
 * Applies the same home-page hooks as the game variant, but on a plain BaseActivity. Create,
 * start, resume, pause and stop are reported to BBHomePageLifecycleManager after the base class
 * runs, while destroy is reported first. HomePageShowManager holds this instance, keyed by class
 * name, from onCreate until onDestroy.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * MAIN 主页基类
 */
public abstract class BaseMainActivity extends BaseActivity implements OnHomePageShowListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime subclass name is passed, not BaseMainActivity's.
        HomePageShowManager.setHomePage(getClass().getName(), this);
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePageStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePageResume(this);
        // Called on every resume, after listeners have seen onHomePageResume.
        HomePageShowManager.onHomePageShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePagePause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePageStop(this);
    }

    @Override
    protected void onDestroy() {
        //生命周期回调
        BBHomePageLifecycleManager.getInstance().onHomePageDestroy(this);
        // Cleared with null; both destroy notices happen before the base teardown.
        HomePageShowManager.setHomePage(getClass().getName(), null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attach and detach are forwarded without the activity.
        BBHomePageLifecycleManager.getInstance().onHomePageAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BBHomePageLifecycleManager.getInstance().onHomePageDetachedFromWindow();
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // Back is intercepted on ACTION_UP only; the matching down event returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();

        }
        return false;
    }
}
