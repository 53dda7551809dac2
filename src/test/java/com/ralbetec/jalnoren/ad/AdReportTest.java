package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    @Test
    public void theExitUploadPostsTheBatchDeletesItAndFinishes() throws Exception {
        MockWebServer server = AdTestSupport.server(200, AdTestSupport.placement(21, 2, "", "inter-1"));
        AdTestSupport.useServer(server);
        AdTestSupport.startSdk();
        AdTestSupport.getAds(new AdTestSupport.Events());
        Application app = RuntimeEnvironment.getApplication();
        AdTestSupport.waitUntil(() -> AdStatDao.getInstance(BaseDBHelper.getInstance(app)).queryAll() != null);

        boolean[] finished = new boolean[1];
        JalnoRenAdStrategy.sendDataWhenExit(app, () -> finished[0] = true);
        AdTestSupport.waitUntil(() -> finished[0]);
        assertEquals("GET", server.takeRequest(1, TimeUnit.SECONDS).getMethod());
        RecordedRequest post = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("\"RequestSuccessCount\":1") && body.contains("\"PlaceID\":21"));
        assertNull(AdStatDao.getInstance(BaseDBHelper.getInstance(app)).queryAll());
        server.shutdown();
    }
}
