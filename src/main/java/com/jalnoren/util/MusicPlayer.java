/*
 * Plays one sound resource at a time through a single shared MediaPlayer owned by a lazily created
 * singleton. A new request releases the previous player and tells its callback onStop; the
 * optional new callback then gets onStart, onComplete or onError.
 */
package com.jalnoren.util;

import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.callback.PlayCallback;

/**
 * 描述：播放音乐/音效
 */
public class MusicPlayer {
	private MediaPlayer mediaPlayer;
	private PlayCallback callback;
	//正在播放的文件
	private int resId;



	public static MusicPlayer getInstance() {
		return SingletonHolder.instance;
	}

	private MusicPlayer(){};

	private static class SingletonHolder{
		private static final MusicPlayer instance = new MusicPlayer();
	}

	/**
	 * 是否正在播放
	 *
	 * @return true:正在播放
	 */
	public boolean isPlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return true;
		}
		return false;
	}

	/**
	 * 播放
	 *
	 * @param id 音效id
	 */
	public void play(int id) {
		this.playWithCallback(id, null);
	}


	/**
	 * 播放
	 *
	 * @param id
	 * @param playCallback
	 */
	public void playWithCallback(int id, PlayCallback playCallback) {
		try {


			// Asking for the sound that is still playing is ignored, so a repeated call does not
			// restart it.
			if (resId == id && isPlaying()) {
				return;
			}
			// release runs before the new callback is stored, so onStop goes to the previous
			// caller, not the new one.
			release();
			callback = playCallback;
			resId=id;
			// MediaPlayer.create returns null when the resource cannot be prepared; start then
			// throws and the catch reports onError.
			mediaPlayer = MediaPlayer.create(App.get(), id);
			mediaPlayer.start();
			if (playCallback != null) {
				playCallback.onStart();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playCallback.onComplete();
					}
				});
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
			if (playCallback != null) {
				playCallback.onError();
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (callback != null) {
			callback.onStop();
			callback = null;
		}
	}


}
