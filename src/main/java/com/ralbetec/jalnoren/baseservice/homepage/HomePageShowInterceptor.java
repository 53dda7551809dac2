/*
 * Holds one link in the chain of interceptors that may delay showing the home page. The event
 * hands itself to interceptHomePageShow. The subclass then either declines or keeps the event
 * until it calls dispatch, which passes on to the next interceptor, or interrupt, which shows the
 * home page at once. The enable flag makes each interceptor act at most once per event: every exit
 * path clears it.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

/**
 * 首页展示拦截类 优先级比较：数值越大优先级越大，越先执行
 */
public abstract class HomePageShowInterceptor {

    /**
     * 防重复，业务方使用过程中一般不需要更改
     */
    private boolean mEnable;

    /**
     * 设置是否可用
     */
    protected void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * 获取拦截器是否可用
     * @return true：有效 false：无效
     */
    public final boolean enable() {
        return this.mEnable;
    }

    /**
     * 优先级
     *
     * @return
     */
    protected abstract int getPriority();

    private HomePageShowManager.HomePageShowEvent event;

    /**
     * 是否拦截
     *
     * @param event 首页展示事件
     */
    protected boolean interceptHomePageShow(HomePageShowManager.HomePageShowEvent event) {
        if (!enable()) {
            this.setEnable(false);
            return false;
        }
        if (event == null) {
            this.setEnable(false);
            return false;
        }
        this.event = event;
        // A false result disables this interceptor so the event's loop moves past it.
        if (!onHomePageShow(this.event.isFirst(), this.event.getParams())) {
            this.setEnable(false);
            return false;
        }
        return true;
    }

    /**
     * 设置拦截状态
     */
    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * 获取是否拦截成功中
     */
    public final boolean isIntercept() {
        return intercept;
    }

    /**
     * 拦截状态
     */
    private boolean intercept;

    /**
     * 分发事件，执行下一个拦截器，如果为最后一个，则显示首页
     */
    public final void dispatch() {
        // Acts only while enabled and holding the event. Disabling before event.dispatch makes the
        // event's loop skip this interceptor and continue with the next one, and a second call
        // does nothing.
        if (!enable()) {
            return;
        }
        if (!intercept) {
            return;
        }
        this.setEnable(false);
        this.setIntercept(false);
        this.event.dispatch();
        this.event = null;
    }

    /**
     * 取消拦截静默显示首页
     */
    public final void interrupt() {
        if (!enable()) {
            return;
        }
        if (!isIntercept()) {
            return;
        }
        this.setEnable(false);
        this.setIntercept(false);
        this.event.interrupt();
        this.event = null;
    }

    /**
     * 首页展示过程中拦截
     *
     * @param isFirst 是否第一次显示首页
     * @param params  首页展示需要的参数
     * @return 用来判断是否继续拦截该事件
     */
    protected abstract boolean onHomePageShow(boolean isFirst, Bundle params);

    /**
     * 描述信息
     */
    protected abstract String getDesc();
}
