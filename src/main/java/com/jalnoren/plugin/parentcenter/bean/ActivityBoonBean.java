package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 家长中心福利列表的一项（活动、网页、广告、视频）
 */
public class ActivityBoonBean {
    public String ad_type;
    public String readcount;
    public String title_show;
    public String title;
    public String user_count;
    public String img;
    public String type;
    public String id;
    public String url;
    public String postid;
    public String video_time;
    public String updateTime;
    public String video_type;
    public String appKey;
    public String appName;
    public String appSize;
    public String isSystemBrowser;
    public int openType;
    public int playtype;
    public List<String> user_headimgurl;
}
