package com.ralbetec.jalnoren.eshop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IShop;
import com.jalnoren.plugins.pao.ShopPao;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.pc.ParentCenterTest;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop's server (page and goods of one item, goods 101 "Cars", SKU sku_cars, module m1) and the
 * way the program opens the shop: from the game screen through the "Shop" module.
 */
public class ShopTestSupport {
    static final String PAGE = "{\"resultCode\":\"0\",\"data\":{\"areaList\":[{\"areaID\":\"1\",\"areaName\":\"Games\","
            + "\"areaType\":0,\"items\":[{\"areaDataID\":1,\"title\":\"Cars\",\"picUrl\":\"\",\"markTag\":\"\","
            + "\"fieldData\":{\"picType\":\"1\",\"goodsName\":\"Cars\",\"goodsID\":\"101\",\"price\":\"1.99\","
            + "\"original_Price\":\"1.99\",\"moduleID\":\"m1\",\"inAppProductID\":\"sku_cars\",\"goodsType\":0,"
            + "\"moduleIDList\":[\"m1\"]}}]}]}}";
    static final String GOODS = "{\"resultCode\":\"0\",\"data\":{\"inAppGoodsInfoList\":[{\"goodsID\":101,"
            + "\"goodsName\":\"Cars\",\"description\":\"Car game\",\"cornerMark\":\"\",\"goodsType\":0,"
            + "\"moduleIDList\":[\"m1\"],\"price\":\"1.99\",\"original_Price\":\"1.99\",\"inAppProductID\":\"sku_cars\","
            + "\"equityInAppProductIDList\":[],\"sortIndex\":0}]}}";

    /** A server for the shop's page and goods; while down it answers 500. */
    static MockWebServer server(AtomicBoolean up, List<String> paths) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (!up.get()) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody(request.getPath().startsWith("/eshop/page") ? PAGE : GOODS);
            }
        });
        server.start();
        return server;
    }

    /**
     * From the program's start to the game screen, then ShopPao.openShop on it with the given free-try
     * config; the shop home built from the intent it starts.
     */
    static EshopActivity openShop(MockWebServer server, String freeConfig) {
        com.unity3d.player.UnityPlayer.sentMessages.clear();
        Main main = ParentCenterTest.startMain();
        App.get().METADATA.putString("ESHOP_BASE_URL", server.url("/").toString());
        IShop.ShopInfoBean info = new IShop.ShopInfoBean();
        info.setModuleID("m1");
        info.setGoodsID("101");
        info.setFreeConfig(freeConfig);
        ShopPao.Companion.openShop(main, info);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EshopActivity.class, next).setup().get();
    }

    /** Lets the io threads and the main looper run until the condition holds (at most 5 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shop home's first goods item, once the goods are shown. */
    static GoodsItemView firstItem(EshopActivity shop) {
        waitFor(() -> !find(shop.getWindow().getDecorView(), GoodsItemView.class).isEmpty());
        return find(shop.getWindow().getDecorView(), GoodsItemView.class).get(0);
    }

    /** The views of a class under a view. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The game callbacks sent so far, each as actionType:params. */
    static List<String> gameCallbacks() {
        List<String> list = new ArrayList<>();
        for (String[] message : com.unity3d.player.UnityPlayer.sentMessages) {
            list.add(message[2]);
        }
        return list;
    }
}
