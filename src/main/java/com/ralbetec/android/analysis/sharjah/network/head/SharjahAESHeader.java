package com.ralbetec.android.analysis.sharjah.network.head;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

/**
 * 沙加请求头，ClientHeaderInfo 以 AES 加密；ProjectID 由 SharjahAESHeaderAspect 加入
 */
public class SharjahAESHeader extends SharjahHeader {

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }
}
