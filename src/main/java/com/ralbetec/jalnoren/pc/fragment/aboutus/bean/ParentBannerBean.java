package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 家长中心弹窗广告位：点击打开的地址和本地图片
 */
public class ParentBannerBean {
    private String url;
    private String localImagePath;

    public String getUrl() {
        return url;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }
}
