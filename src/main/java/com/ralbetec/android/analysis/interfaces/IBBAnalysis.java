package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * 数据分析模块：初始化、事件上报与页面生命周期（生命周期默认不处理）
 */
public interface IBBAnalysis {
    void initModule(IAnalysisModuleInfo info) throws Exception;

    void aftInit();

    void destroyModule();

    void eventPot(String name, AnalysisModuleTypeMode... type);

    void eventPot(String name, String detail, AnalysisModuleTypeMode... type);

    void eventPot(String name, String label, String extend, AnalysisModuleTypeMode... type);

    void eventPot(String name, Map<String, String> keyAndValue, AnalysisModuleTypeMode... type);

    void eventPot(String name, String label, String extend, int value, AnalysisModuleTypeMode... type);

    default void onStart(Context context) {
    }

    default void onResume(Context context) {
    }

    default void onPause(Context context) {
    }

    default void onStop(Context context) {
    }

    default void onPageStart(String pageName) {
    }

    default void onPageEnd(String pageName) {
    }
}
