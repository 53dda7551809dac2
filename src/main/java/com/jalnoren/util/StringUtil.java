/*
 * Small string helpers: swapping two characters, rounding a decimal string to a given scale,
 * applying a map of regex replacements, and pulling the base name, file name or extension out of a
 * path.
 */
package com.jalnoren.util;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String Utility Class
 *
 */
public class StringUtil {

    /**
     * 交换字符
     *
     * @param str  要处理的字符串
     * @param fc   位置1
     * @param tgtc 位置2
     * @return 交换位置后的字符串
     */
    public static String swapChars(String str, int fc, int tgtc) {
        String ret = "";
        if (!TextUtils.isEmpty(str)) {
            // Both indexes must lie within the string or charAt throws; "abc" with 0 and 2 gives
            // "cba", and null or empty input returns "".
            char f = str.charAt(fc);
            char t = str.charAt(tgtc);
            char[] chars = str.toCharArray();
            chars[fc] = t;
            chars[tgtc] = f;
            ret = String.copyValueOf(chars);
        }
        return ret;
    }


    /**
     * 返回参数值的指定小数位数的字符串
     *
     * @param str   参数值
     * @param scale 返回的小数位数
     * @return 返回指定位数的字符串
     */
    public static String formatDecimal(String str, int scale) {
        if (str == null || "".equals(str)) {
            return "";
        }
        BigDecimal b = new BigDecimal(str);
        // Rounds half up: "2.345" with scale 2 gives "2.35" and "2.5" with scale 0 gives "3"; text
        // that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 用配置的正则表达式,在给出的字符串中进行数据批量替换
     *
     * @param replaceSource 原字符串
     * @param replaceTxt    正则表达式到替换入字符串的映射
     * @return 返回更换字符串以后的替换后的字符串
     */
    public static String applyRegexReplacements(String replaceSource, Map<String, String> replaceTxt) {
        //正则替换
        if (replaceTxt != null && replaceTxt.size() > 0) {
            for (Map.Entry<String, String> item : replaceTxt.entrySet()) {
                String oldWord = item.getKey();
                String afterReplace = item.getValue();
                // Each key is a regex and each value a replacement string in which "$1" refers to
                // a group; patterns run one after another in map iteration order, so later ones
                // see the output of earlier ones.
                Pattern p = Pattern.compile(oldWord);
                Matcher m = p.matcher(replaceSource);
                replaceSource = m.replaceAll(afterReplace);
            }
        }
        return replaceSource;
    }

    /**
     * 功能:返回不带后缀的文件名,即文件名中最后一个.的左边字符
     * 参数:文件路径或名字
     *
     * @param filename
     * @return
     */
    public static String getFileNameWithoutExtension(String filename) {
        String filenamenext = "";
        try {

            //文件名不只有点，要加上路径判别，文件名包含路径
            int temp1 = filename.lastIndexOf("/");
            int temp2 = filename.lastIndexOf(".");

            // "/a/b/c.txt" gives "c"; without a slash the part before the first dot is kept, so
            // "c.tar.gz" gives "c", and any exception prints and returns "".
            if (temp1 != -1 && temp2 != -1) {
                filenamenext = filename.substring(temp1 + 1, temp2);
            } else {
                String[] tem_files = filename.split("\\u002E");
                filenamenext = tem_files[0];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return filenamenext;
    }


    public static String getFileName(String filename) {
        String filenamenext = "";
        try {
            int temp = filename.lastIndexOf("/");
            // With no slash temp is -1 and the whole string is returned; "/a/b/c.txt" gives
            // "c.txt".
            filenamenext = filename.substring(temp + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filenamenext;
    }

    /**
     * 功能:获取制定文件的后缀 .jpg 参数:文件路径
     *
     * @param filename
     * @return
     */
    public static String getFileExtension(String filename) {
        String end = "";
        end = filename.substring(filename.lastIndexOf("."));
        // The result keeps the dot: "x.png" gives ".png", while "x.jpeg" has the five-character
        // ".jpeg" and is reported as ".temp".
        if (end.length() > 4) {
            // 错误类型
            Log.e("DownloadInfo", "Type error:" + filename);
            return ".temp";
        }
        return end;
    }

    /**
     * 返回字符串中第一个匹配.png之前的部分
     *
     * @return 去除后的串
     */
    public static String stripPngSuffix(String fmlname) {

        if (!TextUtils.isEmpty(fmlname)) {
            // split takes a regex, so the dot matches any character; "icon.png" gives "icon", and
            // everything from the first match on is dropped.
            String[] fileNameArr = fmlname.split(".png");
            fmlname = fileNameArr[0];
        }
        return fmlname;
    }

}
