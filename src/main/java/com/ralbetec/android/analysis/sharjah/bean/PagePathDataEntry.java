package com.ralbetec.android.analysis.sharjah.bean;

import android.text.TextUtils;

/**
 * 页面路径：板块、页面、区域与导航编码
 */
public class PagePathDataEntry implements Cloneable {

    private String SectionCode;

    private String PageCode;

    private String AreaCode;

    private String NavCode;

    public String getSectionCode() {
        return SectionCode;
    }

    public void setSectionCode(String sectionCode) {
        SectionCode = sectionCode;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getNavCode() {
        return NavCode;
    }

    public void setNavCode(String navCode) {
        NavCode = navCode;
    }

    /**
     * 四个编码都为空
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(SectionCode) && TextUtils.isEmpty(PageCode)
                && TextUtils.isEmpty(AreaCode) && TextUtils.isEmpty(NavCode);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PagePathDataEntry{" +
                "SectionCode='" + SectionCode + '\'' +
                ", PageCode='" + PageCode + '\'' +
                ", AreaCode='" + AreaCode + '\'' +
                ", NavCode='" + NavCode + '\'' +
                '}';
    }
}
