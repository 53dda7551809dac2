package com.ralbetec.jalnoren.gameassets.base.model;

/**
 * 动态下载的状态
 */
public @interface DynamicState {
    /**表示不支持*/
    int UNSUPPORT = -1;
    /**表示未下载*/
    int UNDOWNLOAD = 0;
    /**表示已添加到队列*/
    int PENDING = 1;
    /**表示准备开始下载*/
    int START = 2;
    /**表示下载中*/
    int DOWNLOADING = 3;
    /**表示下载失败*/
    int FAILED = 4;
    /**表示下载成功*/
    int COMPLETED = 5;
    /**表示下载暂停*/
    int PAUSED = 6;
    /**表示等待WIFI*/
    int WAITING_WIFI = 7;

}
