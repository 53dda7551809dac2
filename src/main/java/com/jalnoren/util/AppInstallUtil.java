package com.jalnoren.util;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用安装环境
 */
public class AppInstallUtil {

    /**
     * 安装环境不允许使用存储根目录下的公共目录（钥匙串即存于该处）
     */
    public static boolean isInstalled() {
        return !BBHelper.isExternalStorageDirCanWrite();
    }
}
