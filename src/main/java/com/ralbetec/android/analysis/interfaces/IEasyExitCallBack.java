package com.ralbetec.android.analysis.interfaces;

/**
 * 退出上报完成回调
 */
public interface IEasyExitCallBack {
    void exitCallBack();
}
