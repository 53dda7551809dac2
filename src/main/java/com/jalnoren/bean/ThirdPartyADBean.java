package com.jalnoren.bean;

/**
 * 第三方广告的应答
 */
public class ThirdPartyADBean {
}
