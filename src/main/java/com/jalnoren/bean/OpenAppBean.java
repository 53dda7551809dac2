package com.jalnoren.bean;

/**
 * 要打开的应用（appKey 为包名）
 */
public class OpenAppBean {
    public String appKey;
}
