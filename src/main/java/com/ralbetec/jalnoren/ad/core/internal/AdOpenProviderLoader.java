/*
 * Finds, creates and caches the BaseAdOpenProvider implementation for an AdOpenProviderType by
 * reading a class name from the app manifest's meta-data and building it through reflection. Each
 * provider that is created successfully is kept in a static map keyed by the enum name, so later
 * calls for that type return the same instance. A lookup that finds no class name or fails to
 * build one returns null and is not remembered, so it is retried on the next call.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AdOpenProviderLoader {
    /**
     * Holds only providers that were created successfully, never null values.
     */
    private static Map<String, BaseAdOpenProvider> adProviderMap = new HashMap<>();
    private static String getNoImplementClassMessage(AdOpenProviderType adProviderType) {
        return adProviderType.name() + " do not have implements class";
    }

    /**
     * The class name comes from the manifest meta-data key JALNOREN_AD_<TYPE>_OPEN; a missing
     * metaData bundle or key gives null.
     */
    private static String getAdProviderClassName(Context context, AdOpenProviderType adProviderType) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getString("JALNOREN_AD_" + adProviderType.name()+"_OPEN");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType adProviderType) {
        if (adProviderType == null) {
            return null;
        }

        // A cache hit returns the earlier instance without querying PackageManager.
        if (adProviderMap.containsKey(adProviderType.name())) {
            return adProviderMap.get(adProviderType.name());
        }

        final String clazz = getAdProviderClassName(context, adProviderType);
        if (TextUtils.isEmpty(clazz)) {
            return null;
        }

        final BaseAdOpenProvider provider = newInstance(clazz);
        if (provider == null) {
            LogUtil.e(() -> getNoImplementClassMessage(adProviderType));
            return null;
        }

        adProviderMap.put(adProviderType.name(), provider);

        return provider;
    }


    /**
     * Returns null when the class is missing, is not a BaseAdOpenProvider subclass (asSubclass
     * throws) or has no no-argument constructor; setAccessible lets a private constructor be used.
     */
    private static BaseAdOpenProvider newInstance(String clazz) {
        try {
            Class<?> c = Class.forName(clazz)
                    .asSubclass(BaseAdOpenProvider.class);
            Constructor<?> declaredConstructor = c.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            return (BaseAdOpenProvider) declaredConstructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
