package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件：本地文件与 assets 中的文件
 */
public class WMRFileUtil {

    /**
     * 文件存在且不为空
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean checkFileList(List<String> paths) {
        if (WMRCollectionUtil.isEmpty(paths)) {
            return false;
        }
        for (String path : paths) {
            if (!checkFile(path)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkFileExistInAssets(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * assets 中一个目录下的文件名
     */
    public static List<String> assetsFileInfo(Context context, String dir) {
        try {
            String[] names = context.getAssets().list(trimDir(dir));
            if (names != null) {
                return new ArrayList<>(Arrays.asList(names));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 目录去掉结尾的 "/"
     */
    public static String trimDir(String dir) {
        while (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        return dir;
    }

    public static String readAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取 dir + name 的文本，没有时为 ""
     */
    public static String getData(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean saveData(String dir, String name, String data) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void removeFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }
}
