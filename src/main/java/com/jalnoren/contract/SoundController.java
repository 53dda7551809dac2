/*
 * Sound contract keyed by stream ids: playSound returns the int that the stop, pause, resume and
 * volume methods take. Each of stop, pause and resume also has an all-streams variant.
 */
package com.jalnoren.contract;

public interface SoundController {
    int playSound(String filePathUrl, boolean isBackground);
    void stopSound(int streamId);
    void stopAllSound();
    void pauseSound(int streamId);
    void pauseAllSound();
    void resumeSound(int streamId);
    void resumeAllSound();
    void changeAudioVolume(int streamId, float volume);
    float getSoundDuration(String filePathUrl);
    boolean londSoundIsPlaying(int loopStreamid);
}
