package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * 首页生命周期分发
 */
public class BBHomePageLifecycleManager extends BaseModuleLifecycleManager<IBBHomePageLifecycle> {
    private static final BBHomePageLifecycleManager INSTANCE = new BBHomePageLifecycleManager();

    public static BBHomePageLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        forEachListener(l -> { l.onHomePageCreate(activity, savedInstanceState); return false; });
    }

    public void onHomePageStart(Activity activity) {
        forEachListener(l -> { l.onHomePageStart(activity); return false; });
    }

    public void onHomePageResume(Activity activity) {
        forEachListener(l -> { l.onHomePageResume(activity); return false; });
    }

    public void onHomePagePause(Activity activity) {
        forEachListener(l -> { l.onHomePagePause(activity); return false; });
    }

    public void onHomePageStop(Activity activity) {
        forEachListener(l -> { l.onHomePageStop(activity); return false; });
    }

    public void onHomePageDestroy(Activity activity) {
        forEachListener(l -> { l.onHomePageDestroy(activity); return false; });
    }

    public void onHomePageAttachedToWindow() {
        forEachListener(l -> { l.onHomePageAttachedToWindow(); return false; });
    }

    public void onHomePageDetachedFromWindow() {
        forEachListener(l -> { l.onHomePageDetachedFromWindow(); return false; });
    }

    public void onHomePageShow(boolean firstShow) {
        forEachListener(l -> { l.onHomePageShow(firstShow); return false; });
    }

    /**
     * @return true 表示有订阅者处理了返回键
     */
    public boolean onHomePageBackPressed() {
        return someListener(IBBHomePageLifecycle::onHomePageBackPressed);
    }
}
