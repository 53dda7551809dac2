package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.bridge.YouTubeBridge;
import com.jalnoren.interfaces.plugin.IYouTube;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The YouTube plugin as PluginManager registers it: the game's YouTubeBridge plays the list in the
 * web player (no YouTube app here), and the plugin opens the channel of the language.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    @Test
    public void playYouTubeVideoOpensTheFirstVideoOfTheListAndClosingCallsTheGameBack() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"videoId\":\"first\"},{\"videoId\":\"second\"}]}"));
        server.start();
        App.get().METADATA.putString("YOUTUBE_LIST_URL", server.url("/list").toString());
        Main main = SharjahTesting.startGame().get();
        UnityPlayer.sentMessages.clear();

        YouTubeBridge.playYouTubeVideo("home");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebPlayAct.class.getName(), started.intent.getComponent().getClassName());
        WebPlayAct player = Robolectric.buildActivity(WebPlayAct.class, started.intent).setup().get();
        WebView web = player.findViewById(R.id.wv);
        for (int i = 0; i < 250 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://www.youtube.com/watch?v=first", shadowOf(web).getLastLoadedUrl());
        server.shutdown();

        player.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, UnityPlayer.sentMessages.size());
        assertTrue(UnityPlayer.sentMessages.get(0)[2].contains("PLAY_YOUTUBE_CALLBACK"));
    }

    static String openedChannel() {
        Main main = SharjahTesting.startGame().get();
        ((IYouTube) ServiceRegistry.instance.getService("YouTube")).jumpYouTubeChannel();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebChannelAct.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("URL");
    }
}
