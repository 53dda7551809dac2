package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Beside CustomEventTest, in its own class (its own JVM): the app's analytics singletons outlive a test in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBurstTest {

    @Test
    public void twentyOneEventsInOneBurstAreAllStored() throws Exception {
        // the third seven reach the 20-row upload threshold: the error answer keeps them
        MockWebServer server = SharjahTesting.server("");
        SharjahTesting.recordEvents(21);
        await(() -> behaviorRows() == 21);
        server.shutdown();
    }
}
