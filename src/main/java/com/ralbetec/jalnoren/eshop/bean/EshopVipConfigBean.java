/*
 * Holds the VIP entry-button settings for two places as separate VipConfigBean instances, read and
 * written only through plain getters and setters with no defaults or checks, so either slot is
 * null until set.
 */
package com.ralbetec.jalnoren.eshop.bean;

public class EshopVipConfigBean {

    private VipConfigBean indexVip;

    private VipConfigBean detailVip;

    public VipConfigBean getIndexVip() {
        return indexVip;
    }

    public void setIndexVip(VipConfigBean indexVip) {
        this.indexVip = indexVip;
    }

    public VipConfigBean getDetailVip() {
        return detailVip;
    }

    public void setDetailVip(VipConfigBean detailVip) {
        this.detailVip = detailVip;
    }

    /**
     * Static nested, so it can be created without an outer EshopVipConfigBean; every field keeps
     * its Java default (0, null or false) until a setter runs.
     */
    public static class VipConfigBean {
        /**
         * vip展示按钮，1展示，0不展示
         */
        private int isShow;

        /**
         * vip背景半透黑图
         */
        private String bgPic;
        /**
         * vip图标
         */
        private String btnPic;
        /**
         * vip文字
         */
        private String text;
        /**
         * vip文字颜色
         */
        private String fontColor;

        /**
         * vip跳转url
         */
        private String link;
        /**
         * vip按钮是否有文字title
         */
        private boolean isShowBtnTxt;
        /**
         * vip文字是否展示默认
         */
        private boolean isShowDefaultText;

        /**
         * Returns the raw int flag rather than a boolean, so callers compare against 1 themselves;
         * any other value, including the default 0, is not 1.
         */
        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public String getBtnPic() {
            return btnPic;
        }

        public void setBtnPic(String btnPic) {
            this.btnPic = btnPic;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * The setters for the two booleans drop the "is" prefix, so setShowDefaultText writes
         * isShowDefaultText and setShowBtnTxt writes isShowBtnTxt.
         */
        public boolean isShowDefaultText() {
            return isShowDefaultText;
        }

        public void setShowDefaultText(boolean showDefaultText) {
            isShowDefaultText = showDefaultText;
        }

        public boolean isShowBtnTxt() {
            return isShowBtnTxt;
        }

        public void setShowBtnTxt(boolean showBtnTxt) {
            isShowBtnTxt = showBtnTxt;
        }
    }

}
