package com.jalnoren.plugin.parentcenter.bean;

/**
 * 帖子列表的应答
 */
public class PostRespBean<T> {
    public T data;
}
