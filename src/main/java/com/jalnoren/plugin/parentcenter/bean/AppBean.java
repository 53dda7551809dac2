package com.jalnoren.plugin.parentcenter.bean;

/**
 * 课程单元里的一款应用
 */
public class AppBean {
    public String app_key;
    public String name;
    public String size;
    public String download_url;
    public String image;
    public String app_code;
    public String course_name;
}
