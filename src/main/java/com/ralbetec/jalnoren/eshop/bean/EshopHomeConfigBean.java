/*
 * Holds home-page resource settings as strings: image references and stroke colors for the pay,
 * free and purchase buttons, a page background and a local background path. A nested DetailBean
 * carries the matching detail-page values and is reached through detailData. Apart from
 * getLocalBgPath, which turns a null or empty path into an empty string, each accessor stores or
 * returns its field unchanged.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

/**
 * 功能描述：首页配置资源
 */
public class EshopHomeConfigBean {
    //底部播放数值入口：购买按钮
    private String payBtnPic;//pinkPic
    /**
     * Set independently of payBtnPic, so either may be null while the other is filled.
     */
    private String payBtnBigPic;//bigPicture

    /**
     * 颜色同步字段
     */
    //页面背景
    private String pageBgPic;
    /**
     * Separate from pageBgPic; nothing here links the two, and its getter never returns null.
     */
    private String localBgPath;

    /**
     * Stays null until setDetailData is called; callers reading detail values must check for that.
     */
    private DetailBean detailData;

    //奖励栏：边框颜色
    private String payStrokeColor;

    /**
     * The free and purchase buttons each have a large picture, a normal picture and a stroke
     * color, all stored independently.
     */
    private String freeBtnBigPic;//bigPicture
    private String freeBtnPic;//pinkPic
    private String freeBtnStrokeColor;

    /**
     * Purchase-button values follow the same three-field layout as the free-button fields above.
     */
    private String purchaseBtnBigPic;
    private String purchaseBtnPic;
    private String purchaseBtnStrokeColor;

    public String getPageBgPic() {
        return pageBgPic;
    }

    public void setPageBgPic(String pageBgPic) {
        this.pageBgPic = pageBgPic;
    }

    public String getPayBtnBigPic() {
        return payBtnBigPic;
    }

    public void setPayBtnBigPic(String payBtnBigPic) {
        this.payBtnBigPic = payBtnBigPic;
    }

    public String getPayBtnPic() {
        return payBtnPic;
    }

    public void setPayBtnPic(String payBtnPic) {
        this.payBtnPic = payBtnPic;
    }

    public DetailBean getDetailData() {
        return detailData;
    }

    public void setDetailData(DetailBean detailData) {
        this.detailData = detailData;
    }

    /**
     * Returns an empty string in place of null or empty, so callers can test with isEmpty and need
     * no null check; the stored field itself is left as it was.
     */
    public String getLocalBgPath() {
        if (!TextUtils.isEmpty(localBgPath)){
            return localBgPath;
        }
        return "";
    }

    public void setLocalBgPath(String localBgPath) {
        this.localBgPath = localBgPath;
    }

    public String getPayStrokeColor() {
        return payStrokeColor;
    }

    public void setPayStrokeColor(String payStrokeColor) {
        this.payStrokeColor = payStrokeColor;
    }

    public String getFreeBtnBigPic() {
        return freeBtnBigPic;
    }

    public void setFreeBtnBigPic(String freeBtnBigPic) {
        this.freeBtnBigPic = freeBtnBigPic;
    }

    public String getFreeBtnPic() {
        return freeBtnPic;
    }

    public void setFreeBtnPic(String freeBtnPic) {
        this.freeBtnPic = freeBtnPic;
    }

    public String getFreeBtnStrokeColor() {
        return freeBtnStrokeColor;
    }

    public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
        this.freeBtnStrokeColor = freeBtnStrokeColor;
    }

    public String getPurchaseBtnPic() {
        return purchaseBtnPic;
    }

    public void setPurchaseBtnPic(String purchaseBtnPic) {
        this.purchaseBtnPic = purchaseBtnPic;
    }

    public String getPurchaseBtnBigPic() {
        return purchaseBtnBigPic;
    }

    public void setPurchaseBtnBigPic(String purchaseBtnBigPic) {
        this.purchaseBtnBigPic = purchaseBtnBigPic;
    }

    public String getPurchaseBtnStrokeColor() {
        return purchaseBtnStrokeColor;
    }

    public void setPurchaseBtnStrokeColor(String purchaseBtnStrokeColor) {
        this.purchaseBtnStrokeColor = purchaseBtnStrokeColor;
    }

    /**
     * 动态制作详情页
     * <p>
     * 颜色同步字段
     */
    public static class DetailBean{
        //底部播放数值入口：购买按钮 底部pinkPic
        private String payBtnPic;
        //底部播放数值文字颜色
        private String payFontColor;

        //底部购买奖励入口：看广告 底部bigPicture 和背景
        private String adBtnPic;

        //购买奖励栏：边框颜色
        private String rewardStrokeColor;

        //按钮：奖励入口 底部文字
        private String freeBtnPic;
        //边框颜色
        private String freeBtnStrokeColor;

        //按钮：道具包入口 底部文字和背景
        private String propBtnPic;
        /**
         * Each entry button here pairs a picture with a stroke color, like the free and enter
         * buttons.
         */
        private String propBtnStrokeColor;//边框颜色

        //按钮：进入入口 底部文字和背景
        private String enterBtnPic;
        private String enterBtnStrokeColor;

        /**
         * Same name as the outer class's payBtnPic but a separate field; setting one does not
         * change the other.
         */
        public String getPayBtnPic() {
            return payBtnPic;
        }

        public void setPayBtnPic(String payBtnPic) {
            this.payBtnPic = payBtnPic;
        }

        /**
         * The only text color among the detail fields; the rest are pictures or stroke colors.
         */
        public String getPayFontColor() {
            return payFontColor;
        }

        public void setPayFontColor(String payFontColor) {
            this.payFontColor = payFontColor;
        }

        public String getAdBtnPic() {
            return adBtnPic;
        }

        public void setAdBtnPic(String adBtnPic) {
            this.adBtnPic = adBtnPic;
        }

        /**
         * This stroke color has no matching picture field, just as adBtnPic has no matching stroke
         * color.
         */
        public String getRewardStrokeColor() {
            return rewardStrokeColor;
        }

        public void setRewardStrokeColor(String rewardStrokeColor) {
            this.rewardStrokeColor = rewardStrokeColor;
        }

        public String getFreeBtnPic() {
            return freeBtnPic;
        }

        public void setFreeBtnPic(String freeBtnPic) {
            this.freeBtnPic = freeBtnPic;
        }

        public String getFreeBtnStrokeColor() {
            return freeBtnStrokeColor;
        }

        public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
            this.freeBtnStrokeColor = freeBtnStrokeColor;
        }

        public String getPropBtnPic() {
            return propBtnPic;
        }

        public void setPropBtnPic(String propBtnPic) {
            this.propBtnPic = propBtnPic;
        }

        public String getPropBtnStrokeColor() {
            return propBtnStrokeColor;
        }

        public void setPropBtnStrokeColor(String propBtnStrokeColor) {
            this.propBtnStrokeColor = propBtnStrokeColor;
        }

        public String getEnterBtnPic() {
            return enterBtnPic;
        }

        public void setEnterBtnPic(String enterBtnPic) {
            this.enterBtnPic = enterBtnPic;
        }

        public String getEnterBtnStrokeColor() {
            return enterBtnStrokeColor;
        }

        public void setEnterBtnStrokeColor(String enterBtnStrokeColor) {
            this.enterBtnStrokeColor = enterBtnStrokeColor;
        }
    }

}
