/*
 * Carries one native ad between the ad layer and the UI: its ID, mode, provider, content, a
 * countdown callback and the views to register for click and close. Content is either set directly
 * or built by setContentBean. setContentBean reads the current mode to decide whether the ad is a
 * video, so mode must be set before it is called.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.List;

/**
 * 描述：Native广告bean
 *
 */
public class AdNativeBean {
    /**
     * 广告ID
     */
    private String adId;

    /**
     * 模式
     */
    private int mode;

    /**
     * 广告厂商类型
     */
    private AdProviderType adProviderType;

    /**
     * 广告内容
     */
    private AdNativeContentBean content;

    /**
     * 倒计时控件回调
     */
    private IRewardSkip rewardSkip;

    /**
     * 可点击的控件列表,要把这些控件传给广告代理商
     */
    private List<View> clickViewList;

    /**
     * 可关闭的控件列表,要把这些控件传给广告代理商
     */
    private List<View> closeViewList;

    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    /**
     * Returns the stored list itself, so any change a caller makes is seen by every other holder
     * of this bean; it is null if it was never set.
     */
    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    /**
     * Builds a fresh content bean and replaces the old one, so fields set only on the previous
     * content (button picture, video size, callbacks and so on) are dropped. hasVideo is fixed
     * from mode at this moment: with mode 4 it is true, with mode 2 it is false, and a later
     * setMode call does not update it.
     */
    public void setContentBean(String title, String description, String source, String adLogo, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        AdNativeContentBean contentBean = new AdNativeContentBean();
        contentBean.setTitle(title);
        contentBean.setDescription(description);
        contentBean.setSource(source);
        contentBean.setAdLogo(adLogo);
        contentBean.setIcon(icon);
        contentBean.setImgList(imgList);
        contentBean.setBtnText(btnText);
        contentBean.setWidth(width);
        contentBean.setHeight(height);
        // 模式 4 为视频广告
        contentBean.setHasVideo(getMode() == 4);
        contentBean.setObject(object);
        content = contentBean;
    }

    public void setContentBean(String title, String description, String source, String icon, List<String> imgList, String btnText, int width, int height, Object object) {
        // Overload for providers without a separate logo; it passes an empty string as adLogo
        // rather than null.
        setContentBean(title, description, source, "", icon, imgList, btnText, width, height, object);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    /**
     * Lists go through StringUtil.objectToString instead of plain concatenation, while content
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }
}
