package com.jalnoren.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件检查：hasFile、createFile 的路径相对于存储根目录，其余为完整路径
 */
public class FileChecker {

    public static boolean hasFile(String relativePath) {
        return new File(FileUtil.getStorageRoot(), relativePath).exists();
    }

    public static void createFile(String relativePath) throws IOException {
        File file = new File(FileUtil.getStorageRoot(), relativePath);
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    public static boolean removeFile(String path) {
        return new File(path).delete();
    }

    public static boolean checkFile(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        removeFile(path);
    }
}
