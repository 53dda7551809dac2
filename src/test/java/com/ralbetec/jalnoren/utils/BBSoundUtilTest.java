package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.jalnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BBSoundUtilTest.StreamSoundPool.class)
public class BBSoundUtilTest {

    /**
     * Gives each play its own stream id (from 101, apart from the sample ids) and keeps what is paused.
     */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        static final List<Integer> played = new CopyOnWriteArrayList<>();
        static final List<Integer> paused = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            super._play(soundId, left, right, priority, loop, rate);
            played.add(101 + played.size());
            return played.get(played.size() - 1);
        }

        @Implementation
        protected void pause(int streamId) {
            paused.add(streamId);
        }
    }

    @Test
    public void pausePausesTheStreamTheSoundPlaysOn() throws Exception {
        BBSoundUtil sound = BBSoundUtil.get();
        sound.playSound(R.anim.slide_null);
        sound.playSound(R.anim.fade_in);
        shadowOf(sound.mSoundPool).notifyResourceLoaded(R.anim.fade_in, true);
        for (int i = 0; i < 100 && StreamSoundPool.played.isEmpty(); i++) {
            Thread.sleep(20);
        }

        sound.pause(R.anim.fade_in);
        assertEquals(List.of(101), StreamSoundPool.paused);
    }
}
