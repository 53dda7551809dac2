package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心图片广告
 */
public class AdBean {
    public String img;
    public String ad_id;
    public String type;
    public String url;
    public int img_height;
    public int img_width;
}
