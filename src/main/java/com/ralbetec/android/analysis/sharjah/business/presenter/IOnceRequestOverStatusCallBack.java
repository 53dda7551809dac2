package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * 单次请求过程的结束回调
 *
 */
public interface IOnceRequestOverStatusCallBack {
    /**
     * 结束回调
     */
    void onceRequestOverStatusCallBack();
}
