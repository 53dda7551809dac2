package com.jalnoren.bean;

/**
 * 家长中心登录账号下的设备
 */
public class DeviceInfoBean {
    public String device_name;
    /**
     * 设备标识
     */
    public String ident;
}
