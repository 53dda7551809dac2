package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.IOException;

import okhttp3.Request;

/**
 * 动态请求头：接口用 @Headers("dynamic-header:类名") 指定，BBNetwork 发送前用它改写请求
 */
public interface IDynamicParam {
    /**
     * @return 加上请求头与签名参数后的请求
     */
    Request getHeaderStr(Request request) throws IOException;

    String getProductID();

    String getSecretKey();

    String getXXteaKey();

    EncryptTypeEnum getEncryptType();
}
