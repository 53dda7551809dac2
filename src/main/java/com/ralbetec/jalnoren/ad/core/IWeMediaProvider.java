package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 自媒体广告平台：由 WEMEDIA 的 BaseAdProvider 实现
 */
public interface IWeMediaProvider {
    void setRequestList(List<Integer> placementIdList);

    boolean isHasRequest();

    void intoBackground();

    void exit(Runnable finishRunnable);

    void clickApp(String appId, AdNativeContentBean.IWeMediaClickCallback clickCallback);

    void exposureApp(String appId);
}
