package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 推荐应用的信息（服务端与默认数据中按 appID 给出）
 */
public class AppInfoBean {
    private int appID;
    private int appProductID;
    private int productID;
    private String appName;
    private String packageData;
    private String marketSilentData;
    private String marketPackageNameData;
    private String unPublishedMarkets;
    private String packageNameKey;
    private PictureBean landscapePic;
    private PictureBean verticalPic;
    private PictureBean logoUrl;
    private PictureBean landscapeMinPic;

    public int getAppID() {
        return appID;
    }

    public int getAppProductID() {
        return appProductID;
    }

    public void setAppProductID(int appProductID) {
        this.appProductID = appProductID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageData() {
        return packageData;
    }

    public void setPackageData(String packageData) {
        this.packageData = packageData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public String getMarketPackageNameData() {
        return marketPackageNameData;
    }

    public void setMarketPackageNameData(String marketPackageNameData) {
        this.marketPackageNameData = marketPackageNameData;
    }

    public String getUnPublishedMarkets() {
        return unPublishedMarkets == null ? "" : unPublishedMarkets;
    }

    public void setUnPublishedMarkets(String unPublishedMarkets) {
        this.unPublishedMarkets = unPublishedMarkets;
    }

    public String getPackageNameKey() {
        return packageNameKey;
    }

    public void setPackageNameKey(String packageNameKey) {
        this.packageNameKey = packageNameKey;
    }

    public PictureBean getLandscapePic() {
        return landscapePic;
    }

    public void setLandscapePic(PictureBean landscapePic) {
        this.landscapePic = landscapePic;
    }

    public PictureBean getVerticalPic() {
        return verticalPic;
    }

    public void setVerticalPic(PictureBean verticalPic) {
        this.verticalPic = verticalPic;
    }

    public PictureBean getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(PictureBean logoUrl) {
        this.logoUrl = logoUrl;
    }

    public PictureBean getLandscapeMinPic() {
        return landscapeMinPic;
    }

    public void setLandscapeMinPic(PictureBean landscapeMinPic) {
        this.landscapeMinPic = landscapeMinPic;
    }
}
