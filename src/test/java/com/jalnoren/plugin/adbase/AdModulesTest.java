package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.ninelogo.PluginNineLogo;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdModulesTest {
    private MockWebServer server;

    /** The ad server with these placements; the module asks it for its config and gets (a new) placement id. */
    public static MockWebServer serveAds(int id, String... placements) throws Exception {
        MockWebServer server = AdTestSupport.server(200, placements);
        AdTestSupport.useServer(server);
        Object old = AdBaseManager.INSTANCE.getAdPlacement(id);
        AdBasePao.Companion.requestAdConfig();
        AdTestSupport.waitUntil(() -> AdBaseManager.INSTANCE.getAdPlacement(id) != null && AdBaseManager.INSTANCE.getAdPlacement(id) != old);
        return server;
    }

    /** The game callbacks sent so far, each as actionType:params. */
    public static List<String> gameCallbacks() {
        List<String> list = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            list.add(message[2].replaceAll(".*\"actionType\":\"(\\w+)\"(.*\"params\":\"(\\w+)\")?.*", "$1:$3"));
        }
        return list;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void appCreatesTheAdAndWallModules() {
        assertTrue(AppModuleManager.get().getModule("AdBase") instanceof PluginAdBase);
        assertTrue(AppModuleManager.get().getModule("NineLogo") instanceof PluginNineLogo);
    }

    @Test
    public void theGamesBannerShowsInMainAndItsStateGoesBackToTheGame() throws Exception {
        server = serveAds(17, AdTestSupport.placement(17, 0, "", "banner-1"));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UnityPlayer.sentMessages.clear();

        AdManager.banner.showBanner(main.toString());
        ViewGroup[] adContent = new ViewGroup[1];
        AdTestSupport.waitUntil(() -> (adContent[0] = main.findViewById(R.id.adContentRl)) != null && adContent[0].getChildCount() > 0);
        assertEquals(View.VISIBLE, adContent[0].getVisibility());
        assertEquals(List.of("BANNER_SHOW_STATE:1"), gameCallbacks());

        AdManager.banner.removeBanner(main.toString());
        AdTestSupport.waitUntil(() -> adContent[0].getVisibility() == View.GONE);
        assertEquals(List.of("BANNER_SHOW_STATE:1", "BANNER_SHOW_STATE:0"), gameCallbacks());
    }

    @Test
    public void theExitUploadFinishes() {
        boolean[] finished = new boolean[1];
        AdBasePao.Companion.sendDataWhenExit(() -> finished[0] = true);
        AdTestSupport.waitUntil(() -> finished[0]);
    }

    @Test
    public void adsWaitTheirTimeAfterTheFirstActivation() throws Exception {
        server = serveAds(17, AdTestSupport.placement(17, 0, "", "banner-1"), AdTestSupport.placement(41, 0, ",\"useDuration\":5", "banner-2"));
        assertTrue(AdBasePao.Companion.isAdCanLoad(17));
        assertFalse(AdBasePao.Companion.isAdCanLoad(41));
    }
}
