package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WmrExitTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAppsExitUnregistersTheReceiversUploadsTheStatsThenFinishes() throws Exception {
        server = WmrTesting.server(null);
        WmrTesting.waitForInit();
        Application app = RuntimeEnvironment.getApplication();
        ((IWeMediaProvider) AdProviderLoader.loadAdProvider(app, AdProviderType.WEMEDIA)).setRequestList(List.of(21));
        WMRCoreManager.getInstance().exposureApp("{\"ident\":\"i4\",\"appID\":4,\"placeID\":21}");

        boolean[] finished = new boolean[1];
        AdBasePao.Companion.sendDataWhenExit(() -> finished[0] = true);
        AdTestSupport.waitUntil(() -> finished[0]);
        assertEquals(1, server.getRequestCount());
        assertEquals("/AppPromote/Report", server.takeRequest().getRequestUrl().encodedPath());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(wrapper -> wrapper.broadcastReceiver instanceof SystemDownloadReceiver
                || wrapper.broadcastReceiver instanceof SystemInstallOrRemoveReceiver));
    }
}
