package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The rules the shop's jobs rest on: the pay state, the goods cache, the price of a bundle with
 * one module left, and the sort of free configs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    /** A bundle (201: m1 and m2) and its two single goods (101: m1, 102: m2). */
    private static final String GOODS = "{\"resultCode\":\"0\",\"data\":{\"inAppGoodsInfoList\":["
            + "{\"goodsID\":201,\"goodsName\":\"Pack\",\"description\":\"\",\"goodsType\":1,\"moduleIDList\":[\"m1\",\"m2\"],\"inAppProductID\":\"sku_pack\"},"
            + "{\"goodsID\":101,\"goodsName\":\"Cars\",\"description\":\"\",\"goodsType\":0,\"moduleIDList\":[\"m1\"],\"inAppProductID\":\"sku_cars\"},"
            + "{\"goodsID\":102,\"goodsName\":\"Trains\",\"description\":\"\",\"goodsType\":0,\"moduleIDList\":[\"m2\"],\"inAppProductID\":\"sku_trains\"}]}}";
    private final AtomicInteger requests = new AtomicInteger();
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.incrementAndGet();
                return new MockResponse().setBody(GOODS);
            }
        });
        server.start();
        App.get().METADATA.putString("ESHOP_BASE_URL", server.url("/").toString());
    }

    private static EshopPayDataBean bean(String moduleId) {
        EshopPayDataBean bean = new EshopPayDataBean();
        bean.setModuleIdList(new ArrayList<>(List.of(moduleId)));
        bean.setPayState(4);
        return bean;
    }

    @Test
    public void payStateIsNotVipThenBoughtLimitedFreeOrFreeTry() {
        EshopPayManager pay = EshopPayManager.get();
        // the international app has no VIP: an unbought goods stays locked
        assertEquals(4, pay.checkPayState(bean("m7")));

        EshopPayDataBean limited = bean("m7");
        GoodsFreeConfigBean free = new GoodsFreeConfigBean();
        free.setFreeType(0);
        free.setStartDate(System.currentTimeMillis() - 60_000);
        free.setEndDate(System.currentTimeMillis() + 60_000);
        limited.setFreeConfig(free);
        assertEquals(1, pay.checkPayState(limited));
        free.setEndDate(System.currentTimeMillis() - 1);
        assertEquals(4, pay.checkPayState(limited));

        EshopPayDataBean tryable = bean("m7");
        GameFreeConfigBean freeTry = new GameFreeConfigBean();
        freeTry.setUnlockType(1);
        tryable.setLocalFreeConfig(freeTry);
        assertEquals(6, pay.checkPayState(tryable));

        pay.updatePurchasedModuleId("m7");
        assertEquals(3, pay.checkPayState(tryable));
        assertEquals(3, pay.checkPayState(limited));
    }

    @Test
    public void goodsAreFetchedAgainOnlyAfterTenMinutes() throws Exception {
        startServer();
        AtomicReference<InAppProductBean> got = new AtomicReference<>();
        InAppDataRepository.get().getInAppGoods(p -> {
            got.set(p);
            return null;
        }, false);
        ShopTestSupport.waitFor(() -> got.get() != null);
        got.set(null);
        InAppDataRepository.get().getInAppGoods(p -> {
            got.set(p);
            return null;
        }, false);
        assertEquals(3, got.get().getInAppGoodsInfoList().size());
        assertEquals(1, requests.get());

        Field last = InAppDataRepository.class.getDeclaredField("lastSuccessTime");
        last.setAccessible(true);
        last.setLong(InAppDataRepository.get(), System.currentTimeMillis() - 10 * 60 * 1000L - 1);
        got.set(null);
        InAppDataRepository.get().getInAppGoods(p -> {
            got.set(p);
            return null;
        }, false);
        ShopTestSupport.waitFor(() -> got.get() != null);
        assertEquals(2, requests.get());
    }

    @Test
    public void aBundleWithOneModuleLeftPaysForThatModule() throws Exception {
        startServer();
        AtomicInteger loaded = new AtomicInteger();
        EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(new EshopRemoteManager.RequestListener() {
            @Override
            public void onSuccess() {
                loaded.incrementAndGet();
            }

            @Override
            public void onFail() {
            }
        });
        ShopTestSupport.waitFor(() -> loaded.get() == 1);
        EshopPayManager.get().updatePurchasedModuleId("m1");
        EshopPayDataBean pack = PayDataFactory.get().create().createData("201");
        assertEquals("m2", pack.getModuleId());
        assertEquals("sku_trains", pack.getSku());
    }

    @Test
    public void theHigherSortIndexOfAFreeConfigWins() {
        GoodsFreeConfigBean config = new GoodsFreeConfigBean();
        config.setFreeConfig("[{\"DemosType\":\"2\",\"SortIndex\":1},{\"DemosType\":\"2\",\"SortIndex\":5}]");
        assertEquals(5, config.getFreeConfig(2).getSortIndex());
    }
}
