package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static int reportRows() {
        Uri uri = Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName() + ".WMRContentProvider/report_data");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void anExposureMakesAReportRowThatGoingToTheBackgroundPostsAndDeletes() throws Exception {
        server = WmrTesting.server(null);
        WmrTesting.waitForInit();
        String exposed = "{\"ident\":\"ident5\",\"appID\":5,\"placeID\":21,\"recommendID\":3,\"packageNameKey\":\"com.example.app5\"}";
        WMRCoreManager.getInstance().exposureApp(exposed);
        assertEquals(1, reportRows());

        WMRCoreManager.getInstance().intoBackground();
        RecordedRequest report = server.takeRequest();
        assertEquals("/AppPromote/Report", report.getRequestUrl().encodedPath());
        String body = report.getBody().readUtf8();
        assertTrue(body, body.contains("\"appID\":5,\"recommendID\":3") && body.contains("\"stats\":{\"view\":1"));
        AdTestSupport.waitUntil(() -> reportRows() == 0);
    }
}
