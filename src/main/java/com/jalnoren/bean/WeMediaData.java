package com.jalnoren.bean;

/**
 * 自媒体推荐的一项（推荐墙的一个图标）
 */
public class WeMediaData {
    private String localImagePath;
    private String tag;
    private String ident;

    public WeMediaData(String localImagePath, String tag, String ident) {
        this.localImagePath = localImagePath;
        this.tag = tag;
        this.ident = ident;
    }

    /**
     * 图标：res/img/ 开头为 assets 中的图片，否则为网络或本地路径
     */
    public String getLocalImagePath() {
        return localImagePath;
    }

    /**
     * 角标："1" 新，"2" 热
     */
    public String getTag() {
        return tag;
    }

    public String getIdent() {
        return ident;
    }
}
