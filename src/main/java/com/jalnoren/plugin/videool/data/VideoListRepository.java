/*
 * Supplies the video list from memory, fetches a fresh one asynchronously through a callback, and
 * persists a given list.
 */
package com.jalnoren.plugin.videool.data;

import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.download.ResponseCallback;

import java.util.List;

public interface VideoListRepository {

    List<VideoListBean.VideoItem> getVideoList();

    void fetchVideoList(ResponseCallback<VideoListBean> callback);

    void saveVideoList(List<VideoListBean.VideoItem> videoList);
}
