package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;

import java.lang.ref.WeakReference;

public class UIUtil {
    private static Application sApplication;
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    /**
     * 当前 Application；在 JalnoRenAdHelper 初始化之前取自 ActivityThread，取到时开始记录当前 Activity
     */
    public static synchronized Application getCurApplication() {
        if (sApplication == null) {
            Application application = JalnoRenAdHelper.getContext();
            if (application == null) {
                try {
                    application = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (application != null) {
                sApplication = application;
                application.registerActivityLifecycleCallbacks(new ActivityTracker());
            }
        }
        return sApplication;
    }

    public static Activity getCurrentActivity() {
        getCurApplication();
        return sCurrentActivity.get();
    }

    /**
     * 按容器类型生成铺满容器的布局参数
     */
    public static ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(match, match);
        } else if (container instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(match, match);
        } else if (container instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(match, match);
        }
        return new ViewGroup.LayoutParams(match, match);
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sCurrentActivity.get() == activity) {
                sCurrentActivity = new WeakReference<>(null);
            }
        }
    }
}
