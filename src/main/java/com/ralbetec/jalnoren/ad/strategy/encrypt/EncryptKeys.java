package com.ralbetec.jalnoren.ad.strategy.encrypt;

/**
 * 广告服务器的密钥：密钥不在仓库中，所以为空，请求不签名
 */
public class EncryptKeys {
    public static String XXTEA_KEY = "";
    public static String SECRET_KEY = "";

    public static void init() {
    }
}
