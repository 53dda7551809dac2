package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CustomEventTest {

    @Test
    public void everySeventhRecordedEventWritesTheSevenToTheDb() throws Exception {
        SharjahTesting.recordEvents(6);
        Thread.sleep(200);
        assertEquals(0, behaviorRows());

        SharjahTesting.recordEvents(1);
        await(() -> behaviorRows() == 7);
    }

    @Test
    public void twentyOneEventsInOneBurstAreAllStored() throws Exception {
        // the third seven reach the 20-row upload threshold: the error answer keeps them
        MockWebServer server = SharjahTesting.server("");
        SharjahTesting.recordEvents(21);
        await(() -> behaviorRows() == 21);
        server.shutdown();
    }
}
