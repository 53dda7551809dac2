/*
 * Carries one install request through ApkInstaller. The package name keys the pending-install map,
 * filePath is where the APK was found, installFlag selects an extra report on completion, and the
 * callback receives the start and completion notices.
 */
package com.jalnoren.download;

/**
 * Apk信息
 */
public class ApkInfo {

    /**
     * 包名
     */
    private String           packageName;
    /**
     * 安装标记，为"1"时安装完成后额外上报统计
     */
    private String           installFlag;
    /**
     * apk 文件的路径
     */
    private String           filePath;
    /**
     * 回调
     */
    private InstallCallback callback;

    /**
     * installFlag stays null here, so completion sends no extra report.
     */
    public ApkInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * filePath stays null until an ApkInstaller entry point or the caller sets it.
     */
    public ApkInfo(String packageName, String installFlag) {
        this.packageName = packageName;
        this.installFlag = installFlag;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getInstallFlag() {
        return installFlag;
    }

    public void setInstallFlag(String installFlag) {
        this.installFlag = installFlag;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public InstallCallback getCallback() {
        return callback;
    }

    public void setCallback(InstallCallback callback) {
        this.callback = callback;
    }

}
