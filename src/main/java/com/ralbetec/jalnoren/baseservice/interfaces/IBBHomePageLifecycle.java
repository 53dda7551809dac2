package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 首页生命周期
 */
public interface IBBHomePageLifecycle {
    @Deprecated
    void onHomePageFirstShow();

    void onHomePageShow(boolean firstShow);

    void onHomePageCreate(Activity context, Bundle savedInstanceState);

    void onHomePageStart(Activity context);

    void onHomePageResume(Activity context);

    void onHomePagePause(Activity context);

    void onHomePageStop(Activity context);

    void onHomePageDestroy(Activity context);

    default void onHomePageAttachedToWindow() {
    }

    default void onHomePageDetachedFromWindow() {
    }

    /**
     * @return true 表示返回键已被处理
     */
    default boolean onHomePageBackPressed() {
        return false;
    }
}
