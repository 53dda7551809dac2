package com.ralbetec.jalnoren.network.encrypt;

/**
 * 请求头的加密方式，type() 为签名参数 EncryptType 的值
 */
public enum EncryptTypeEnum {
    NONE(0),
    AES(1);

    private final int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
