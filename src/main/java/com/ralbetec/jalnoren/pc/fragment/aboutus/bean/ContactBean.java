package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 联系方式：类型（Email、Facebook、Instagram…）、名称、图标、打开方式（0 邮件，1 浏览器）和地址
 */
public class ContactBean {
    private String type;
    private String name;
    private String image;
    private int openType;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
