package com.ralbetec.android.analysis.interfaces;

/**
 * 友盟统计模块
 */
public interface IBBUmengAnalysis extends IBBAnalysis {
}
