package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.jalnoren.util.HashUtils;

public class WMRMD5Util {

    public static String MD5Encode(String text) {
        return HashUtils.md5HexUtf8(text);
    }
}
