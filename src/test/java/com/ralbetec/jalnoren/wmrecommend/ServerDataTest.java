package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aRequestedPlaceGetsTheServersRecommendationsWithTheirImagesSavedOnAFreshInstall() throws Exception {
        // no birthday stored: the ad age is 0
        server = WmrTesting.server(WmrTesting.answer(21, 7, 8));
        WmrTesting.waitForInit();
        WmrTesting.request(21);

        List<RecommendsData> list = WmrTesting.getData(21, 2, 1, 3);
        assertEquals(2, list.size());
        RecommendsBean bean = list.get(0).getRecommendsBean();
        assertEquals("Server app 7", bean.getAppName());
        assertEquals(21, bean.getPlaces());
        assertEquals(2, bean.getLocalImagePathMap().size());
        for (String path : bean.getLocalImagePathMap().values()) {
            assertArrayEquals(WmrTesting.PNG, Files.readAllBytes(new File(path).toPath()));
        }
        assertTrue(new File(new File(bean.getLocalImagePathMap().get(1)).getParentFile().getParentFile(), "A001_prepared.json").isFile());

        RecordedRequest request = server.takeRequest();
        assertEquals("/AppPromote/Recommends", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"PlaceIDs\":\"21\"") && body.contains("\"AppAge\":0"));
    }

    @Test
    public void aSecondAskWhileThePlacesRequestRunsWaitsForTheServersRecommendations() throws Exception {
        server = WmrTesting.server(WmrTesting.answer(22, 7, 8));
        WmrTesting.waitForInit();
        WmrTesting.request(22);

        Object[] answers = new Object[2];
        for (int i = 0; i < answers.length; i++) {
            int slot = i;
            WMRCoreManager.getInstance().getData(new PlaceConfig(22, List.of(1, 3), 2, 0, ""), new IGetDataCallback() {
                @Override
                public void success(List<RecommendsData> list) {
                    answers[slot] = list.get(0).getRecommendsBean().getAppName();
                }

                @Override
                public void fail(int code, String msg) {
                    answers[slot] = msg;
                }
            });
        }
        AdTestSupport.waitUntil(() -> answers[0] != null && answers[1] != null);
        assertArrayEquals(new Object[]{"Server app 7", "Server app 7"}, answers);
    }
}
