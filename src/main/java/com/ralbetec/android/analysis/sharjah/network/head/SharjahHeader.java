package com.ralbetec.android.analysis.sharjah.network.head;

import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

/**
 * 沙加请求头（明文 ClientHeaderInfo）：产品 id 与密钥取自 SharjahProjectHelper，ProjectID 由 SharjahHeaderAspect 加入
 */
public class SharjahHeader extends BaseHeader {

    @Override
    public void appendOrEditParam(Map<String, String> map) {
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.NONE;
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    @Override
    public String getSecretKey() {
        return SharjahProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return SharjahProjectHelper.getXxteaKey();
    }
}
