package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.utils.RxBus;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private MockWebServer server;
    private Activity game;
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void loadRewardVideo() throws Exception {
        server = AdModulesTest.serveAds(23, AdTestSupport.placement(23, 3, "", "reward-1"));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.rewordVideo.load();
        AdTestSupport.waitUntil(AdManager.rewordVideo::isLoaded);
        RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class).subscribe(results::add);
        UnityPlayer.sentMessages.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aWatchedRewardVideoRewardsTheGameThenCloses() {
        ViewGroup content = game.findViewById(android.R.id.content);
        AdManager.rewordVideo.show(false, false);
        AdTestSupport.waitUntil(() -> content.getChildCount() > 0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        AdTestSupport.waitUntil(() -> !results.isEmpty());

        assertEquals(List.of(true), results);
        assertEquals(List.of("REWARD_INCENTIVE_VIDEO_BACK:1", "REWARD_CALLBACK_CLOSE_NAME:"), AdModulesTest.gameCallbacks());
    }

    @Test
    public void withoutNetworkNoRewardVideoShowsWhenTheGameAsksForTheCheck() {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ViewGroup content = game.findViewById(android.R.id.content);
        AdManager.rewordVideo.show(true, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(game.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, content.getChildCount());
        assertEquals(List.of(false), results);
        assertEquals(List.of("REWARD_INCENTIVE_VIDEO_BACK:0", "REWARD_CALLBACK_CLOSE_NAME:"), AdModulesTest.gameCallbacks());
    }
}
