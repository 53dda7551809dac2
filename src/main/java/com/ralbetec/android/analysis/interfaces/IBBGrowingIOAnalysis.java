package com.ralbetec.android.analysis.interfaces;

/**
 * GrowingIO 统计模块
 */
public interface IBBGrowingIOAnalysis extends IBBAnalysis {
}
