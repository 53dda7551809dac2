package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ralbetec.jalnoren.ad.admob.AdmobProvider;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.hybrid.BannerNativeView;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private MockWebServer server;
    private Activity activity;
    private final AdTestSupport.Events events = new AdTestSupport.Events();

    @Before
    public void startWithServer() throws Exception {
        server = AdTestSupport.server(200, AdTestSupport.placement(17, 0, "", "banner-1"),
                AdTestSupport.placement(21, 2, "", "inter-1"), AdTestSupport.placement(23, 3, "", "reward-1"),
                AdTestSupport.placement(53, 5, "", "native-1"),
                AdTestSupport.placement(30, 2, "", "nofill-1", "inter-2"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.getAds(events);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private View topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initMakesTheAdMobProviderWhichInitsWithTheUnitsAppIdAtFirstLoad() {
        AdmobProvider provider = (AdmobProvider) AdProviderLoader.loadAdProvider(activity, AdProviderType.ADMOB);
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(21);
        interstitial.setListener(events);
        interstitial.load(activity);
        events.waitFor("load");
        assertTrue(provider.isInited("app-1"));
    }

    @Test
    public void aBannerStandsInItsContainer() {
        BBanner banner = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        param.setWidth(320);
        param.setHeight(50);
        banner.setParam(param);
        banner.setAdPlacementId(17);
        banner.setListener(events);
        banner.load(activity);
        events.waitFor("load");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(banner.show(activity, container));
        events.waitFor("show");
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void anInterstitialShowsAndClosesOnATap() {
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(21);
        interstitial.setListener(events);
        interstitial.load(activity);
        events.waitFor("load");
        assertTrue(interstitial.show(activity));
        events.waitFor("show");
        View ad = topView();
        ad.performClick();
        events.waitFor("close");
        assertFalse(ad.isAttachedToWindow());
    }

    @Test
    public void aRewardVideoRewardsBeforeItCloses() {
        BRewardVideo rewardVideo = new BRewardVideo();
        rewardVideo.setParam(new AdParam.RewardVideo());
        rewardVideo.setAdPlacementId(23);
        rewardVideo.setListener(events);
        rewardVideo.load(activity);
        events.waitFor("load");
        assertTrue(rewardVideo.show(activity));
        events.waitFor("show");
        topView().performClick();
        events.waitFor("close");
        assertEquals(Arrays.asList("load", "show", "reward", "close"), events.list);
    }

    @Test
    public void aNativeAdShowsItsTemplate() {
        AdTestSupport.Events nativeEvents = new AdTestSupport.Events();
        BNative nativeAd = new BNative();
        AdParam.Native nativeParam = new AdParam.Native();
        nativeParam.setDefaultBaseNativeView(new BannerNativeView());
        nativeAd.setParam(nativeParam);
        nativeAd.setAdPlacementId(53);
        nativeAd.setListener(nativeEvents);
        nativeAd.load(activity);
        nativeEvents.waitFor("load");
        FrameLayout nativeContainer = new FrameLayout(activity);
        activity.setContentView(nativeContainer);
        assertTrue(nativeAd.show(activity, nativeContainer, null));
        nativeEvents.waitFor("show");
        assertEquals("native-1", ((TextView) nativeContainer.findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void aNoFillUnitFallsToTheNext() {
        MobileAds.markNoFill("nofill-1");
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(new AdParam.Interstitial());
        interstitial.setAdPlacementId(30);
        interstitial.setListener(events);
        interstitial.load(activity);
        events.waitFor("load");
        assertEquals("inter-2", events.loaded.getAdUnit().getUnitId());
    }

    @Test
    public void adToolsSayWhenANetworkHasNone() {
        JalnoRenAdStrategy.startAdTools(activity, AdProviderType.ADMOB);
        AdTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Admob 没有自测工具", ShadowToast.getTextOfLatestToast());
        JalnoRenAdStrategy.startAdTools(activity, AdProviderType.CSJ);
        assertEquals("未接入穿山甲自测工具，仅debug版本支持", ShadowToast.getTextOfLatestToast());
    }
}
