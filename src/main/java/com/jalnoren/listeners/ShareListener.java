package com.jalnoren.listeners;

/**
 * 分享回调
 */
public interface ShareListener {

    /**
     * @param platform 平台代码；code 200 成功、0 取消、-1 出错
     */
    void onShare(int platform, int code, String msg);
}
