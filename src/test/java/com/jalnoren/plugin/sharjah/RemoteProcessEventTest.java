package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.junit.Assert.assertEquals;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.base.BBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteProcessEventTest {

    @Test
    public void aCustomReportFromAnotherProcessGoesToTheDbOnlyOnce() throws Exception {
        BBHelper.setProcessName(BBHelper.getPackageName() + ":remote");
        SharjahAssistHelper.customReport("remote", Map.of("n", "0"));
        BBHelper.setProcessName(BBHelper.getPackageName());
        await(() -> behaviorRows() == 1);

        // six events of the main process stay in memory: the remote one is not among them
        SharjahTesting.recordEvents(6);
        Thread.sleep(200);
        assertEquals(1, behaviorRows());
    }
}
