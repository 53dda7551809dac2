/*
 * Lifecycle contract: load a component, check whether it is loaded or finished, and close it to
 * unbind data.
 */
package com.jalnoren.contract;

public interface ActivityController {

    /**
     * Activity销毁，解绑数据
     */
    void close();

    /**
     * 是否已结束
     */
    boolean isFinished();

    /**
     * 加载
     */
    void load();

    /**
     * 是否已加载
     */
    boolean isLoaded();
}
