package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.PlacementImpressionDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdLimitTest {

    private static BInterstitial loadInterstitial(Activity activity, int placementId, AdTestSupport.Events events) {
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(placementId);
        interstitial.setListener(events);
        interstitial.load(activity);
        events.waitFor("load");
        return interstitial;
    }

    @Test
    public void withShowLimitDayOneTheSecondShowIsRefused() throws Exception {
        MockWebServer server = AdTestSupport.server(200, AdTestSupport.placement(21, 2, ",\"showLimitDay\":1", "inter-1"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.getAds(new AdTestSupport.Events());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, JalnoRenAdStrategy.getBPlacementConfig("21").canShowTimesByDay);

        AdTestSupport.Events first = new AdTestSupport.Events();
        BInterstitial interstitial = loadInterstitial(activity, 21, first);
        assertTrue(interstitial.show(activity));
        first.waitFor("show");
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        AdTestSupport.waitUntil(() -> JalnoRenAdStrategy.getBPlacementConfig("21").canShowTimesByDay == 0);

        AdTestSupport.Events second = new AdTestSupport.Events();
        interstitial = loadInterstitial(activity, 21, second);
        assertFalse(interstitial.show(activity));
        assertTrue(second.list.contains("fail:507"));
        server.shutdown();
    }

    @Test
    public void theHourCapResetsWithTheHour() throws Exception {
        MockWebServer server = AdTestSupport.server(200, AdTestSupport.placement(22, 2, ",\"showLimitHour\":1", "inter-3"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.getAds(new AdTestSupport.Events());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a show in the last hour reached the cap of one
        long lastHour = System.currentTimeMillis() - 3600_000L;
        PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
        info.unitId = "inter-3";
        info.dateTimeFormat = new SimpleDateFormat("yyyyMMdd").format(new Date(lastHour));
        info.hourTimeFormat = new SimpleDateFormat("yyyyMMddHH").format(new Date(lastHour));
        info.dayShowCount = 1;
        info.hourShowCount = 1;
        info.showTime = lastHour;
        PlacementImpressionDao.getInstance(BaseDBHelper.getInstance(activity)).insertOrUpdate(2, "22", info);

        assertEquals(1, JalnoRenAdStrategy.getBPlacementConfig("22").canShowTimesByHour);
        AdTestSupport.Events events = new AdTestSupport.Events();
        assertTrue(loadInterstitial(activity, 22, events).show(activity));
        server.shutdown();
    }
}
