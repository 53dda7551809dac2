package com.jalnoren.plugin.sharjah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void aPushClickIsPosted() throws Exception {
        MockWebServer server = SharjahTesting.server(SharjahTesting.OK);

        SharjahAssistHelper.submitPushClick("plan-7");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ActionData/PushClick", request.getRequestUrl().encodedPath());
        assertTrue(SharjahTesting.body(request).contains("plan-7"));
        server.shutdown();
    }
}
