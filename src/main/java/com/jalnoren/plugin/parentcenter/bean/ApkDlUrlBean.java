package com.jalnoren.plugin.parentcenter.bean;

/**
 * 应用的商店下载地址
 */
public class ApkDlUrlBean {
    public String openUrl;
}
