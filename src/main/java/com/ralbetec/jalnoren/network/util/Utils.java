package com.ralbetec.jalnoren.network.util;

import java.util.TreeMap;

/**
 * 网络工具
 */
public class Utils {
    /**
     * @return 键按不区分大小写的顺序排列的 TreeMap
     */
    public static TreeMap<String, String> getNoMatchCaseStrTreeMap() {
        return new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }
}
