package com.ralbetec.jalnoren.network.util;

import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求头加密：NONE 原样返回，AES 用密钥（AES/ECB/PKCS5Padding）加密后 Base64 编码
 */
public class EncryptHelper {

    /**
     * @return 加密结果，密钥不可用时为 ""
     */
    public static String encryptWith(EncryptTypeEnum type, String key, String text) {
        if (type != EncryptTypeEnum.AES) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5(String text) {
        return MD5.md5(text);
    }
}
