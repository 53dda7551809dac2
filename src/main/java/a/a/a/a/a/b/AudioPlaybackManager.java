package a.a.a.a.a.b;

import android.media.MediaPlayer;

/**
 * 推荐应用展示时播放的音频
 */
public class AudioPlaybackManager {
    private static final AudioPlaybackManager INSTANCE = new AudioPlaybackManager();

    public MediaPlayer mediaPlayer;

    public static AudioPlaybackManager getInstance() {
        return INSTANCE;
    }

    public void onIntoBackground() {
        release();
    }

    public void release() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
        }
    }
}
