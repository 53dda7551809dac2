package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Beside UploadTest and EmptyUploadTest, in its own class (its own JVM): the app's analytics singletons outlive a test in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRoundTest {

    @Test
    public void eachUploadRoundFreesTheLockAndCallsBackOnceWhenItEnds() throws Exception {
        MockWebServer server = SharjahTesting.server(SharjahTesting.OK, SharjahTesting.OK, SharjahTesting.OK);
        UserBehaviorPresenterImpl presenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        AtomicInteger over = new AtomicInteger();
        presenter.setiOnceRequestOverStatusCallBack(over::incrementAndGet);

        // a timed upload finding 200 stored rows wipes them instead of sending them
        List<UserBehaviorEntry> rows = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            UserBehaviorEntry row = new UserBehaviorEntry();
            row.setSessionID("session");
            row.setEventCode("event" + i);
            row.setCreateDate(System.currentTimeMillis());
            rows.add(row);
        }
        SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(rows);
        presenter.upLoadUserBehavior(true);
        assertEquals(0, behaviorRows());
        assertEquals(1, over.get());
        assertFalse(ProcessControl.getDefault().isRejectProcess(UserBehaviorPresenterImpl.class.getName()));

        // 14 rows go in chunks of 5, 5 and 4: all are deleted before the round ends
        BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().setAnalyticeOnceUploadMaxNum(5);
        SharjahTesting.recordEvents(14);
        await(() -> behaviorRows() == 14);
        presenter.upLoadUserBehavior(false);
        await(() -> over.get() > 1);
        assertEquals(0, behaviorRows());
        assertFalse(ProcessControl.getDefault().isRejectProcess(UserBehaviorPresenterImpl.class.getName()));
        assertEquals(3, server.getRequestCount());
        assertEquals(2, over.get());
        server.shutdown();
    }
}
