package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.AppConfig;

/**
 * 家长中心的下载目录（视频资源包）
 */
public class PathUtil {

    /**
     * 以 / 结尾
     */
    public static String getDownloadDir() {
        return AppConfig.FilePath.videoDir;
    }
}
