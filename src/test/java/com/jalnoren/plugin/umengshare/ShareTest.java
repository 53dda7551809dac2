package com.jalnoren.plugin.umengshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bridge.UmengShareBridge;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.jalnoren.plugin.umengshare.a.ShareHelper;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Sharing as the app starts it: PluginUmengShare fetches the app keys (a local server as BASE_URL),
 * configures ShareHelper and serves the game's UmengShareBridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShareTest.KeyServerApp.class)
public class ShareTest {
    static MockWebServer server;

    /** The app with BASE_URL on a local key server, set before its modules start (the first app of the JVM starts them) */
    public static class KeyServerApp extends App {
        @Override
        public void onCreate() {
            try {
                if (server == null) {
                    server = new MockWebServer();
                    server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"wxAppId\":\"wx-id\",\"wxAppSecret\":\"wx-secret\","
                            + "\"sinaAppId\":\"sina-id\",\"sinaAppSecret\":\"sina-secret\"}]}"));
                    server.start();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                    .applicationInfo.metaData.putString("BASE_URL", server.url("/").toString());
            super.onCreate();
        }
    }

    @Test
    public void theStartFetchesTheKeysAndConfiguresWeChatAndSinaWithIdBeforeSecret() throws Exception {
        for (int i = 0; i < 250 && !UmengShareBridge.isDataComplete(3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(UmengShareBridge.isDataComplete(3));
        assertEquals("/api.php/v4/get_app_key", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertArrayEquals(new String[]{"sina-id", "sina-secret", "http://sns.whalecloud.com"}, PlatformConfig.configs.get(SHARE_MEDIA.SINA));
    }

    @Test
    public void theShareBoardGetsAWebCardAndTheResultReachesTheListenerAs200() {
        SharjahTesting.startGame();
        List<String> results = new ArrayList<>();
        UmengShareBridge.openShareWithImagePath(new int[]{22, 23}, "Title", "Play with us", "", "https://example.com/game",
                (platform, code, msg) -> results.add(platform + ":" + code));
        assertEquals("https://example.com/game", ((UMWeb) ShareAction.last.getMedia()).getUrl());

        ShareAction.last.deliverResult();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("22:200"), results);
    }

    @Test
    public void aDirectShareWithALinkKeepsItsWebCard() {
        SharjahTesting.startGame();
        ShareHelper.getInstance().shareToPlatform("Play with us", "", "Title", "https://example.com/game", 22, (platform, code, msg) -> { });
        assertEquals("https://example.com/game", ((UMWeb) ShareAction.last.getMedia()).getUrl());
    }
}
