package com.umeng.socialize.common;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (not in the registry): a resource id by type and name.
 */
public class ResContainer {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
