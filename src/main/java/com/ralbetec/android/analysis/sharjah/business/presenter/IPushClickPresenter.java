package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * PushClick业务代码接口
 */
public interface IPushClickPresenter {
    /**
     * 上报PushId
     */
    void pushClick(String pushID);
}
