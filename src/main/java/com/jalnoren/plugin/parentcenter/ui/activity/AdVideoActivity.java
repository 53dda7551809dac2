package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * 家长中心的视频广告：播放 extra "url" 的视频，播完关闭
 */
public class AdVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.setOnCompletionListener(mp -> finish());
            videoView.start();
        }
    }
}
