package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = DefaultDataTest.TestModeApp.class)
public class DefaultDataTest {
    private MockWebServer server;

    /** The app started with the recommender's test mode: adb shell setprop debug.wmr.jalnoren.mode 1. */
    public static class TestModeApp extends App {
        @Override
        public void onCreate() {
            ShadowSystemProperties.override("debug.wmr.jalnoren.mode", "1");
            super.onCreate();
        }
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void inTestModeARequestedPlaceGetsTheAssetsDefaultDataAndTheServerIsNotAsked() throws Exception {
        server = WmrTesting.server(WmrTesting.answer(10001, 7));
        WmrTesting.waitForInit();
        WmrTesting.request(10001);

        List<RecommendsData> list = WmrTesting.getData(10001, 9, 3);
        assertEquals(9, list.size());
        RecommendsBean bean = list.get(0).getRecommendsBean();
        assertEquals("App 1", bean.getAppName());
        assertEquals("res/img/xx/g/recommend/logo_1.png", bean.getLocalImagePath());
        assertEquals(true, bean.isDefaultData());
        assertEquals(0, server.getRequestCount());
    }
}
