package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bridge.GoogleAnalyticsBridge;
import com.jalnoren.plugin.aiolos.PluginAiolos;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The platforms behind the analytics facades: the Aiolos module, GrowingIO (absent), Google Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadesTest {

    @Test
    public void theLoadingOverlaysEventsReachAiolosAndAGrowingIOCallEndsQuietly() {
        SharjahTesting.startGame();
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        List<String> events = ((PluginAiolos) AnalysisHelper.getAiolosAnalysis()).events;
        assertTrue(events.contains("recordEvent|D539EAEBB_F825_4E0E_430D_15E66338F798"));
        assertTrue(events.contains("startEvent|J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD"));
        assertTrue(events.contains("endEvent|J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD"));

        GrowingIOAnalysisManager.getInstance().onTrackWithMap("gio", Collections.singletonMap("k", "v"));
    }

    @Test
    public void theGamesScreenAndEventCallsGiveTrackerHits() {
        GoogleAnalyticsBridge.trackScreen("castle");
        GoogleAnalyticsBridge.trackEvent("game", "");
        GoogleAnalyticsBridge.trackCustom("game", "win", "level3");

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(App.get()).newTracker("UA-0000000-0").getHits();
        assertEquals(3, hits.size());
        assertEquals("screenview", hits.get(0).get("type"));
        assertEquals("castle", hits.get(0).get("screenName"));
        assertEquals("11111", hits.get(1).get("action"));
        assertEquals("level3", hits.get(2).get("label"));
    }
}
