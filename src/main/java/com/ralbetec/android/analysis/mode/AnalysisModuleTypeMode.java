package com.ralbetec.android.analysis.mode;

/**
 * 统计模块类型，值为 BBAnalysis 中的模块名
 */
public enum AnalysisModuleTypeMode {
    UMENG("analysis_umeng"),
    AIOLOS("analysis_aiolos"),
    SHARJAH("analysis_sharjah"),
    GROWINGIO("analysis_growingio");

    private final String value;

    AnalysisModuleTypeMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
