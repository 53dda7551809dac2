package com.jalnoren.plugin.parentcenter.bean;

/**
 * 福利列表的应答
 */
public class BaseResponseBean<T> {
    public T data;
}
