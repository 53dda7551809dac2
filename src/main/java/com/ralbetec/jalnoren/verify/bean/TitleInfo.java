package com.ralbetec.jalnoren.verify.bean;

/**
 * 验证界面的标题，一行放不下时换用短标题
 */
public class TitleInfo {
    private final String title;
    private final String shortTitle;

    public TitleInfo(String title, String shortTitle) {
        this.title = title;
        this.shortTitle = shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }
}
