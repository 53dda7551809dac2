package com.jalnoren.plugin.youtube.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.plugin.youtube.listener.YouTubeStateListener;
import com.jalnoren.utils.NetworkUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频列表：从 meta-data YOUTUBE_LIST_URL 的地址获取，结果在主线程交给监听
 */
public class YouTubeDataManager {
    private static final OkHttpClient client = new OkHttpClient();
    private final YouTubeStateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<YouTuBeBean.VideoItem> videoList;

    public YouTubeDataManager(YouTubeStateListener listener) {
        this.listener = listener;
    }

    /**
     * @return 已获取的非空列表，没有时为 null
     */
    public List<YouTuBeBean.VideoItem> getVideoList() {
        return videoList;
    }

    public void requestVideoList() {
        if (!NetworkUtil.isNetworkAvailable()) {
            listener.onNoNetwork();
            return;
        }
        listener.onLoadStart();
        Request request = new Request.Builder().url(App.getMetaData().getString("YOUTUBE_LIST_URL")).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onLoadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                YouTuBeBean bean = null;
                try {
                    bean = new Gson().fromJson(response.body().string(), YouTuBeBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                List<YouTuBeBean.VideoItem> list = bean == null ? null : bean.getData();
                handler.post(() -> {
                    if (list == null || list.isEmpty()) {
                        listener.onLoadFailed();
                    } else {
                        videoList = list;
                        listener.onDataLoaded();
                    }
                });
            }
        });
    }
}
