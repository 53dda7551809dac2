package com.ralbetec.android.analysis.interfaces;

/**
 * 从 Aiolos 取会话 id 与设备信息
 */
public interface IAiolosParamFetcher {
    String getCurrentSessionId();

    String getDeviceInitInfo();
}
