package com.jalnoren.plugins.interfaces;

/**
 * RemoveAds 模块的接口：打开去广告购买页
 */
public interface IRemoveAdsView {
    void show();
}
