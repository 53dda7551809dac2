package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/**
 * 素材下载
 */
public interface IDownload extends IBaseWeMediaRecommend {
    void download(RecommendsBean bean, String downloadUrl, String filePath, IDownloadCallback callback);
}
