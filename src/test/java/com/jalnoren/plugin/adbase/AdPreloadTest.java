package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.ad.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdPreloadTest {

    @Test
    public void aPaidUserGetsNoPreloadWhenTheConfigArrives() throws Exception {
        BBPayHelper.INSTANCE.setIsUnionVip(true);
        Robolectric.buildActivity(Main.class).setup();
        MockWebServer server = AdModulesTest.serveAds(21, AdTestSupport.placement(17, 0, "", "banner-1"), AdTestSupport.placement(21, 2, "", "inter-1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(InterstitialHelp.INSTANCE.getProvider().getBAd());
        server.shutdown();
    }
}
