package com.ralbetec.jalnoren.wmrecommend.base.bean;

/**
 * SDK 检查的权限
 */
public class PermissionBean {
    /**
     * 部分系统上读取已安装应用列表的运行时权限
     */
    public static final String ALL_GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
}
