package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;

/**
 * Activity 生命周期回调
 */
public interface IBBActivityLifecycle {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
