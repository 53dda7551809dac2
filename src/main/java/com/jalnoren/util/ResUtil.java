package com.jalnoren.util;

import android.content.Context;

/**
 * 按名称取资源
 */
public class ResUtil {

    /**
     * @return 资源 id，没有时为 0
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
