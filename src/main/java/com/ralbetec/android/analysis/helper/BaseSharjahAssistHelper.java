package com.ralbetec.android.analysis.helper;

/**
 * 沙加统计辅助类的基类
 */
public class BaseSharjahAssistHelper {
}
