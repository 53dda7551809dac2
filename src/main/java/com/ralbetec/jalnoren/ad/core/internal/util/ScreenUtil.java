package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
