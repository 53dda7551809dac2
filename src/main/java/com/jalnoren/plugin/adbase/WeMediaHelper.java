/*
 * Supplies fixed ad parameters and default resource paths through a lazily built singleton.
 */
package com.jalnoren.plugin.adbase;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeMediaHelper {


    /**
     * The holder class loads on the first getInstance call. JVM class initialization then creates
     * the instance once, without explicit locking.
     */
    private static class SingletonHolder {
        private static WeMediaHelper instance = new WeMediaHelper();
    }


    public static WeMediaHelper getInstance() {
        return SingletonHolder.instance;
    }

    public String getDefaultDataResourcePath() {
        return "res/img/xx/g/recommend";
    }

    public String getDefaultDataJsonFilePath() {
        return "res/android_en.json";
    }

    public WeMediaAdParam getInfixConfig() {
        // Each call builds a new parameter object, so one caller's changes do not affect
        // another's.
        WeMediaAdParam adParam = new WeMediaAdParam();
        ArrayList<Integer> imageTypes = new ArrayList<>();
        imageTypes.add(1);
        imageTypes.add(3);
        adParam.setImageTypeList(imageTypes);
        adParam.setPageCodeStr("插屏");
        adParam.setPlaceId(21);
        adParam.setProcessNumber(1);
        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "插屏");
        adParam.setUtmData(utmData);
        return adParam;
    }


    public List<WeMediaAdParam> getPlaceConfigList() {
        // Each call returns a new empty list, so callers get no placement configs.
        return new ArrayList<>();
    }
}
