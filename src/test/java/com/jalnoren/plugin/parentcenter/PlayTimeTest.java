package com.jalnoren.plugin.parentcenter;

import static android.os.Looper.getMainLooper;
import static com.jalnoren.plugin.parentcenter.PcServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.contract.ParentCenterController;
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Play time as the game reports it to the "ParentCenter" service: foreground, background. The area's
 * clock is the looper's (instrumented), so a test can let 40 s pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jalnoren.plugin.parentcenter")
public class PlayTimeTest {

    private static List<String> uploads() {
        return PcServer.requests.stream().filter(r -> "/Course/subCounrseInfo".equals(r.getPath()))
                .map(r -> URLDecoder.decode(r.getBody().clone().readUtf8(), StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    @Test
    public void inTheBackgroundScoredPlayTimeIsPostedAndRemovedAndRecordsOf30sOrLessAreDropped() throws Exception {
        ParentCenterController pc = PcServer.start();
        PcServer.signIn(pc);

        pc.setApplicationBroughtToBackground(false);
        waitFor(() -> GameTimeStore.INSTANCE.getGameTimes().values().stream().anyMatch(g -> "1".equals(g.type)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        pc.setApplicationBroughtToBackground(true);
        waitFor(() -> GameTimeStore.INSTANCE.getGameTimes().isEmpty());
        assertEquals(1, uploads().size());
        String data = uploads().get(0);
        // 40 s of play: one game of subject 1, one point
        assertTrue(data, data.contains("\"subject_1\":{\"score\":\"1\",\"num\":\"1\",\"time\":\"40"));
        assertTrue(data.contains("\"subject_2\":{\"score\":\"0\",\"num\":\"0\",\"time\":\"0\"}"));
        assertTrue(data.contains("\"tel\":\"" + PcServer.PHONE + "\""));

        pc.setApplicationBroughtToBackground(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        pc.setApplicationBroughtToBackground(true);
        assertTrue(GameTimeStore.INSTANCE.getGameTimes().isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, uploads().size());
    }
}
