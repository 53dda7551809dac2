/*
 * Ad contract covering show-time records, startup and default shutdown ads, web-view ad slots and
 * clicks, and fetching live or fixed ad data.
 */
package com.jalnoren.contract;

public interface AdController {

    /**
     * 存储广告展示时间
     */
    void writeShowTime(String key, String time, String type);

    /**
     * Counterpart of writeShowTime, looked up by type alone.
     */
    String getShowTime(String type);

    void startUp();

    void showDefaultShutDown();

    /**
     * 添加一个视图
     */
    void addAdWebView(int adType);

    /**
     * 点击广告图片后的操作
     */
    void openAdWebView(int adId, String adOrderId, String adUrl, String ivKey);

    /**
     * 获取广告信息
     */
    void requestAdList(int adCount);

    /**
     * 获取默认广告
     */
    String getADData(int requestAdsLink);

    /**
     * 获取写死的广告
     */
    String getDefaultData(int defaultAdsLink);
}
