/*
 * Lazily creates one IconLibApi from the shared Retrofit instance; the second null check inside
 * the lock keeps concurrent first calls from creating two.
 */
package com.jalnoren.plugin.box.api;

import com.jalnoren.download.RetrofitHolder;

public class IconLibApiProvider {

    private static IconLibApi iconLibApi;


    public static IconLibApi getIconLibApi() {
        if (iconLibApi == null) {
            synchronized (IconLibApiProvider.class) {
                if (iconLibApi == null) {
                    iconLibApi = RetrofitHolder.getRetrofit().create(IconLibApi.class);
                }
            }
        }
        return iconLibApi;
    }

}
