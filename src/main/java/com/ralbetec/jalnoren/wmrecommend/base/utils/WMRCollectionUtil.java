package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.util.Collection;
import java.util.Map;

public class WMRCollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
