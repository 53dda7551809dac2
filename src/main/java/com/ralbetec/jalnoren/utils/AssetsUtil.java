/*
 * Reads files from the app's assets: existence checks, directory listings as a JSON-style array
 * string, raw bytes, UTF-8 text and android_asset URLs. Existence checks list each asset directory
 * through AssetManager and keep the names in a static cache keyed by directory path, which
 * onLowMemory empties. Failures are swallowed and reported as false, an empty array, a partial
 * string or null.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsUtil {

    /**
     * Maps a directory path to its listed file names. A null value records a directory found
     * empty, so it is not listed again.
     */
    private static Map<String, List<String>> fileNameCache = new HashMap<String, List<String>>();

    /**
     * 检查文件是否存在
     *
     * @param context 上下文
     * @param filePath 文件的路径
     * @return true 存在 false 不存在
     */
    public static boolean checkFileExist(Context context, String filePath) {
        boolean fileExist = false;
        if (TextUtils.isEmpty(filePath)) {
            return fileExist;
        }

        File tmpF = new File(filePath);
        String fName = tmpF.getName();
        // Splits, for example, "img/a.png" into directory "img" and name "a.png". A bare name has
        // a null parent, which becomes the asset root "".
        String fPath = tmpF.getParent();

        fileExist = checkFileExist(context, fPath, fName);

        return fileExist;
    }

    /**
     * 检测文件是否存在
     */
    private static boolean checkFileExist(Context context, String path, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        if (null == path) {
            path = "";
        }

        try {

            // A cached directory, including one cached as empty, answers without another
            // AssetManager.list call.
            if (fileNameCache.containsKey(path)) {
                List<String> tmpList = fileNameCache.get(path);
                return tmpList != null && tmpList.contains(fileName)? true:false;
            }

            String[] files = context.getAssets().list(path);
            if (files == null || files.length == 0) {
                fileNameCache.put(path, null);
                return false;
            }
            List<String> fileList = Arrays.asList(files);
            fileNameCache.put(path, fileList);
            return fileList.contains(fileName);

        } catch (Exception e) {
            // The directory stays uncached, so the next check lists it again.
            e.printStackTrace();
        }
        return false;
    }

    /**
     *
     * filepathes:(根据文件目录获取文件名称). <br/>
     *
     * @param dir 目录
     * @return 文件名称的 JSON 数组字符串
     */
    public static String filepathes(String dir) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        AssetManager assetManager = BBHelper.getAppContext().getAssets();
        try {
            String[] fileNames = assetManager.list(dir);
            for (int i = 0; i < fileNames.length; i++) {
                // Every name but the last gets a trailing comma. For example, files a and b give
                // ["a","b"], and an empty directory gives [].
                sb.append((i < (fileNames.length - 1)) ? "\"" + fileNames[i]
                        + "\"," : "\"" + fileNames[i] + "\"");
            }
            // The closing bracket is added only on success. If listing throws, the result is just
            // "[".
            sb.append("]");
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 读取资源文件信息
     * @param assetsFile 资源文件路径
     * @return 文件内容，读取失败返回空数组
     */
    public static byte[] readFormAssets(String assetsFile){

        if(TextUtils.isEmpty(assetsFile)){
            return new byte[0];
        }

        byte[] assetsBytes;
        try
        {
            //获得AssetManager
            AssetManager am = BBHelper.getAppContext().getAssets();
            InputStream in = am.open(assetsFile);
            assetsBytes = new byte[in.available()];
            in.read(assetsBytes);
            in.close();
        }
        catch(IOException ipx){
            // A missing asset or any IOException yields an empty array, as does an empty path.
            assetsBytes = new byte[0];
        }
        return assetsBytes;
    }

    /**
     * 从asset中，获取文件内容
     *
     * @param file file 文件路径
     * @return 文本内容， null 读取失败
     */
    public static String getAssetsString(Context context, String file) {

        String assets = null;

        if (context == null)
        {
            // Falls back to the application context when none is given.
            context = BBHelper.getAppContext().getApplicationContext();
        }

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(file);
            if (inputStream == null) {
                return assets;
            }
            InputStreamReader inputReader = null;
            inputReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bfReader = new BufferedReader(inputReader);
            StringBuffer sb = null;

            String line;
            while ((line = bfReader.readLine()) != null) {
                // Newlines go only between lines, so a trailing newline is dropped and an empty
                // file returns null rather than an empty string.
                if (sb == null) {
                    sb = new StringBuffer();
                } else {
                    sb.append("\n");
                }
                sb.append(line);
            }

            if (sb != null) {
                assets = sb.toString();
            }

        } catch (IOException e) {
        } finally {
            // The stream is closed on every path, and an IOException from close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return assets;
    }

    public static String getFilePath(String fileName){
        return "file:///android_asset/" + fileName;
    }

    public static void onLowMemory() {
        // Drops all cached directory listings, so later checks list directories again.
        fileNameCache.clear();
    }
}
