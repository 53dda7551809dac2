/*
 * Decides when the home page may be shown by running a list of interceptors in order of priority.
 * onHomePageShow builds a single HomePageShowEvent that walks the list, pausing at any interceptor
 * that claims it. The walk goes on as each interceptor dispatches, until none is left, and then
 * showHomePage hands the page to the registered listener. interrupt skips the rest of the walk.
 * All state is static, and only one event exists at a time.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页展示管理，展示首页前按优先级依次执行拦截器
 */
public final class HomePageShowManager {
    /**
     * Compared by exact match with an activity's class name in isMainActivity.
     */
    private static String homePageName;
    /**
     * 首页展示监听器
     */
    private static OnHomePageShowListener homePageShowListener;

    /**
     * 首页展示拦截器数组
     */
    private static final List<HomePageShowInterceptor> interceptorList = new ArrayList<>();
    /**
     * 首页展示事件
     */
    private static HomePageShowEvent homePageShowEvent;
    /**
     * Set by each add and cleared by sort; removing keeps the existing order, so it does not set
     * the flag.
     */
    private static boolean needSort = false;
    /**
     * Stays true until the listener reports a successful show, or until a show happens with no
     * listener set.
     */
    private static boolean isFirst = true;

    /**
     * 添加首页展示拦截器
     *
     * @param interceptor
     */
    public static void addInterceptor(HomePageShowInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        interceptorList.add(interceptor);
        needSort = true;
    }

    /**
     * 移除首页展示拦截器
     *
     * @param interceptor
     */
    public static void removeInterceptor(HomePageShowInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        interceptorList.remove(interceptor);
    }

    /**
     * 设置首页Activity类名及首页展示监听
     *
     * @param homePageName 首页Activity的完整类名
     */
    public static void setHomePage(String homePageName, OnHomePageShowListener listener) {
        HomePageShowManager.homePageName = homePageName;
        HomePageShowManager.homePageShowListener = listener;
    }

    /**
     * 是否为app主页
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return TextUtils.equals(homePageName, activity.getClass().getName());
    }


    private static boolean isFirstToShow() {
        return isFirst;
    }

    /**
     * 首页展示事件
     */
    public static class HomePageShowEvent {
        /**
         * Position in interceptorList where the next call to intercept resumes; it is not advanced
         * past an interceptor that claims the event.
         */
        private int index = 0;
        private boolean isFirst;
        private Bundle bundle;
        private HomePageShowInterceptor curInterceptor;

        public HomePageShowEvent(boolean isFirst, Bundle bundle) {
            this.isFirst = isFirst;
            this.bundle = bundle;
            index = 0;
            // Re-enables every interceptor, so each one gets one chance per new event.
            if (interceptorList != null && interceptorList.size() > 0) {
                for (HomePageShowInterceptor interceptor : interceptorList) {
                    interceptor.setEnable(true);
                }
            }
        }

        /**
         * 是否首次展示首页
         */
        public boolean isFirst() {
            return isFirst;
        }

        /**
         * 获取展示主页的信息
         */
        public Bundle getParams() {
            return bundle;
        }

        /**
         * 分发事件
         */
        public void dispatch() {
            if (!intercept()) {
                showHomePage(bundle);
            }
        }

        /**
         * 取消拦截事件
         */
        public void interrupt() {
            if (curInterceptor != null) {
                LogUtil.printBorder().d("AppHelper", "首页展示分发被中断,直接展示首页", curInterceptor.getDesc());
            } else {
                LogUtil.printBorder().d("AppHelper", "首页展示分发被中断,直接展示首页");
            }
            showHomePage(bundle);
        }

        /**
         * Resumes from index. When interceptor A at index 0 claims the event, the loop returns
         * with index still 0. When A later dispatches, it has already disabled itself, so this
         * loop skips it, moves index to 1 and offers the event to the next interceptor. If the
         * loop meets the interceptor that already holds the event, it clears that interceptor's
         * intercept flag instead of setting it.
         */
        public boolean intercept() {
            if (interceptorList == null || interceptorList.size() == 0) {
                return false;
            }
            for (; index < interceptorList.size(); index++) {
                HomePageShowInterceptor interceptor = interceptorList.get(index);
                if (interceptor == null || !interceptor.enable()) {
                    continue;
                }
                if (curInterceptor != null && curInterceptor == interceptor) {
                    curInterceptor.setIntercept(false);
                } else {
                    interceptor.setIntercept(true);
                }
                if (interceptor.interceptHomePageShow(this)) {
                    curInterceptor = interceptor;
                    LogUtil.printBorder().d("AppHelper", "首页展示被拦截", curInterceptor.getDesc());
                    return true;
                } else {
                    interceptor.setIntercept(false);
                }
            }
            return false;
        }

        /**
         * 执行后释放资源
         */
        public void destroy() {
            this.bundle = null;
            this.curInterceptor = null;
        }
    }


    /**
     * Sorts in descending order of priority: with priorities 1 and 5, compare(1, 5) returns 4, so
     * 5 runs first.
     */
    private static void sort() {
        needSort = false;
        Collections.sort(interceptorList, new Comparator<HomePageShowInterceptor>() {
            @Override
            public int compare(HomePageShowInterceptor o1, HomePageShowInterceptor o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    /**
     * 首页展示事件回调，此方法由外接调用
     */
    public static void onHomePageShow() {
        // Nothing happens until setHomePage supplies a listener.
        if (homePageShowListener == null) {
            //必须设置首页 不然不能展示
            return;
        }
        // While an event is still pending in an interceptor, further calls are ignored.
        if (homePageShowEvent == null) {
            if (needSort) {
                sort();
            }
            // The listener supplies the parameters, and the same first-show flag is stored in the
            // event for the interceptors.
            Bundle bundle = homePageShowListener.getHomePageShowParams(isFirstToShow());
            homePageShowEvent = new HomePageShowEvent(isFirstToShow(), bundle);
            homePageShowEvent.dispatch();
        }
    }

    /**
     * 展示首页，由HomePageShowEvent调用
     *
     * @param bundle 首页展示需要的参数
     */
    private static void showHomePage(Bundle bundle) {
        // The event is cleared first so that a later onHomePageShow can build a fresh one.
        if (homePageShowEvent != null) {
            homePageShowEvent.destroy();
            homePageShowEvent = null;
        }
        LogUtil.printBorder().d("AppHelper", "开始展示首页");
        // Receives the first-show flag before it may be cleared below.
        BBHomePageLifecycleManager.getInstance().onHomePageShow(isFirst);
        if (homePageShowListener != null) {
            // If the listener returns false, the flag stays true and the next show still counts as
            // the first.
            if (homePageShowListener.showHomePage(isFirstToShow(), bundle)) {
                isFirst = false;
            }
        } else {
            isFirst = false;
        }
    }

    /**
     * 取消拦截显示首页
     */
    public static void interrupt() {
        if (homePageShowEvent != null) {
            // With the current interceptor cleared, the event logs without a description and shows
            // the home page directly.
            homePageShowEvent.curInterceptor = null;
            homePageShowEvent.interrupt();
        }
    }
}
