package com.jalnoren.plugin.removeads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PlayStore;
import com.jalnoren.managers.AnimationManager;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.pc.ParentCenterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Test
    public void theRemoveAdsPageShowsTheStorePriceAndClosesOnlyAfterAPurchase() {
        PlayStore.setProduct("remove_ads", "$1.99");
        Main main = ParentCenterTest.startMain();
        RemoveAdsPao.INSTANCE.show();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("$1.99", ((TextView) page.findViewById(R.id.tv_no_ads_price)).getText().toString());

        page.findViewById(R.id.layout_btn_remove_ads).performClick();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        PlayStore.succeedNextPurchase();
        page.findViewById(R.id.layout_btn_remove_ads).performClick();
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertTrue(GooglePlayPurchasesPao.INSTANCE.getPlugin().isNoAd());
    }

    @Test
    public void besideTheShopModuleThePageOffersRemoveAdsOnly() {
        // the manifest brings the "Shop" module, so unlock_all is left to the shop
        PlayStore.setProduct("unlock_all", "$4.99");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.v_price_loading));
        assertNull(page.findViewById(R.id.tv_purchase_all_price));
    }

    @Test
    public void aClickAlphaViewDimsOnlyWhilePressed() {
        View view = new View(RuntimeEnvironment.getApplication());
        AnimationManager.setClickAlphaAnimation(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0.7f, view.getAlpha(), 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1f, view.getAlpha(), 0.001f);
    }
}
