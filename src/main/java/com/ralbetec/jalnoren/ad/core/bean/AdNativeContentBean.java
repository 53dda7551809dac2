/*
 * Holds the display material of one native ad: text, image and icon addresses, button text, sizes,
 * and video and audio details. It also keeps handles back to the provider SDK object and the
 * in-house bean. Beyond plain getters and setters, isMuted asks a registered mute callback for the
 * live sound state. The self-media redirect uses weMediaMap for parameters together with the
 * nested IWeMediaClickCallback. That interface's actionState takes a click type, parameters and
 * two Runnables, one for a failed and one for a completed redirect, and its filterCallback says
 * whether the parent container's click is intercepted.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：native广告内容bean
 *
 */
public class AdNativeContentBean {
    /**
     * 标题，一行显示
     */
    private String title;

    /**
     * 简洁描述，两行显示
     */
    private String description;

    /**
     * 来源(标签，参考Csj),更多详情，考试题库等语义大致相当于来源
     */
    private String source;

    /**
     * 广告 Logo 地址
     */
    private String adLogo;

    /**
     * App 图标地址
     */
    private String icon;

    /**
     * 广告图的地址
     */
    private List<String> imgList;

    /**
     * 按钮文本（立即抢购、马上下载、一元秒杀）
     */
    private String btnText;

    /**
     * 推广部门按钮贴图上传
     */
    private String btnPic;

    /**
     * 是否是下载性质的广告
     */
    private boolean isDownloadApp;

    /**
     * sdk回调的对象，要取出来咱们用，里面有下载，关闭等回调
     */
    private Object object;

    /**
     * 自有的广告bean
     */
    private Object ownBean;

    /**
     * 设置广告素材id
     */
    private int materialId;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 广告元素宽，部分原生模板广告用此属性做不规则广告的展示
     */
    private int width;

    /**
     * 广告高度
     */
    private int height;

    /**
     * 是否有视频
     */
    private boolean hasVideo;

    /**
     * 视频时长-单位秒
     */
    private int videoTime;

    /**
     * 视频宽
     */
    private int videoWidth;

    /**
     * 视频高
     */
    private int videoHeigth;

    /**
     * 是否不规则图片
     */
    private boolean irregularImage;

    /**
     * 原生休息时，是否关闭海盗世界
     */
    private boolean closeBannerInRest;

    /**
     * 方式
     */
    private String invokeTypeCode;

    /**
     * 无版权音频时长
     */
    private int audioTime;

    /**
     * 媒体声音状态回调
     */
    private IMutedCallback mutedCallback;

    /**
     * 自媒体跳转  ：clearPath表示清理栈
     */
    private Map weMediaMap = new HashMap();
    /**
     * Handler for self-media redirect clicks; it is null unless set, and nothing in this class
     * calls it.
     */
    private IWeMediaClickCallback weMediaClickCallback;

    /**
     * Returns the live map, not a copy. It starts as an empty raw HashMap, so callers can put
     * entries without a null check unless setWeMediaMap has stored null.
     */
    public Map getWeMediaMap() {
        return weMediaMap;
    }

    /**
     * Replaces the map wholesale, so entries put into the old map can no longer be reached through
     * this bean.
     */
    public void setWeMediaMap(Map weMediaMap) {
        this.weMediaMap = weMediaMap;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the list exactly as stored by setImgList; it may be null or empty.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    public int getMaterialId() {
        return materialId;
    }

    /**
     * The SDK object is kept so its download and close hooks can be reached later; it is typed as
     * Object, so a reader must cast it to use them.
     */
    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    /**
     * Video length in seconds; like every int field here, it reads 0 until set.
     */
    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isIrregularImage() {
        return irregularImage;
    }

    /**
     * Delegates to the mute callback when one is set. With none registered it returns false, the
     * same answer as an unmuted player, so callers cannot tell the two cases apart.
     */
    public boolean isMuted() {
        if (mutedCallback != null) {
            return mutedCallback.isMuted();
        }
        return false;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the isDownloadApp field; the setter name drops the is prefix, while the getter keeps
     * it.
     */
    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    /**
     * AdNativeBean.setContentBean also sets this from its mode, so calling this setter afterwards
     * overrides the mode-derived value.
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stores the reference as given, so later changes to that list show here.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    /**
     * Only stored here; it takes effect through isMuted, which queries it on each call instead of
     * caching a value.
     */
    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Stored as Object like object, so whoever reads it must know its real type.
     */
    public void setOwnBean(Object ownBean) {
        this.ownBean = ownBean;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Lists go through StringUtil.objectToString, while the map and callbacks print through their
     * own toString, so the output grows with the number of redirect parameters.
     */
    @Override
    public String toString() {
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                '}';
    }

    /**
     * 厂商原生重定向自媒体的动作
     */
    public interface IWeMediaClickCallback {
        /**
         * @param clickType 点击类型
         * @param params    下发参数
         * @param dontRedirectCallback 提供厂商重定向失败回调
         * @param redirectCompleteCallback 提供厂商重定向完成回调
         */
        void actionState(int clickType, Map<String, String> params, Runnable dontRedirectCallback, Runnable redirectCompleteCallback);

        /**
         * 重定向成功时拦截父容器的点击事件
         * @return true  拦截
         */
        boolean filterCallback();
    }
}
