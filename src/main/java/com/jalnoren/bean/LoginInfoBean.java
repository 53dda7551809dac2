package com.jalnoren.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册、登录等账号接口应答中的一项：用户、已登录的设备、用户中心信息
 */
public class LoginInfoBean {
    public List<UserInfoBean> userinfo = new ArrayList<>();
    public List<DeviceInfoBean> devicelist = new ArrayList<>();
    public List<UcenterBean> ucenter = new ArrayList<>();
}
