package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

public class WMRGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
