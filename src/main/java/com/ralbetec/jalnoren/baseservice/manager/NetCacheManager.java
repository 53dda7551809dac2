/*
 * Caches string data in a named key-value store, with MMKV turned on in its subclass, under
 * composed keys. Each stored key joins the caller's key, an optional URL flag and a language with
 * "$$", and the language defaults to LanguageUtil.getLanguage() when empty. getKeyList scans every
 * stored key to return the URL flags saved under one key and language.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class NetCacheManager {

    PackNetCacheSp cacheSp;


    public static NetCacheManager getInstance() {
        return INSTANCE;
    }

    private static NetCacheManager INSTANCE = new NetCacheManager();

    public NetCacheManager() {
        cacheSp = new PackNetCacheSp();
    }

    /**
     * An empty key makes the call drop the data silently, while the matching getData returns
     * defData.
     */
    public void saveData(String key, String urlFlag, String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cacheSp.putString(getparam(key, urlFlag, null), data);
    }

    public String getData(String key, String urlFlag, String defData) {
        if (TextUtils.isEmpty(key)) {
            return defData;
        }
        return cacheSp.getString(getparam(key, urlFlag, null), defData);
    }


    public void saveData(String key, String urlFlag, String language, String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cacheSp.putString(getparam(key, urlFlag, language), data);
    }

    public String getData(String key, String urlFlag, String language, String defData) {
        if (TextUtils.isEmpty(key)) {
            return defData;
        }
        return cacheSp.getString(getparam(key, urlFlag, language), defData);
    }

    public List<String> getKeyList(String key) {
        return getKeyList(key, null);
    }

    /**
     * Returns null for an empty key or an empty store, and an empty list when nothing matches; a
     * key saved without a URL flag, such as "home$$$$en", yields "".
     */
    public List<String> getKeyList(String key, String language) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<String> allKeys = cacheSp.allKeys();
        if (null == allKeys || allKeys.size() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String s : allKeys) {
            if (TextUtils.isEmpty(s)) continue;
            if (s.startsWith(getHeader(key)) && s.endsWith(getFooter(language))) {
                result.add(s.replace(getHeader(key), "").replace(getFooter(language), ""));
            }
        }
        return result;
    }


    /**
     * For key "home", flag "p1" and language "en" this gives "home$$p1$$en"; with no flag it gives
     * "home$$$$en".
     */
    private String getparam(String key, String param, String language) {
        if (TextUtils.isEmpty(param)) {
            return getHeader(key) + getFooter(language);
        } else {
            return getHeader(key) + param + getFooter(language);
        }
    }

    private String getHeader(String key) {
        return key + "$$";
    }

    private String getFooter(String language) {
        return "$$" + (TextUtils.isEmpty(language) ? LanguageUtil.getLanguage() : language);
    }


    /**
     * Store settings for the cache: MMKV on, and a fixed store name.
     */
    class PackNetCacheSp extends BaseSpUtil {
        @Override
        protected boolean userMMKV() {
            return true;
        }

        @Override
        protected String getSpName() {
            return "common_net_cache_manager";
        }
    }


}
