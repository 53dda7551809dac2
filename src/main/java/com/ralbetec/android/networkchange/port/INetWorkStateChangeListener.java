package com.ralbetec.android.networkchange.port;

/**
 * Pages must implement this interface to receive callbacks; the annotation alone does not deliver
 * anything.
 */
public interface INetWorkStateChangeListener {

    /**
     * 网络状态改变触发
     * @param lastStates 旧网络状态
     * @param netWorkTypes 网络类型
     */
    void netWorkStateChangeCallback(int lastStates, int netWorkTypes);
}
