package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
