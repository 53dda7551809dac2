package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ExitFlushTest {

    @Test
    public void analyticsTerminateUploadsWhatIsPendingThenCallsBack() throws Exception {
        MockWebServer server = SharjahTesting.server(SharjahTesting.OK);
        SharjahTesting.recordEvents(3);
        boolean[] exited = new boolean[1];

        SharjahAssistHelper.analyticsTerminate(() -> exited[0] = true);

        await(() -> exited[0]);
        assertTrue(SharjahTesting.body(server.takeRequest()).contains("\"eventCode\":\"event2\""));
        server.shutdown();
    }
}
