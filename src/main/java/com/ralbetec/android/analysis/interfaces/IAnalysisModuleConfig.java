package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块配置
 */
public interface IAnalysisModuleConfig {
    String getAppKey();

    String getChannel();

    boolean isDebugMode();

    boolean isPreInit();
}
