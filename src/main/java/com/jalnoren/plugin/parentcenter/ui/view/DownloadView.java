package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;

/**
 * 视频资源包下载：拿到下载地址
 */
public interface DownloadView extends BaseView {
    void success(VideoZipBean videoBean);
}
