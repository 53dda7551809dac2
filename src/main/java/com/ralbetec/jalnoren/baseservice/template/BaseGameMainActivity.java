/*
 * Adds home-page behaviour on top of the engine activity. Each lifecycle step is reported to
 * BBHomePageLifecycleManager after BaseGameActivity has handled it, except destroy, which is
 * reported before the engine is torn down. The instance is registered with HomePageShowManager
 * under its class name while it lives.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

/**
 * GAME 主页基类
 *
 */
public abstract class BaseGameMainActivity extends BaseGameActivity implements OnHomePageShowListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the engine view already exists at this point.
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
        // The show notice follows the resume callback on every resume.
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
        // Unregistered under the same class-name key before super.onDestroy tears the engine down.
        HomePageShowManager.setHomePage(getClass().getName(), null);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BBHomePageLifecycleManager.getInstance().onHomePageAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BBHomePageLifecycleManager.getInstance().onHomePageDetachedFromWindow();
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // Only the back key's release goes to the lifecycle manager, and its answer is returned;
        // every other event gives false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return BBHomePageLifecycleManager.getInstance().onHomePageBackPressed();

        }
        return false;
    }
}
