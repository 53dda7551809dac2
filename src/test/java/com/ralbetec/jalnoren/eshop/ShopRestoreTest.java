package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayStore;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The footer's restore: the store's purchases carry no modules, the host gives an owned SKU those of
 * the shop's goods sold under it. Its own class (own JVM): the unlock it records stays for the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRestoreTest {
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        ShopManager.INSTANCE.clearData();
        server.shutdown();
    }

    @Test
    public void restoreUnlocksTheGoodsOfAnOwnedSkuAndItsRecordListsTheirModules() throws Exception {
        PlayStore.setOwned("sku_cars", true);
        server = ShopTestSupport.server(new AtomicBoolean(true), new CopyOnWriteArrayList<>());
        EshopActivity shop = ShopTestSupport.openShop(server, "");
        GoodsItemView item = ShopTestSupport.firstItem(shop);
        assertEquals("购买按钮", item.btnState());

        shop.findViewById(R.id.refresh_button).performClick();
        ShopTestSupport.waitFor(() -> "立即前往".equals(item.btnState()));

        shop.findViewById(R.id.item_transaction_record).performClick();
        TransactionRecordsActivity records = Robolectric.buildActivity(TransactionRecordsActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.goods_list);
        ShopTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("m1", ((TextView) list.getChildAt(0).findViewById(R.id.record_modules)).getText().toString());
    }
}
