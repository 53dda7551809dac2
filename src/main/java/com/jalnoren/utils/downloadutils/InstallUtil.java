package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 应用安装：安装界面返回取消时上报
 */
public class InstallUtil {
    private static final String EVENT_INSTALL_CANCEL = "install_cancel";
    private static InstallUtil instance;

    public static synchronized InstallUtil get() {
        if (instance == null) {
            instance = new InstallUtil();
        }
        return instance;
    }

    public void analytics4InstallCancel() {
        AnalysisManager.aiolos().recordEvent(EVENT_INSTALL_CANCEL);
    }

    /**
     * 释放实例，可重复调用
     */
    public void destory() {
        synchronized (InstallUtil.class) {
            instance = null;
        }
    }
}
