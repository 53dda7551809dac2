package com.jalnoren.bean;

import java.util.List;

/**
 * 应用 key 的请求结果：status "1" 为成功
 */
public class RequestKeyBean {
    private String status;
    private List<KeyInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<KeyInfoBean> getData() {
        return data;
    }
}
