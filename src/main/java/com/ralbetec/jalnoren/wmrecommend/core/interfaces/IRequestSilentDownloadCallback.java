package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IRequestSilentDownloadCallback {
    void success(String data);

    void fail(String msg);

    /**
     * 上一个请求还在进行中
     */
    void requestIng();
}
