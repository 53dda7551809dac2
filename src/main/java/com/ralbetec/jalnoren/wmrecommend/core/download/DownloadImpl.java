/*
 * A singleton download component that keeps a WMRConfig and passes each download to
 * DownloadManager2. It turns that manager's listener results into IDownloadCallback calls that
 * carry the originating RecommendsBean. init and setConfig both only store the config, and
 * download does not read it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import wmr.internal.sdk.core.engine.download.DownloadListener;
import wmr.internal.sdk.core.engine.download.DownloadManager2;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownload;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

public class DownloadImpl implements IDownload {
    
    /**
     * This shared instance is created eagerly and returned by getInstance. The field is public and
     * non-final, so other code can reassign it.
     */
    public static DownloadImpl INSTANCE = new DownloadImpl();
    
    public WMRConfig mConfig;
    
    public static DownloadImpl getInstance() {
        return INSTANCE;
    }
    
    public WMRConfig getConfig() {
        return mConfig;
    }
    
    @Override
    public void init(WMRConfig mConfig) {
        WMRLog.i("WMR_下载", "初始化完成");
        this.mConfig = mConfig;
    }
    
    public void setConfig(WMRConfig mConfig) {
        this.mConfig = mConfig;
    }
    
    @Override
    public void download(RecommendsBean bean, String downloadUrl, String filePath, IDownloadCallback callback) {
        WMRLog.i("WMR_下载", "downloadUrl:" + downloadUrl);
        WMRLog.i("WMR_下载", "filePath:" + filePath);
        // The anonymous listener captures bean and callback. callback must be non-null when the
        // manager reports a result. The bean is passed back unchanged so the receiver can tell
        // which recommendation finished or failed.
        DownloadManager2.INSTANCE.download(downloadUrl, filePath, new DownloadListener() {
            @Override
            public void onSuccess() {
                callback.success(bean);
            }
            
            @Override
            public void onFail(String errorCode, String errorMsg) {
                callback.fail(bean, errorCode, errorMsg);
            }
        });
    }
}
