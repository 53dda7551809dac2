package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BroadcastUploadTest {

    @Test
    public void aCookieChangeAndTheHomeKeyEachUploadThePendingEvents() throws Exception {
        SharjahTesting.startGame();
        MockWebServer server = SharjahTesting.server(SharjahTesting.OK, SharjahTesting.OK);

        SharjahTesting.recordEvents(1);
        App.get().sendBroadcast(new Intent("com.android.cookie.changed"));
        await(() -> server.getRequestCount() == 1);
        assertTrue(SharjahTesting.body(server.takeRequest()).contains("\"eventCode\":\"event0\""));
        await(() -> SharjahTesting.behaviorRows() == 0);

        SharjahTesting.recordEvents(1);
        App.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        await(() -> server.getRequestCount() == 2);
        assertTrue(SharjahTesting.body(server.takeRequest()).contains("\"eventCode\":\"event1\""));
        server.shutdown();
    }
}
