package com.ralbetec.android.analysis.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;

/**
 * 统计模块的初始化信息
 */
public class AnalysisModuleInfo implements IAnalysisModuleInfo {
    private String moduleName;
    private IAnalysisModuleConfig configBuildBean;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public IAnalysisModuleConfig getConfigBuildBean() {
        return configBuildBean;
    }

    public void setConfigBuildBean(IAnalysisModuleConfig configBuildBean) {
        this.configBuildBean = configBuildBean;
    }
}
