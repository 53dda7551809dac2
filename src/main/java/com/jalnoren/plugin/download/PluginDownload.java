package com.jalnoren.plugin.download;

import android.content.Context;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.contract.DownloadController;
import com.jalnoren.plugin.download.resource.ResourceDownloader;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * Download 模块：游戏资源的下载与解压，以 "Download" 注册为 DownloadBridge 的服务
 */
public class PluginDownload extends BaseAppModule<DownloadController> implements DownloadController {

    public PluginDownload(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Download;
    }

    @Override
    public String desc() {
        return "资源下载";
    }

    @Override
    protected DownloadController getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        ServiceRegistry.instance.register(AppModuleName.Download, this);
    }

    /**
     * ResourceDownloader 的参数依次为下载地址、保存位置与类型；apk 保存到 apk 目录，文件名取自 apkPath
     */
    @Override
    public void dlApk4Introduction(String url, String apkPath, String apkName, boolean hint) {
        ResourceDownloader.startDownload(url, apkPath, ".apk");
    }

    @Override
    public void pauseDownload() {
        ResourceDownloader.cancelDownload();
    }

    @Override
    public void unZip(String from) {
        ResourceDownloader.unzipResource(from);
    }

    @Override
    public void downloadFromServer(String httpUrlSt, String saveFilePath, String fileName) {
        ResourceDownloader.startDownload(httpUrlSt, saveFilePath, fileName);
    }
}
