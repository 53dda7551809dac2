package com.ralbetec.android.networkchange.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络状态
 */
public class NetWorkStateMode {

    /**
     * 没网络
     */
    public static final int NONE = 0;
    /**
     * wifi网络
     */
    public static final int WIFI = 1;
    /**
     * 手机网络包括（2g,3g,4g...）
     */
    public static final int GPRS = 2;


    /**
     * 网络状态取值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }


}
