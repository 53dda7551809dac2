package com.jalnoren.plugin.youtube.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.dl.YouTuBeBean;
import com.jalnoren.plugin.youtube.listener.YouTubeStateListener;
import com.jalnoren.plugin.youtube.manager.YouTubeDataManager;
import com.jalnoren.utils.LanguageUtil;
import com.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * YouTube 播放器播放视频列表；关闭时把 BACK_PATH 作为结果交回
 */
public class YouTubePlayAct extends BBYouTubeAct implements YouTubeStateListener {
    private YouTubeDataManager videoLoader;
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    private String backPath;

    @Override
    protected int getLayoutId() {
        return R.layout.act_youtube_play_web;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.wv).setVisibility(View.GONE);
        playerView = new YouTubePlayerView(this);
        ((ViewGroup) findViewById(R.id.wv).getParent()).addView(playerView, 0);
    }

    @Override
    protected void initData() {
        backPath = getIntent().getStringExtra("BACK_PATH");
        videoLoader = new YouTubeDataManager(this);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initExtra() {
        playerView.initialize(App.getMetaData().getString("YOUTUBE_DEVELOPER_KEY"), this);
    }

    @Override
    protected void onPlayerReady(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        this.player = player;
        if (videoLoader.getVideoList() == null) {
            videoLoader.requestVideoList();
        } else {
            onDataLoaded();
        }
    }

    @Override
    protected void onPlayerInitFailed() {
        onLoadFailed();
    }

    @Override
    public void onDataLoaded() {
        findViewById(R.id.iv_loading).setVisibility(View.GONE);
        List<String> ids = new ArrayList<>();
        for (YouTuBeBean.VideoItem item : videoLoader.getVideoList()) {
            ids.add(item.getVideoId());
        }
        player.loadVideos(ids);
    }

    @Override
    public void onLoadFailed() {
        findViewById(R.id.iv_loading).setVisibility(View.GONE);
        findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStart() {
        findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_error).setVisibility(View.GONE);
    }

    @Override
    public void onNoNetwork() {
        ToastUtil.showToast(LanguageUtil.getString(R.string.no_wifi));
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("BACK_PATH", backPath));
        super.finish();
    }
}
