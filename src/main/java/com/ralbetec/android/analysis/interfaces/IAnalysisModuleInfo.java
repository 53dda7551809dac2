package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块的初始化信息：模块名与配置
 */
public interface IAnalysisModuleInfo {
    String getModuleName();

    IAnalysisModuleConfig getConfigBuildBean();
}
