package com.ralbetec.jalnoren.network.encrypt;

import com.jalnoren.util.HashUtils;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5 {
    public static String md5(String text) {
        return HashUtils.md5Hex(text);
    }
}
