package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.AdTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void theGamesInterstitialOpensTheBridgeWhichATapOnTheAdCloses() throws Exception {
        server = AdModulesTest.serveAds(21, AdTestSupport.placement(21, 2, "", "inter-1"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.interstitial.load();
        AdTestSupport.waitUntil(AdManager.interstitial::isLoaded);

        assertTrue(AdManager.interstitial.show(false));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), intent.getComponent().getClassName());
        AdBridgeActivity bridge = Robolectric.buildActivity(AdBridgeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = bridge.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void aLoadedInterstitialIsRefusedInsideItsFirstTime() throws Exception {
        server = AdModulesTest.serveAds(21, AdTestSupport.placement(21, 2, ",\"configValue\":\"{\\\"firstTime\\\":600}\"", "inter-1"));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.interstitial.load();
        AdTestSupport.waitUntil(InterstitialHelp.INSTANCE.getProvider()::isLoaded);

        assertFalse(AdManager.interstitial.show(false));
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
