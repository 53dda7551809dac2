package com.jalnoren.contract;

/**
 * 通知
 *
 */

public interface NotificationController {
    /**
     * 推送消息管家
     *
     */
    void createNotification();
}
