package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.jalnoren.app.App;
import com.jalnoren.bridge.DownloadBridge;
import com.jalnoren.bridge.WebViewBridge;
import com.jalnoren.plugin.remoteconfig.PluginRemoteConfig;
import com.jalnoren.util.SharedPrefs;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The core's modules as the manifest creates them: remote config, web links, resource download.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreModulesTest {

    @Test
    public void aRemoteConfigCallbackHearsTheFetchFailed() throws Exception {
        PluginRemoteConfig remoteConfig = (PluginRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
        BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(1);
        remoteConfig.addRemoteConfigCallback("com.example.game", results::add);

        remoteConfig.initSDK();

        assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));
        assertFalse(remoteConfig.getBooleanConfig("any"));
    }

    @Test
    public void remoteConfigCallbacksThatUnregisterOnTheResultAllHearIt() throws Exception {
        PluginRemoteConfig remoteConfig = (PluginRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
        BlockingQueue<String> heard = new ArrayBlockingQueue<>(2);
        for (String game : new String[]{"com.example.a", "com.example.b"}) {
            remoteConfig.addRemoteConfigCallback(game, success -> {
                heard.add(game);
                remoteConfig.removeRemoteConfigCallback(game);
            });
        }

        remoteConfig.initSDK();

        assertNotNull(heard.poll(5, TimeUnit.SECONDS));
        assertNotNull(heard.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void praiseOpensTheAppsMarketPage() {
        WebViewBridge.giveMePraise("com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDownloadedResourceIsUnzippedIntoItsFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("levels/one.txt"));
            out.write("castle".getBytes(StandardCharsets.UTF_8));
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        File dir = new File(App.get().getCacheDir(), "res");

        DownloadBridge.downloadFromServer(server.url("/pack.zip").toString(), dir.getPath(), "zip");
        for (int i = 0; i < 100 && !"100".equals(SharedPrefs.getString2("progress", "")); i++) {
            Thread.sleep(50);
        }
        DownloadBridge.unZip(dir.getPath());

        assertEquals("castle", new String(Files.readAllBytes(new File(dir, "resource/levels/one.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "resource.zip").exists());
        assertEquals("1", SharedPrefs.getString2("unzip_Status", ""));
        server.shutdown();
    }

    @Test
    public void gameAssetsDownloadTaskChainsItsListeners() {
        assertNotNull(GameAssetsManager.get().download("level1")
                .addOnStateUpdateListener(null).addOnCompleteListener(null).addOnFailureListener(null));
    }
}
