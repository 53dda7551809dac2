package com.ralbetec.jalnoren.ad.core;

/**
 * 第三方埋点：由接入方实现，随广告配置请求传入
 */
public interface IThirdAnalyticsEventRecorder {
}
