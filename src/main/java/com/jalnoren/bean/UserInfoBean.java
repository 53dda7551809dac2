package com.jalnoren.bean;

/**
 * 家长中心登录用户信息
 */
public class UserInfoBean {
}
