package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

/**
 * 广告位的扩展数据：音频（下载到广告位目录）
 */
public class RecommendsExtendedData {
    private String audioUrl;
    private int audioDuration;
    private String localAudioPath;

    public boolean isErrorData() {
        return TextUtils.isEmpty(audioUrl);
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public int getAudioDuration() {
        return audioDuration;
    }
}
