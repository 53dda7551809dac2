package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 推荐应用的一张图：地址（默认数据中为 assets 目录下的文件名）与素材 id（默认数据为 -1）
 */
public class PictureBean {
    private String url;
    private int materialID;

    public String getUrl() {
        return url;
    }

    public int getMaterialID() {
        return materialID;
    }
}
