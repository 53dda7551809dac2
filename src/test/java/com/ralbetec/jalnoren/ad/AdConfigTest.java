package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.service.PlacementManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /** The next test starts like a new process, with no placement manager bound to this test's app. */
    @After
    public void dropThePlacementManager() throws Exception {
        Field instance = PlacementManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void placementsArriveFromTheServerAndAfterARestartFromTheCache() throws Exception {
        MockWebServer server = AdTestSupport.server(200, AdTestSupport.placement(17, 0, "", "banner-1"),
                AdTestSupport.placement(21, 2, "", "inter-1"), AdTestSupport.placement(23, 3, "", "reward-1"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        Map<Integer, AdPlacement> placements = AdTestSupport.getAds(new AdTestSupport.Events());
        assertEquals("inter-1", placements.get(21).getAdUnitList().get(0).getUnitId());
        assertEquals(3, placements.size());
        server.shutdown();

        // a new process: the placement manager starts empty and reads the cache file
        Field instance = PlacementManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Map<?, ?>[] last = new Map[1];
        JalnoRenAdStrategy.getLastAds(RuntimeEnvironment.getApplication(), new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> configMap, Map<Integer, AdPlacement> placementMap) {
                last[0] = configMap;
            }

            @Override
            public void onFail(AdError adError) {
            }
        });
        AdTestSupport.waitUntil(() -> last[0] != null);
        assertEquals(3, last[0].size());
        assertTrue(last[0].containsKey(23));
    }

    @Test
    public void aServerErrorGivesOnFail() throws Exception {
        MockWebServer server = AdTestSupport.server(500, AdTestSupport.placement(21, 2, "", "inter-1"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertNull(AdTestSupport.getAds(events));
        assertEquals("fail:101", events.list.get(0));
        server.shutdown();
    }

    @Test
    public void aServerSlowerThanTheRequestTimeoutGivesOnFailInTime() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"places\":[]}").setHeadersDelay(5, TimeUnit.SECONDS));
        server.start();
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        JalnoRenAd.getInstance().getAdConfig().setRequestAdConfigTimeout(500);
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertNull(AdTestSupport.getAds(events));
        assertEquals("fail:301", events.list.get(0));
        server.shutdown();
    }

    @Test
    public void anAdGivenItsPlacementIdBeforeThePlacementsArriveLoadsOnceTheyDo() throws Exception {
        MockWebServer server = AdTestSupport.server(200, AdTestSupport.placement(41, 2, "", "inter-41"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.Events events = new AdTestSupport.Events();
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(41);
        interstitial.setListener(events);

        AdTestSupport.getAds(new AdTestSupport.Events());
        interstitial.load(Robolectric.buildActivity(Activity.class).setup().get());
        events.waitFor("load");
        server.shutdown();
    }
}
