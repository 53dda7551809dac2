/*
 * Plays short sound resources through one SoundPool, loading each resource on its first request
 * and playing it when loading completes. souIdMap caches resource-to-sample ids. waitToPlayIdList
 * marks resources whose load is pending, so repeated requests are dropped. The load listener plays
 * a pending sample and records its stream id in streamIdMap, which pause uses. playSound and pause
 * are synchronized on the instance, and the completion task locks the same instance.
 */
package com.ralbetec.jalnoren.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BBSoundUtil {

    SoundPool mSoundPool;
    /**
     * Maps a resource id to its SoundPool sample id. The entry is added when the load starts,
     * before the sample is ready.
     */
    Map<Integer, Integer> souIdMap = new HashMap<Integer, Integer>();
    /**
     * Resource ids whose load is still in flight. The code checks only whether a key is present,
     * not its value.
     */
    Map<Integer, Integer> waitToPlayIdList = new HashMap<Integer, Integer>();
    /**
     * Maps a resource id to the stream id of its last play, which pause needs.
     */
    Map<Integer, Integer> streamIdMap = new HashMap<Integer, Integer>();

    private int clickSoundResId;

    private BBSoundUtil() {
        // Up to five simultaneous streams on the music stream type. The last argument is the
        // sample-rate converter quality.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(final SoundPool soundPool, final int sampleId, int status) {
                // The completion work runs on ThreadManager; the maps are plain HashMaps, so it and
                // the callers on other threads use them only while holding this instance's lock.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (BBSoundUtil.this) {
                        try {
                            Set<Map.Entry<Integer, Integer>> targetSet = souIdMap.entrySet();
                            Iterator<Map.Entry<Integer, Integer>> iterator = targetSet.iterator();
                            if (iterator == null) {
                                return;
                            }
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, Integer> entry = iterator.next();
                                if (entry == null) {
                                    return;
                                }
                                int curSampleId = entry.getValue();
                                int curResId = entry.getKey();
                                // The map is keyed by resource id, so finding the loaded sample
                                // means scanning the entries for a matching value.
                                if (curSampleId == sampleId) {
                                    // A resource that pause removed from the waiting set is loaded
                                    // but not played.
                                    if (waitToPlayIdList.containsKey(curResId)) {
                                        waitToPlayIdList.remove(curResId);
                                        streamIdMap.put(curResId, mSoundPool.play(curSampleId, 1, 1, 0, 0, 1));
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }

                    }
                });
            }
        });
    }

    public void setClickSoundResId(int resId) {
        clickSoundResId = resId;
    }

    public void playClickSound() {
        if (clickSoundResId == 0) {
            return;
        }
        playSound(clickSoundResId);
    }

    public synchronized void playSound(int resId) {
        // Requests made while the process is in the background are dropped, not queued.
        if (!BBHelper.isProcessOnForeground()) {
            return;
        }
        // Requests made during loading are ignored, so several taps before the load finishes give
        // a single play.
        if (waitToPlayIdList.containsKey(resId)) {
            return;
        }
        try {
            if (souIdMap.containsKey(resId)) {
                streamIdMap.put(resId, mSoundPool.play(souIdMap.get(resId), 1, 1, 0, 0, 1));
            } else {
                // Loading is asynchronous, so the sample is marked waiting and the completion
                // listener plays it. For example, the first tap on a new sound plays after
                // loading, and later taps play the cached sample at once.
                int sampleId = mSoundPool.load(BBHelper.getAppContext(), resId, 1);
                waitToPlayIdList.put(resId, sampleId);
                souIdMap.put(resId, sampleId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void pause(int resId) {
        // Also cancels a pending first play. A sound never played has no stream id to pause.
        waitToPlayIdList.remove(resId);
        if (streamIdMap.containsKey(resId)) {
            mSoundPool.pause(streamIdMap.get(resId));
        }
    }

    private static class Holder {
        /**
         * Holder idiom: the instance and its SoundPool are created on the first get call, with
         * class initialization running the constructor once.
         */
        private static final BBSoundUtil INSTANCE = new BBSoundUtil();
    }

    public static BBSoundUtil get() {
        return Holder.INSTANCE;
    }

}
