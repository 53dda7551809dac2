package com.jalnoren.plugin.ninelogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.WmrTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import a.a.a.a.a.b.PlaceRequestRegistry;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WallTest.PortraitApp.class)
public class WallTest {
    private MockWebServer adServer;
    private MockWebServer recommender;

    /** A portrait game (meta-data SCREEN_VERTICAL): its wall is the nine icons. */
    public static class PortraitApp extends App {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
                    .putBoolean("SCREEN_VERTICAL", true);
            super.onCreate();
        }
    }

    @After
    public void stopServers() throws Exception {
        adServer.shutdown();
        recommender.shutdown();
    }

    @Test
    public void theWallShowsTheRecommendersNineDefaultIconsAndATapOpensTheAppsMarketLink() throws Exception {
        String wallPlacement = AdTestSupport.placement(10001, 5, "", "wall-1").replace("ADMOB", "WEMEDIA");
        adServer = AdTestSupport.server(200, wallPlacement);
        AdTestSupport.useServer(adServer);
        recommender = WmrTesting.server(null);
        WmrTesting.waitForInit();
        AdBasePao.Companion.requestAdConfig();
        AdTestSupport.waitUntil(() -> PlaceRequestRegistry.INSTANCE.requestPlaceIds.contains(10001));

        NineLogoActivity wall = Robolectric.buildActivity(NineLogoActivity.class).setup().get();
        LogoTagView[] icons = new LogoTagView[9];
        AdTestSupport.waitUntil(() -> wall.findViewById(R.id.nine_logo_icon9) != null);
        for (int i = 0; i < 9; i++) {
            icons[i] = wall.findViewById(wall.getResources().getIdentifier("nine_logo_icon" + (i + 1), "id", wall.getPackageName()));
            assertNotNull(((ImageView) icons[i].findViewById(R.id.ivIcon)).getDrawable());
        }
        assertEquals(List.of(10001), List.copyOf(PlaceRequestRegistry.INSTANCE.requestPlaceIds));

        icons[0].performClick();
        AdTestSupport.waitUntil(() -> shadowOf(wall.getApplication()).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.recommend1", shadowOf(wall.getApplication()).getNextStartedActivity().getDataString());
    }
}
