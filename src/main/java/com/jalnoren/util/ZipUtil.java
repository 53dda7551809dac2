package com.jalnoren.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip
 */
public class ZipUtil {

    /**
     * 把 zipFile 解压到目录 outDir（不存在时创建），同名文件被覆盖
     */
    /**
     * 解压 zip 文件 zipPath 到目录 outDir，成功时为 true
     */
    public static boolean unzip(String zipPath, String outDir) {
        try {
            unzip(new File(zipPath), outDir);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void unzip(File zipFile, String outDir) throws Exception {
        File root = new File(outDir);
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
