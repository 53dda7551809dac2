/*
 * Reads this module's settings from the app manifest's meta-data. Each getter takes a meta-data
 * name from a string resource, fetches the raw value through loadMetaData, and keeps the parsed
 * result in a static field, which the setters can overwrite directly. A zero int or empty string
 * means "not loaded", so the getter retries on its next call. loadMetaData keeps a process-wide
 * cache of raw values in front of getMeta.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.analysis.sharjah.R;
import com.ralbetec.android.base.BBModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharjahProjectHelper {

    /**
     * Zero also marks "not loaded", so a manifest value of 0, or one that fails to parse, is
     * looked up again on every call.
     */
    private static int sProjectID;

    private static int pageReportVersion;

    private static int sBusinessProductID;

    private static String sSecretKey = "";
    private static String sXxteaKey = "";

    private static final Map<String, Object> META_DATA_CACHE = new ConcurrentHashMap<String, Object>();

    public static int getPageReportVersion(){
        if (pageReportVersion == 0) {
            String mKey = BBModuleManager.getContext().getString(R.string.sharjah_page_report_version);
            Object o = loadMetaData(BBModuleManager.getContext(), mKey);
            try {
                // For example, an Integer 12 in the bundle becomes "12" and then 12. A missing
                // name gives null, which String.valueOf turns into "null", so parsing fails and
                // the field stays 0.
                pageReportVersion = Integer.parseInt(String.valueOf(o));
            } catch (NumberFormatException e) {
                pageReportVersion = 0;
            }
        }
        return pageReportVersion;
    }

    /**
     * The ID is stored as an int and widened to long on return, and setProjectID takes an int, so
     * values stay within the int range.
     */
    public static long getProjectID() {
        if (sProjectID == 0) {
            String mKey = BBModuleManager.getContext().getString(R.string.sharjah_project_id);
            Object o = loadMetaData(BBModuleManager.getContext(), mKey);
            try {
                sProjectID = Integer.parseInt(String.valueOf(o));
            } catch (NumberFormatException e) {
                sProjectID = 0;
            }
        }
        return sProjectID;
    }
    public static void setProjectID(int projectID){
        sProjectID = projectID;
    }

    public static long getProductID() {
        if (sBusinessProductID == 0) {
            String pid = BBModuleManager.getContext().getString(R.string.sharjah_business_product_id);
            Object o = loadMetaData(BBModuleManager.getContext(), pid);
            try {
                sBusinessProductID = Integer.parseInt(String.valueOf(o));
            } catch (NumberFormatException e) {
                sBusinessProductID = 0;
            }
        }
        return sBusinessProductID;
    }
    public static void setProductID(int productID){
        sBusinessProductID = productID;
    }

    public static String getSecretKey() {

        if (TextUtils.isEmpty(sSecretKey)) {
            String skey = BBModuleManager.getContext().getString(R.string.sharjah_secret_key);
            Object o = loadMetaData(BBModuleManager.getContext(), skey);
            sSecretKey = String.valueOf(o);
        }

        // When the meta-data name is absent, the field holds the non-empty text "null". It is kept
        // without another lookup, yet every call returns "Official". Setting null or an empty
        // string brings the lookup back.
        if ("null".equals(sSecretKey) || TextUtils.isEmpty(sSecretKey)) {
            return "Official";
        }

        return sSecretKey;
    }
    public static void setSecretKey(String key){
        sSecretKey = key;
    }

    public static String getXxteaKey(){

        if (TextUtils.isEmpty(sXxteaKey)) {
            String skey = BBModuleManager.getContext().getString(R.string.sharjah_xxtea_key);
            Object o = loadMetaData(BBModuleManager.getContext(), skey);
            sXxteaKey = String.valueOf(o);
        }

        if ("null".equals(sXxteaKey) || TextUtils.isEmpty(sXxteaKey)) {
            return "Official";
        }

        return sXxteaKey;
    }
    public static void setXxteaKey(String key){
        sXxteaKey = key;
    }

    /**
     * Checks the map without locking first, then checks again inside the lock, so two threads
     * missing the same name fetch it only once. Only non-null values are stored, since
     * ConcurrentHashMap rejects null, so an absent name is logged and fetched again later.
     */
    public static Object loadMetaData(Context context, String key) {
        Object value = META_DATA_CACHE.get(key);
        if (null != value) {
            return value;
        }

        synchronized (META_DATA_CACHE) {
            value = META_DATA_CACHE.get(key);
            if (null == value) {
                value = getMeta(context, key);
                if (null != value) {
                    META_DATA_CACHE.put(key, value);
                } else {
                    Log.e("SharjahProjectHelper","************** can not find value for " + key);
                }
            }
            return value;
        }
    }

    /**
     * Returns "" when the app has no meta-data bundle or the lookup throws, and null when the
     * bundle lacks the key. The "" result is non-null, so it gets cached, and it parses to 0 in
     * the int getters.
     */
    public static Object getMeta(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            if (null != bundle) {
                return bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
