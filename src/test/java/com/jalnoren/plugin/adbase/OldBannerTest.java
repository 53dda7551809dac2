package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BannerAdManager;
import com.jalnoren.ad.BannerManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.util.AdHelper;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OldBannerTest {

    @Test
    public void closeBannerTakesTheOldSdkBannerAndTheModulesBannerOffTheGameScreen() throws Exception {
        MockWebServer server = AdModulesTest.serveAds(17, AdTestSupport.placement(17, 0, "", "banner-1"));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AdManager.banner.showBanner(main.toString());
        ViewGroup[] adContent = new ViewGroup[1];
        AdTestSupport.waitUntil(() -> (adContent[0] = main.findViewById(R.id.adContentRl)) != null && adContent[0].getChildCount() > 0);
        View sdkBanner = new View(main);
        BannerAdManager.getInstance().registerProvider("3", new BannerAdManager.BannerAdProvider() {
            @Override
            public View bulldAdView() {
                return sdkBanner;
            }

            @Override
            public String getBannerStr() {
                return "sdk";
            }
        });
        BannerAdManager.getInstance().selectBannerProvider("3");
        BannerAdManager.getInstance().showBanner(AdHelper.fallbackPosition);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sdkBanner.getParent());
        UnityPlayer.sentMessages.clear();

        BannerManager.getInstance().closeBanner();
        shadowOf(Looper.getMainLooper()).idle();
        AdTestSupport.waitUntil(() -> adContent[0].getVisibility() == View.GONE);
        assertNull(sdkBanner.getParent());
        assertEquals(List.of("BANNER_SHOW_STATE:0"), AdModulesTest.gameCallbacks());
        server.shutdown();
    }
}
