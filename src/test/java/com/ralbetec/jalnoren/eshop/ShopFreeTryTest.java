package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A direct free try from the shop home: the game gets the pay-succeed result of the try's unlock type
 * and the shop closes unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFreeTryTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        ShopManager.INSTANCE.clearData();
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void aDirectFreeTryGivesTheGameItsUnlockType() throws Exception {
        server = ShopTestSupport.server(new AtomicBoolean(true), new CopyOnWriteArrayList<>());
        EshopActivity shop = ShopTestSupport.openShop(server, "{\"goodsId\":\"101\",\"unlockType\":1,\"isLocked\":true,"
                + "\"maxFreePlay\":3,\"usedTimes\":0,\"unlockTimesType\":2}");
        GoodsItemView item = ShopTestSupport.firstItem(shop);
        assertEquals("免费解锁", item.btnState());

        item.findViewById(R.id.goods_button).performClick();
        List<String> sent = ShopTestSupport.gameCallbacks();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("CAMERA_CALLBACK_PAY_SUCCEED") && sent.get(0).contains("oneDay"));
        assertTrue(shop.isFinishing());
        assertTrue(shop.isUnLockSuccess());
    }
}
