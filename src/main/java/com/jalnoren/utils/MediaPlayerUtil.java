package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音效播放：随游戏界面暂停、恢复与释放
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private final Map<Integer, MediaPlayer> players = new ConcurrentHashMap<>();
    private final List<MediaPlayer> pausedPlayers = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger();

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 播放 assets 中的音效
     *
     * @return 音效 id，用于 stopSound
     */
    public int playSound(String assetPath, boolean loop) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = BBHelper.getAppContext().getAssets().openFd(assetPath)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
        int id = nextId.incrementAndGet();
        players.put(id, player);
        player.setOnCompletionListener(p -> stopSound(id));
        player.start();
        return id;
    }

    public void stopSound(int id) {
        MediaPlayer player = players.remove(id);
        if (player != null) {
            pausedPlayers.remove(player);
            player.release();
        }
    }

    public void stopAllSound() {
        for (Integer id : players.keySet()) {
            stopSound(id);
        }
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
