package com.jalnoren.bean;

/**
 * 家长中心登录账号下的设备
 */
public class DeviceInfoBean {
}
