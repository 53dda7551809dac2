/*
 * Plays a video list by URL and category details, or only the videos matching one filter category
 * id.
 */
package com.jalnoren.contract;

public interface VideoListController {
    /**
     * 播放指定分类视频列表
     */
    void playVideoList(String url, String imgUrl, String title,
                              String typeId, String skinId);


    /**
     * 播放指定分类/根据分类筛选显示video列表
     */
    void playSpecifiedCategoryVideoList(String filterTypeId);
}
