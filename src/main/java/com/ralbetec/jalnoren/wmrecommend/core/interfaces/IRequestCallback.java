package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * 推荐与上报请求的结果：成功时为应答正文
 */
public interface IRequestCallback {
    void success(String body);

    void fail(String msg);
}
