package com.ralbetec.android.networkchange.mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 筛选网络类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetWorkMonitor {

    /**
     * 过滤监听的网络变化类型
     * NONE = 0;
     * WIFI = 1;
     * GPRS = 2;
     * */
    int[] monitorFilter() default { NetWorkStateMode.GPRS,NetWorkStateMode.WIFI,NetWorkStateMode.NONE};

}
