/*
 * Keeps a video list in memory, seeded at construction from JSON stored through SharedPrefs, and
 * fetches fresh lists over the network. Fetching only enqueues the request with the caller's
 * callback, and nothing here stores its result. A caller must pass the items to saveVideoList to
 * persist them.
 */
package com.jalnoren.plugin.videool.data;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.dl.VideoListApi;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.UrlConfig;
import com.jalnoren.download.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VideoListRepositoryImpl implements VideoListRepository {

    private Gson gson;
    private List<VideoListBean.VideoItem> videoList;

    private static final String SAVE_KEY = "";

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public VideoListRepositoryImpl() {
        // The stored JSON is read once here. When the stored string is empty, the list stays null,
        // so getVideoList can return null.
        String cacheListStr = SharedPrefs.getString2(SAVE_KEY, "");
        if (!TextUtils.isEmpty(cacheListStr)) {
            Logger.testError(cacheListStr);
            videoList = getGson().fromJson(cacheListStr,
                    new TypeToken<List<VideoListBean.VideoItem>>() {
                    }.getType());
        }
    }

    @Override
    public List<VideoListBean.VideoItem> getVideoList() {
        return videoList;
    }

    @Override
    public void fetchVideoList(ResponseCallback<VideoListBean> callback) {
        VideoListApi.getApi().fetchVideoList(UrlConfig.getVideoUrl(App.get().packName))
                .enqueue(callback);
    }

    @Override
    public void saveVideoList(List<VideoListBean.VideoItem> newList) {
        if (newList == null || newList.size() < 0) {
            return;
        }
        SharedPrefs.putString2(SAVE_KEY, getGson().toJson(newList));
        // The in-memory list is set only while it is still null. Later saves update storage but
        // not the list that getVideoList returns, until a new instance reads storage back.
        if (videoList == null) {
            videoList = newList;
        }
    }
}
