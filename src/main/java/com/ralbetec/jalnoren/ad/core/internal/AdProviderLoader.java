/*
 * Resolves a BaseAdProvider for an AdProviderType by reading a class name from manifest meta-data
 * and building it reflectively, then caches the outcome, including failures, per enum name.
 * Several types share the ADMOB meta-data entry, so they build the same class. Because the cache
 * key is each type's own name, each of those types still gets its own instance.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AdProviderLoader {
    private static Map<String, BaseAdProvider> adProviderMap = new HashMap<>();
    private static String getNoImplementClassMessage(AdProviderType adProviderType) {
        return adProviderType.name() + " do not have implements class";
    }

    /**
     * The key is JALNOREN_AD_<TYPE> with no _OPEN suffix; a missing metaData bundle throws into
     * the catch and yields null.
     */
    private static String getAdProviderClassName(Context context, AdProviderType adProviderType) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String adProviderTypeName = adProviderType.name();
            // For example, ONEMOB looks up JALNOREN_AD_ADMOB.
            if(AdProviderType.A4G.name().equals(adProviderTypeName)
                || AdProviderType.REKLAMUP.name().equals(adProviderTypeName)
                || AdProviderType.ONEMOB.name().equals(adProviderTypeName)
                || AdProviderType.PREMIUMADS.name().equals(adProviderTypeName)){
                adProviderTypeName = AdProviderType.ADMOB.name();
            }
            return bundle.getString("JALNOREN_AD_" + adProviderTypeName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static BaseAdProvider loadAdProvider(Context context, AdProviderType adProviderType) {
        if (adProviderType == null|| context == null) {
            return null;
        }

        // containsKey is also true for a stored null, so a type that failed once keeps returning
        // null without another manifest lookup or reflection attempt.
        if (adProviderMap.containsKey(adProviderType.name())) {
            return adProviderMap.get(adProviderType.name());
        }

        final String clazz = getAdProviderClassName(context, adProviderType);
        if (TextUtils.isEmpty(clazz)) {
            // Records the miss so the containsKey check above short-circuits next time.
            adProviderMap.put(adProviderType.name(), null);
            return null;
        }

        final BaseAdProvider provider = newInstance(clazz);
        if (provider == null) {
            LogUtil.e(() -> getNoImplementClassMessage(adProviderType));
            adProviderMap.put(adProviderType.name(), null);
            return null;
        }

        adProviderMap.put(adProviderType.name(), provider);

        return provider;
    }


    /**
     * Any failure to find, cast or construct the class is printed and yields null.
     */
    private static BaseAdProvider newInstance(String clazz) {
        try {
            Class<?> c = Class.forName(clazz)
                    .asSubclass(BaseAdProvider.class);
            Constructor<?> declaredConstructor = c.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            return (BaseAdProvider) declaredConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
