package com.ralbetec.jalnoren.network;

/**
 * 服务器返回：{resultCode, resultMessage, data}，resultCode 为 "0" 表示成功
 */
public class BaseResponse<T> {
    private String resultCode;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }
}
