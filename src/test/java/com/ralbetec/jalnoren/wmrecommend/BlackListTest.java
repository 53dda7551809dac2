package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static List<Integer> appIds(List<RecommendsData> list) {
        return list.stream().map(data -> data.getRecommendsBean().getAppID()).collect(Collectors.toList());
    }

    @Test
    public void anAppShownItsShowTimesIsNoLongerReturned() throws Exception {
        server = WmrTesting.server(WmrTesting.answer(21, 7, 8).replace("\"key\":", "\"showTimes\":1,\"key\":"));
        WmrTesting.waitForInit();
        WmrTesting.request(21);
        List<RecommendsData> list = WmrTesting.getData(21, 2, 1, 3);
        assertEquals(List.of(7, 8), appIds(list));

        list.get(0).getIRecommendsAppCallback().onShow(list.get(0).getRecommendsBean());
        AdTestSupport.waitUntil(() -> appIds(WmrTesting.getData(21, 2, 1, 3)).equals(List.of(8)));
    }
}
