package com.jalnoren.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStore;
import com.baidu.wallet.api.BaiduWallet;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.gamepay.PluginGamePay;
import com.jalnoren.plugin.googleplaypurchases.manager.ResumeHandler;
import com.jalnoren.plugin.removeads.PluginRemoveAds;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pc.ParentCenterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class PaidUserTest {

    @Test
    public void appCreatesThePayModulesAndInitsTheWallet() {
        assertTrue(AppModuleManager.get().getModule("RemoveAds") instanceof PluginRemoveAds);
        assertTrue(AppModuleManager.get().getModule("GamePay") instanceof PluginGamePay);
        assertTrue(GooglePlayPurchasesPao.INSTANCE.getPlugin() != null);
        assertTrue(ApkUtil.isInternationalApp());
        assertSame(RuntimeEnvironment.getApplication(), BaiduWallet.getInstance().getContext());
    }

    @Test
    public void aUserIsPaidOnlyAfterBuyingRemoveAds() {
        assertFalse(BBPayHelper.INSTANCE.isPaid());
        TestSubscriber<String> failed = new TestSubscriber<>();
        GooglePlayPurchasesPao.INSTANCE.pay(PayMethodData.createPurchasingData("remove_ads"), failed);
        failed.assertError(IllegalStateException.class);
        assertFalse(BBPayHelper.INSTANCE.isPaid());

        PlayStore.succeedNextPurchase();
        TestSubscriber<String> bought = new TestSubscriber<>();
        GooglePlayPurchasesPao.INSTANCE.pay(PayMethodData.createPurchasingData("remove_ads"), bought);
        bought.assertValueCount(1);
        assertTrue(BBPayHelper.INSTANCE.isPaid());
        PlayStore.setOwned("remove_ads", false);
    }

    @Test
    public void theHomePageReloadsWhatIsOwnedAndRewritesTheFlags() {
        IGooglePlayPurchases plugin = GooglePlayPurchasesPao.INSTANCE.getPlugin();
        PlayStore.setOwned("remove_ads_7days", true);
        PlayStore.setOwned("unlock_all", true);
        ParentCenterTest.startMain();
        assertTrue(plugin.isNoAd());
        assertTrue(plugin.isUnlockAll());

        PlayStore.setOwned("remove_ads_7days", false);
        ResumeHandler.INSTANCE.onResume();
        assertFalse(plugin.isNoAd());
        assertTrue(BBPayHelper.INSTANCE.isPaid());

        PlayStore.setOwned("unlock_all", false);
        ResumeHandler.INSTANCE.onResume();
        assertFalse(plugin.isUnlockAll());
        assertFalse(BBPayHelper.INSTANCE.isPaid());
    }
}
