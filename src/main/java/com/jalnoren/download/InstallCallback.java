/*
 * Callbacks that ApkInstaller fires when an install starts and when its package-added broadcast
 * arrives.
 */
package com.jalnoren.download;

public interface InstallCallback {

    /**
     * 开始安装
     */
    void onInstallStart(ApkInfo apkInfo);

    /**
     * 安装完成
     */
    void onInstallComplete(ApkInfo apkInfo);

}
