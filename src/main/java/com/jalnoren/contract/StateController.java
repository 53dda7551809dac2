package com.jalnoren.contract;

/**
 * Whether the page is currently active.
 */
public interface StateController {

    /**
     * 判断该页面是否处于激活状态
     * @return true/false
     */
    boolean isActive();
}
