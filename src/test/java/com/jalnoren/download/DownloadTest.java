package com.jalnoren.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.aiolos.PluginAiolos;
import com.jalnoren.util.MarketLauncher;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final byte[] DATA = new byte[40 * 1024];

    static {
        new Random(1).nextBytes(DATA);
    }

    /**
     * Serves DATA from the offset its RANGE header names, slowly enough to pause in between.
     */
    private static MockWebServer server() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                int from = Integer.parseInt(request.getHeader("RANGE").replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(from == 0 ? 200 : 206)
                        .setBody(new Buffer().write(DATA, from, DATA.length - from))
                        .throttleBody(4096, 50, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        return server;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void threadDownloadWritesTheFileAndCompletes() throws Exception {
        MockWebServer server = server();
        File dir = new File(App.get().getCacheDir(), "dl");
        DownloadInfo info = DownloadManager2.getInstance().createInfo(server.url("/pack.zip").toString(), "zip", "pack", dir.getPath());

        DownloadManager2.getInstance().startThreadDownload(info, null);

        await(() -> info.state == DownloadManager2.STATE_COMPLETE);
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "pack.zip").toPath()));
        server.shutdown();
    }

    @Test
    public void aPausedDownloadResumesFromWhereItStopped() throws Exception {
        MockWebServer server = server();
        File dir = new File(App.get().getCacheDir(), "dl");
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadInfo info = manager.createInfo(server.url("/movie.mp4").toString(), "mp4", "movie", dir.getPath());
        Thread test = Thread.currentThread();
        CountDownLatch stopped = new CountDownLatch(1);
        manager.addObserver(changed -> {
            if (changed == info && changed.state == DownloadManager2.STATE_PAUSED && Thread.currentThread() != test) {
                stopped.countDown();
            }
        });

        manager.startThreadDownload(info, null);
        await(() -> info.curSize > 0);
        manager.pauseByKey(info.path);
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        long done = info.curSize;
        assertTrue(done < DATA.length);

        manager.startThreadDownload(info, null);
        await(() -> info.state == DownloadManager2.STATE_COMPLETE);
        server.takeRequest();
        assertEquals("bytes=" + done + "-", server.takeRequest().getHeader("RANGE"));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "movie.mp4").toPath()));
        server.shutdown();
    }

    @Test
    public void aResumeThatTheServerAnswersInFullRewritesTheFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(DATA)));
        server.start();
        File dir = new File(App.get().getCacheDir(), "dl");
        dir.mkdirs();
        Files.write(new File(dir, "full").toPath(), Arrays.copyOf(DATA, 1000));
        DownloadInfo info = DownloadManager2.getInstance().createInfo(server.url("/full.zip").toString(), "zip", "full", dir.getPath());

        DownloadManager2.getInstance().startThreadDownload(info, null);

        await(() -> info.state == DownloadManager2.STATE_COMPLETE);
        assertEquals("bytes=1000-", server.takeRequest().getHeader("RANGE"));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "full.zip").toPath()));
        server.shutdown();
    }

    @Test
    public void startingARunningDownloadAgainLeavesItToFinishAlone() throws Exception {
        MockWebServer server = server();
        File dir = new File(App.get().getCacheDir(), "dl");
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadInfo info = manager.createInfo(server.url("/twice.zip").toString(), "zip", "twice", dir.getPath());

        manager.startThreadDownload(info, null);
        await(() -> info.curSize > 0);
        manager.startThreadDownload(info, null);

        await(() -> info.state == DownloadManager2.STATE_COMPLETE);
        assertEquals(1, server.getRequestCount());
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "twice.zip").toPath()));
        server.shutdown();
    }

    @Test
    public void aDownloadCallbackRunsOnTheMainThreadAndHearsTheEndOnce() throws Exception {
        MockWebServer server = server();
        File dir = new File(App.get().getCacheDir(), "dl");
        DownloadInfo info = DownloadManager2.getInstance().createInfo(server.url("/clip.mp4").toString(), "mp4", "clip", dir.getPath());
        List<Thread> threads = new CopyOnWriteArrayList<>();
        List<Integer> states = new CopyOnWriteArrayList<>();

        DownloadManager2.getInstance().startThreadDownload(info, changed -> {
            threads.add(Thread.currentThread());
            states.add(changed.state);
        });
        await(() -> info.state == DownloadManager2.STATE_COMPLETE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.nCopies(threads.size(), Thread.currentThread()), threads);
        assertEquals(1, Collections.frequency(states, DownloadManager2.STATE_COMPLETE));
        server.shutdown();
    }

    @Test
    public void aMarketDownloadEnqueuesTheApkAsksToInstallItAndRecordsTheDownloadEvents() throws Exception {
        MarketLauncher.openAppDetailFallback("http://apps.example/game.apk", "com.example.game", "Game", "16|1", 1);

        DownloadManager system = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = system.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(id));
        assertEquals("http://apps.example/game.apk", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/apks/com.example.game.apk"));
        assertEquals("Game", request.getTitle());
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), DATA);
        App.get().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        List<String> events = ((PluginAiolos) AnalysisHelper.getAiolosAnalysis()).events;
        // market ad 16|1: download started, downloaded, install asked
        assertEquals(List.of("recordEvent|7212A43813D42ADA2C0E5FC24C74A4EF|", "recordEvent|83EF66D866A4CD449DF49E66A2CD20CA|",
                "recordEvent|333A15A044209678BE5ACE259CB5372A|"), events.stream().filter(e -> e.endsWith("|")).collect(Collectors.toList()));
    }

    @Test
    public void aMarketDownloadWithAListenerAfterAPlainOneTellsThatListenerAndLeavesTheInstallToIt() throws Exception {
        MarketLauncher.openAppDetailFallback("http://apps.example/first.apk", "com.example.first", "First", "16|1", 1);
        List<String> heard = new ArrayList<>();
        MarketLauncher.openAppDetailWithCallback("http://apps.example/game.apk", "com.example.game", "Game", "16|1", new DownloadListener() {
            @Override
            public void onDownloadStart(DownloadInfo2 info) {
                heard.add("start");
            }

            @Override
            public void onDownloadComplete(DownloadInfo2 info) {
                heard.add("complete");
            }

            @Override
            public void onDownloadFailed(DownloadInfo2 info) {
                heard.add("failed");
            }
        });

        DownloadManager system = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = system.query(new DownloadManager.Query());
        long id = -1;
        while (enqueued.moveToNext()) {
            long row = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
            if ("http://apps.example/game.apk".equals(shadowOf(shadowOf(system).getRequest(row)).getUri().toString())) {
                id = row;
            }
        }
        File apk = new File(shadowOf(shadowOf(system).getRequest(id)).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), DATA);
        App.get().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "complete"), heard);
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }
}
