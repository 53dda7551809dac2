package com.jalnoren.app;

import android.os.Environment;

import com.jalnoren.util.FileUtil;

/**
 * 应用的存储路径，都在存储根目录 FileUtil.getStorageRoot() 之下
 */
public class AppConfig {
    private static final String APP_DIR = FileUtil.getStorageRoot() + "com.ralbetec.jalnoren/";

    public static class Path {
        /**
         * 公共下载目录（以 / 结尾）
         */
        public static final String EXTERNAL_ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        /**
         * 系统下载器存放 apk 的目录（不以 / 结尾）
         */
        public static final String ROOT_DIR = EXTERNAL_ROOT + "com.ralbetec.jalnoren/apks";
        public static final String apkDir = ROOT_DIR;
        /**
         * 缓存目录（以 / 结尾）
         */
        public static final String cacheDir = APP_DIR + "cache/";
    }

    public static class Paths {
        /**
         * 个性化课程表应用图标的目录（不以 / 结尾）
         */
        public static final String iconDir = APP_DIR + "icon";
    }

    public static class FilePath {
        public static final String apkDir = APP_DIR + "download/apk/";
        public static final String defaultDir = APP_DIR + "download/";
        public static final String videoDir = APP_DIR + "download/video/";
    }
}
