package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心服务器的应答：status、msg、data
 */
public class BaseRespBean<T> {
    public String status;
    public String msg;
    public T data;

    /**
     * status 为 "1" 时成功
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }
}
