/*
 * Holds the module version and the shared last-known network state.
 */
package com.ralbetec.android.networkchange;

public class Constant {


    public static final int MODULE_VERSION = 10000;
    /**
     * 记录当前网络状态
     */
    public static int oldNetWorkState;
}
