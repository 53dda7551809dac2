/*
 * Holds the texts, image references, stroke colors, default ids and a text margin used to style
 * shop buttons on home and detail pages. It can be filled field by field through public setters or
 * all at once through the nested Builder, whose build passes every collected value to a private
 * constructor. Some Builder names differ from the bean's: detailBtnUrl is stored as btnUrl and
 * detailBtnStroke as txtStroke. Values never set keep Java defaults: null strings, zero ints and
 * 0f for the margin.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 描述：拉取闪光场景UI的业务对象
 */
public class EshopStateUiBean {
    private String btnUrl;
    private String btnText;
    private String btnDetailText;
    private String txtStroke;
    /**
     * Despite the annotation, the constructor and Builder still fill it, and it keeps a getter and
     * setter.
     */
    @Deprecated
    private int exchangeAmount;
    private String homeBtnImg;
    private String homeLongImg;
    private String homeTextStroke;
    private String detailPayBtn;
    private String detailPayStroke;
    /**
     * Like the other default ints, stays 0 when the matching Builder setter is not called.
     */
    private int defaultDetailPayRes;
    private int defaultDetailBtn;
    private int defaultHomeBtn;
    private int defaultHomeLongBtn;
    private float detailTxtMarginLeft;

    /**
     * Empty public constructor for setter-based filling; every field starts at its Java default.
     */
    public EshopStateUiBean() {

    }

    /**
     * Parameters are positional and many share the same type, so the argument order in
     * Builder.build must match this list exactly; swapping two String arguments would still
     * compile but would put values into the wrong fields.
     */
    private EshopStateUiBean(String detailPayBtn, String detailPayStroke, int defaultDetailPayRes,
                             String detailBtnUrl, String btnText, String btnDetailText,
                             int defaultDetailBtn, String detailBtnStroke, int exchangeAmount,
                             String homeLongImg, String homeBtnImg, String homeTextStroke,
                             int defaultHomeBtn, int defaultHomeLongBtn, float detailTxtMarginLeft) {
        this.detailPayBtn = detailPayBtn;
        this.detailPayStroke = detailPayStroke;
        this.defaultDetailPayRes = defaultDetailPayRes;
        // The Builder's detailBtnUrl is stored under the field name btnUrl.
        this.btnUrl = detailBtnUrl;
        this.btnText = btnText;
        this.btnDetailText = btnDetailText;
        this.defaultDetailBtn = defaultDetailBtn;
        // Likewise, detailBtnStroke is stored under the field name txtStroke.
        this.txtStroke = detailBtnStroke;
        this.exchangeAmount = exchangeAmount;
        this.homeLongImg = homeLongImg;
        this.homeBtnImg = homeBtnImg;
        this.homeTextStroke = homeTextStroke;
        this.defaultHomeBtn = defaultHomeBtn;
        this.defaultHomeLongBtn = defaultHomeLongBtn;
        this.detailTxtMarginLeft = detailTxtMarginLeft;
    }


    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnDetailText() {
        return btnDetailText;
    }

    public void setBtnDetailText(String btnDetailText) {
        this.btnDetailText = btnDetailText;
    }

    public String getTxtStroke() {
        return txtStroke;
    }

    public void setTxtStroke(String txtStroke) {
        this.txtStroke = txtStroke;
    }

