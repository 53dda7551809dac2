package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnoren.bridge.VideoViewBridge;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.ralbetec.jalnoren.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's full-screen video: VideoViewBridge → "VideoView" (PluginVideoOl) → FullScreenVideoActivity,
 * whose result goes to the game as PLAY_LOCAL_VIDEO_RESULT.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {

    /** The screen the game opens on the given file, from the game screen */
    private static FullScreenVideoActivity open(String path) {
        UnityPlayer.sentMessages.clear();
        Main main = SharjahTesting.startGame().get();
        VideoViewBridge.playLocalVideo(path);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FullScreenVideoActivity.class, started).setup().get();
    }

    /** The statuses of PLAY_LOCAL_VIDEO_RESULT sent to the game */
    private static List<String> results() {
        List<String> list = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            if (message[2].contains("PLAY_LOCAL_VIDEO_RESULT_STATUS")) {
                list.add(message[2].replaceAll(".*\"params\":\"(-?\\d)\".*", "$1"));
            }
        }
        return list;
    }

    /** One second of silent 8 kHz mono PCM as a WAV file */
    private static String wav() throws IOException {
        File file = File.createTempFile("video", ".wav");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[16000]);
        }
        return file.getPath();
    }

    private static void waitFor(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void playLocalVideoOpensTheScreenAndBackAfterTwoSecondsSendsThree() throws Exception {
        FullScreenVideoActivity screen = open(wav());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, screen.findViewById(R.id.layError).getVisibility());

        screen.onBackPressed();

        assertEquals(List.of("3"), results());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backInsideTheFirstTwoSecondsIsIgnoredAndAMissingFileShowsTheErrorLayerThenBackSendsMinusThree() throws Exception {
        FullScreenVideoActivity screen = open("/no/such/video.mp4");
        screen.onBackPressed();
        assertEquals(List.of(), results());

        waitFor(screen.findViewById(R.id.layError));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layError).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.onBackPressed();
        screen.onBackPressed();

        assertEquals(List.of("-3"), results());
    }
}
