package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.internal.hybrid.SplashNativeView;
import com.ralbetec.jalnoren.ad.strategy.api.BSplash;
import com.ralbetec.jalnoren.wmrecommend.WmrTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WeMediaAdTest {
    private MockWebServer adServer;
    private MockWebServer recommender;

    @After
    public void stopServers() throws Exception {
        adServer.shutdown();
        recommender.shutdown();
    }

    @Test
    public void aWeMediaSplashUnitShowsTheRecommendersDefaultDataInItsTemplate() throws Exception {
        AdTestSupport.Events events = new AdTestSupport.Events();
        adServer = AdTestSupport.server(200, AdTestSupport.placement(10001, 1, "", "wemedia-1")
                .replace("\"adProviderType\":\"ADMOB\"", "\"adProviderType\":\"WEMEDIA\",\"hybridType\":1"));
        AdTestSupport.useServer(adServer);
        recommender = WmrTesting.server(null);
        WmrTesting.waitForInit();
        AdTestSupport.getAds(events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BSplash splash = new BSplash();
        AdParam.Splash param = new AdParam.Splash();
        param.setDefaultBaseNativeView(new SplashNativeView());
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setPlaceId(10001);
        weMediaAdParam.setImageType(WeMediaAdParam.ImageType.LOGO);
        param.setWeMediaAdParam(weMediaAdParam);
        splash.setParam(param);
        splash.setAdPlacementId(10001);
        splash.setListener(events);
        splash.load(activity);
        events.waitFor("load");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(splash.show(activity, container));
        events.waitFor("show");
        assertEquals("App 1", ((TextView) container.findViewById(R.id.tv_title)).getText().toString());
    }
}
