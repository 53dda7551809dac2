package com.jalnoren.utils;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音效播放：随游戏界面暂停、恢复与释放
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private final Map<Integer, MediaPlayer> players = new ConcurrentHashMap<>();
    private final List<MediaPlayer> pausedPlayers = new ArrayList<>();

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 恢复 onPause 时暂停的音效
     */
    public void onResume() {
        for (MediaPlayer player : pausedPlayers) {
            player.start();
        }
        pausedPlayers.clear();
    }

    public void onPause() {
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) {
                player.pause();
                pausedPlayers.add(player);
            }
        }
    }

    public void onDestory() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
        pausedPlayers.clear();
    }
}
