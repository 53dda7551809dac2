package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayStore;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Buying from the shop home through the host (ShopHost) and the store stand-in, and the footer's
 * records entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPayTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        ShopManager.INSTANCE.clearData();
        if (server != null) {
            server.shutdown();
        }
    }

    private EshopActivity open() throws Exception {
        server = ShopTestSupport.server(new AtomicBoolean(true), new CopyOnWriteArrayList<>());
        return ShopTestSupport.openShop(server, "");
    }

    /** Taps the item's pay button and passes the parent gate it asks for. */
    private static void pay(EshopActivity shop, GoodsItemView item) {
        item.findViewById(R.id.goods_button).performClick();
        assertEquals(8118, shadowOf(shop).getNextStartedActivityForResult().requestCode);
        ResultManager.get().onResult(8118, 1, null);
        ShopTestSupport.waitFor(() -> true);
    }

    @Test
    public void unpaidTheGoodsStayLockedAndABoughtOneRefreshesAndReachesTheGame() throws Exception {
        EshopActivity shop = open();
        GoodsItemView item = ShopTestSupport.firstItem(shop);
        assertEquals("购买按钮", item.btnState());

        pay(shop, item);
        assertEquals("购买按钮", item.btnState());
        assertTrue(ShopTestSupport.gameCallbacks().isEmpty());

        PlayStore.succeedNextPurchase();
        pay(shop, item);
        ShopTestSupport.waitFor(() -> "立即前往".equals(item.btnState()));
        List<String> sent = ShopTestSupport.gameCallbacks();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("CAMERA_CALLBACK_PAY_SUCCEED") && sent.get(0).contains("forever"));

        // closing after a purchase sends no failure
        shop.findViewById(R.id.button_close).performClick();
        assertEquals(1, ShopTestSupport.gameCallbacks().size());
    }

    @Test
    public void closingWithoutUnlockTellsTheGameThePayFailed() throws Exception {
        EshopActivity shop = open();
        ShopTestSupport.firstItem(shop);
        shop.findViewById(R.id.button_close).performClick();
        assertTrue(shop.isFinishing());
        List<String> sent = ShopTestSupport.gameCallbacks();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("CAMERA_CALLBACK_PAY_FAIL"));
    }

    @Test
    public void theFootersRecordsEntryShowsTheOwnedOrders() throws Exception {
        PlayStore.setOwned("sku_cars", true);
        EshopActivity shop = open();
        ShopTestSupport.firstItem(shop);
        shop.findViewById(R.id.item_transaction_record).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        TransactionRecordsActivity records = Robolectric.buildActivity(TransactionRecordsActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.goods_list);
        ShopTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("sku_cars", ((TextView) list.getChildAt(0).findViewById(R.id.record_title)).getText().toString());
    }
}