    public int getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(int exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public String getHomeLongImg() {
        return homeLongImg;
    }

    public void setHomeLongImg(String homeLongImg) {
        this.homeLongImg = homeLongImg;
    }

    public String getHomeBtnImg() {
        return homeBtnImg;
    }

    public void setHomeBtnImg(String homeBtnImg) {
        this.homeBtnImg = homeBtnImg;
    }

    public String getHomeTextStroke() {
        return homeTextStroke;
    }

    public void setHomeTextStroke(String homeTextStroke) {
        this.homeTextStroke = homeTextStroke;
    }

    public int getDefaultDetailBtn() {
        return defaultDetailBtn;
    }

    public void setDefaultDetailBtn(int defaultDetailBtn) {
        this.defaultDetailBtn = defaultDetailBtn;
    }

    public int getDefaultHomeBtn() {
        return defaultHomeBtn;
    }

    public void setDefaultHomeBtn(int defaultHomeBtn) {
        this.defaultHomeBtn = defaultHomeBtn;
    }

    public int getDefaultHomeLongBtn() {
        return defaultHomeLongBtn;
    }

    public void setDefaultHomeLongBtn(int defaultHomeLongBtn) {
        this.defaultHomeLongBtn = defaultHomeLongBtn;
    }

    public String getDetailPayBtn() {
        return detailPayBtn;
    }

    public void setDetailPayBtn(String detailPayBtn) {
        this.detailPayBtn = detailPayBtn;
    }

    public String getDetailPayStroke() {
        return detailPayStroke;
    }

    public void setDetailPayStroke(String detailPayStroke) {
        this.detailPayStroke = detailPayStroke;
    }

    public int getDefaultDetailPayRes() {
        return defaultDetailPayRes;
    }

    public void setDefaultDetailPayRes(int defaultDetailPayRes) {
        this.defaultDetailPayRes = defaultDetailPayRes;
    }

    public float getDetailTxtMarginLeft() {
        return detailTxtMarginLeft;
    }

    public void setDetailTxtMarginLeft(float detailTxtMarginLeft) {
        this.detailTxtMarginLeft = detailTxtMarginLeft;
    }

    /**
     * Collects values in its own fields and copies them into a new bean on each build, so one
     * Builder can produce several beans and later setter calls do not change beans already built.
     */
    public static class Builder {
        private String detailBtnUrl;
        private String btnText;
        private String btnDetailText;
        private String detailBtnStroke;
        private int exchangeAmount;
        private String homeLongImg;
        private String homeBtnImg;
        private String homeTextStroke;
        private String detailPayBtn;
        private String detailPayStroke;
        private int defaultDetailPayRes;
        private int defaultDetailBtn;
        private int defaultHomeBtn;
        private int defaultHomeLongBtn;
        private float detailTxtMarginLeft;

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder setDetailBtnUrl(String detailBtnUrl) {
            this.detailBtnUrl = detailBtnUrl;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setBtnDetailText(String btnDetailText) {
            this.btnDetailText = btnDetailText;
            return this;
        }

        /**
         * The parameter name differs from the field it fills: defaultBtn goes into
         * defaultDetailBtn.
         */
        public Builder setDefaultDetailBtn(int defaultBtn) {
            this.defaultDetailBtn = defaultBtn;
            return this;
        }

        public Builder setDetailBtnStroke(String detailBtnStroke) {
            this.detailBtnStroke = detailBtnStroke;
            return this;
        }

        public Builder setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
            return this;
        }

        public Builder setHomeLongImg(String longImg) {
            this.homeLongImg = longImg;
            return this;
        }

        public Builder setHomeBtnImg(String homeBtnImg) {
            this.homeBtnImg = homeBtnImg;
            return this;
        }

        public Builder setHomeTextStroke(String homeTextStroke) {
            this.homeTextStroke = homeTextStroke;
            return this;
        }

        public Builder setDefaultHomeBtn(int defaultHomeBtn) {
            this.defaultHomeBtn = defaultHomeBtn;
            return this;
        }

        public Builder setDefaultHomeLongBtn(int defaultHomeLongBtn) {
            this.defaultHomeLongBtn = defaultHomeLongBtn;
            return this;
        }

        public Builder setDetailPayBtn(String detailPayBtn) {
            this.detailPayBtn = detailPayBtn;
            return this;
        }

        public Builder setDetailPayStroke(String detailPayStroke) {
            this.detailPayStroke = detailPayStroke;
            return this;
        }

        public Builder setDefaultDetailPayRes(int defaultPayRes) {
            this.defaultDetailPayRes = defaultPayRes;
            return this;
        }

        /**
         * The float is passed through unchanged; no unit conversion happens here.
         */
        public Builder setDetailTxtMarginLeft(float txtMarginLeft) {
            this.detailTxtMarginLeft = txtMarginLeft;
            return this;
        }

        /**
         * Arguments follow the private constructor's order, not the order in which the Builder
         * declares its fields; keep the two lists in step when adding a value.
         */
        public EshopStateUiBean build() {
            EshopStateUiBean stateUiBean = new EshopStateUiBean(
                    detailPayBtn, detailPayStroke, defaultDetailPayRes,
                    detailBtnUrl, btnText, btnDetailText,
                    defaultDetailBtn, detailBtnStroke, exchangeAmount,
                    homeLongImg, homeBtnImg, homeTextStroke,
                    defaultHomeBtn, defaultHomeLongBtn, detailTxtMarginLeft
            );
            return stateUiBean;
        }
    }

}
