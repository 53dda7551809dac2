package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;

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
 * The shop home as ShopPao.openShop opens it from the game screen: the goods of the server's page, the
 * error layer and its retry, and an item opening the goods detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {
    private final AtomicBoolean up = new AtomicBoolean(true);
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        ShopManager.INSTANCE.clearData();
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void openShopShowsTheGoodsOfTheServersPage() throws Exception {
        server = ShopTestSupport.server(up, paths);
        EshopActivity shop = ShopTestSupport.openShop(server, "");
        GoodsItemView item = ShopTestSupport.firstItem(shop);
        assertEquals("Cars", ((TextView) item.findViewById(R.id.goods_title)).getText().toString().trim());
        assertTrue(paths.contains("/eshop/page?key=MatrixInAppGoodsIndex"));
        assertTrue(paths.contains("/eshop/goods"));
        assertTrue(ShopManager.INSTANCE.isInShopCenter());
    }

    @Test
    public void withTheServerDownTheErrorLayerShowsAndRetryLoadsThePage() throws Exception {
        up.set(false);
        server = ShopTestSupport.server(up, paths);
        EshopActivity shop = ShopTestSupport.openShop(server, "");
        View error = shop.findViewById(R.id.layout_error);
        ShopTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(ShopTestSupport.find(shop.getWindow().getDecorView(), GoodsItemView.class).isEmpty());

        up.set(true);
        error.findViewById(R.id.retry).performClick();
        ShopTestSupport.firstItem(shop);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void anItemOpensTheGoodsDetailPage() throws Exception {
        server = ShopTestSupport.server(up, paths);
        EshopActivity shop = ShopTestSupport.openShop(server, "");
        ShopTestSupport.firstItem(shop).findViewById(R.id.goods_box).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(EshopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("KEY_GOODS_ID"));
        EshopDetailActivity detail = Robolectric.buildActivity(EshopDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        ShopTestSupport.waitFor(() -> title.getText().toString().contains("Car"));
    }
}
