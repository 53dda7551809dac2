package com.jalnoren.bean;

/**
 * 宝宝信息：sex "1" 男、"2" 女；birthday 为秒
 */
public class BabyInfoBean {
    public String name;
    public String sex;
    public long birthday;
}
