package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void twentyStoredEventsArePostedAndDeletedOnlyWhenTheServerTakesThem() throws Exception {
        MockWebServer server = SharjahTesting.server("", SharjahTesting.OK);
        for (int rows = 7; rows <= 21; rows += 7) {
            SharjahTesting.recordEvents(7);
            int expected = rows;
            await(() -> behaviorRows() == expected);
        }

        // the 20-row threshold posts them; the error answer keeps them
        RecordedRequest refused = server.takeRequest();
        assertEquals("/ActionData/EventData", refused.getRequestUrl().encodedPath());
        assertTrue(SharjahTesting.body(refused).contains("\"eventCode\":\"event20\""));
        await(() -> !ProcessControl.getDefault().isRejectProcess(UserBehaviorPresenterImpl.class.getName()));
        assertEquals(21, behaviorRows());

        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
        await(() -> behaviorRows() == 0);
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
