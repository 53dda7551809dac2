package com.jalnoren.bean;

import java.util.List;

/**
 * 第三方广告的素材（JSON）：图片、曝光与点击上报地址、落地页
 */
public class ThirdPartyADBean {
    private List<String> img;
    private String pm;
    private String cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public String getPm() {
        return pm;
    }

    public String getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
