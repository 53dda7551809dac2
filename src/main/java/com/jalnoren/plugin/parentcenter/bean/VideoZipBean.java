package com.jalnoren.plugin.parentcenter.bean;

/**
 * 视频资源包的地址（相对服务器地址）
 */
public class VideoZipBean {
    public String zip_url;
}
