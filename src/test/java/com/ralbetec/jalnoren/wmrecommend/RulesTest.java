package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void aConfigWithoutChannelIsRefusedWithAToast() {
        WMRConfig config = new WMRConfig();
        config.setContext(RuntimeEnvironment.getApplication());
        config.setAiolosProductId(1);
        config.setBusinessId(1);
        WMRCoreImpl core = new WMRCoreImpl();
        core.init(config);
        AdTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("渠道channel不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(core.isInit);
    }

    @Test
    public void aPlaceTheAdModuleDidNotRequestGetsNoAnswer() throws Exception {
        server = WmrTesting.server(null);
        WmrTesting.waitForInit();
        WmrTesting.request(21);
        String[] answers = new String[2];
        for (int placeId : new int[]{21, 30}) {
            WMRCoreManager.getInstance().getData(new PlaceConfig(placeId, List.of(1), 1, 0, ""), new IGetDataCallback() {
                @Override
                public void success(List<RecommendsData> list) {
                    answers[placeId == 21 ? 0 : 1] = "data";
                }

                @Override
                public void fail(int code, String msg) {
                    answers[placeId == 21 ? 0 : 1] = "fail " + code;
                }
            });
        }
        AdTestSupport.waitUntil(() -> answers[0] != null);
        assertEquals("fail 10001", answers[0]);
        assertNull(answers[1]);
    }
}
