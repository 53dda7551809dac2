package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IAnalytics;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharjahStartTest {

    @Test
    public void theStartRegistersTheModulesOpensTheDbAndStoresTheGameScreensPageView() throws Exception {
        SharjahTesting.startGame().pause().stop().destroy();

        assertTrue(AppModuleManager.get().getModule("Sharjah") instanceof PluginSharjah);
        assertTrue(App.get().getDatabasePath("db_sharjah.db").exists());
        assertTrue(ServiceRegistry.instance.<Object>getService("GoogleAnalytics") instanceof IAnalytics);
        String sessionId = AnalysisHelper.getAiolosAnalysis().getCurrentSessionId();
        assertEquals(36, sessionId.length());

        // the page view is kept in memory; the forced exit writes it to the db
        List<UserBehaviorEntry>[] rows = new List[1];
        await(() -> {
            SharjahAssistHelper.forceAnalyticsTerminate();
            rows[0] = DatabaseManager.where("").find(UserBehaviorEntry.class);
            return !rows[0].isEmpty();
        });
        UserBehaviorEntry pageView = rows[0].get(0);
        assertEquals(sessionId, pageView.getSessionID());
        assertTrue(pageView.getJsonData().contains("\"PageCode\":\"com.ralbetec.jalnoren.Main\""));
    }
}
