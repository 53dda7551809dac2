package com.ralbetec.jalnoren.eshop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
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
import org.robolectric.annotation.Config;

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
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void restoreUnlocksTheGoodsOfAnOwnedSkuAndItsRecordListsTheirModules() throws Exception {
        PlayStore.setOwned("sku_cars", true);
        server = ShopTestSupport.server(new AtomicBoolean(true), new CopyOnWriteArrayList<>());
        EshopActivity shop = ShopTestSupport.openShop(server, "");
        GoodsItemView item = ShopTestSupport.firstItem(shop);
        assertEquals("购买按钮", item.btnState());

        shop.findViewById(R.id.refresh_button).performClick();
        ShopTestSupport.waitFor(() -> "立即前往".equals(item.btnState()));

        tapOnScreen(shop, shop.findViewById(R.id.item_transaction_record));
        TransactionRecordsActivity records = Robolectric.buildActivity(TransactionRecordsActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.goods_list);
        ShopTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("m1", ((TextView) list.getChildAt(0).findViewById(R.id.record_modules)).getText().toString());
    }

    /** Scrolls the shop home to its end and taps the view's middle, which must lie on the 1280x720 screen. */
    private static void tapOnScreen(EshopActivity shop, View view) {
        ((ScrollView) shop.findViewById(R.id.goods_list).getParent()).fullScroll(View.FOCUS_DOWN);
        shadowOf(getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view.getWidth() > 0 && x < 1280 && y < 720);
        View root = shop.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }
}
