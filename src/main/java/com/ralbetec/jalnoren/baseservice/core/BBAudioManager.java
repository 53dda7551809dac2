package com.ralbetec.jalnoren.baseservice.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频焦点：获得焦点时通知恢复音乐，失去焦点时通知暂停
 */
public class BBAudioManager implements AudioManager.OnAudioFocusChangeListener {
    private static final BBAudioManager INSTANCE = new BBAudioManager();
    private final List<OnAudioFocusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private AudioFocusRequest focusRequest;

    public static BBAudioManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnAudioFocusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAudioFocusChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestAudioFocus() {
        if (focusRequest == null) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
        }
        audioManager().requestAudioFocus(focusRequest);
    }

    public void abandonFocus() {
        if (focusRequest != null) {
            audioManager().abandonAudioFocusRequest(focusRequest);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (OnAudioFocusChangeListener listener : listeners) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                listener.onMusicResume();
            } else if (focusChange < 0) {
                listener.onMusicPause();
            }
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) BBHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public interface OnAudioFocusChangeListener {
        void onMusicPause();

        void onMusicResume();
    }
}
