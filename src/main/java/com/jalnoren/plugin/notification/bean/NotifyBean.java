package com.jalnoren.plugin.notification.bean;

import java.util.List;

/**
 * 推送接口的返回：status 为 "1" 时 data 为推送列表
 */
public class NotifyBean {
    private String status;
    private List<NotifyInfo> data;

    public String getStatus() {
        return status;
    }

    public List<NotifyInfo> getData() {
        return data;
    }
}
