package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    @Test
    public void aClickOnAnInstalledAppStartsItElseTheVendorsMarketOpensItsPage() {
        WmrTesting.waitForInit();
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName game = new ComponentName("com.example.installed", "com.example.installed.Main");
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);

        JalnoRenAdStrategy.weMediaClick("{\"ident\":\"i1\",\"appID\":1,\"packageNameKey\":\"com.example.installed\"}", null);
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        packageManager.installPackage(market);
        JalnoRenAdStrategy.weMediaClick("{\"ident\":\"i2\",\"appID\":2,\"packageNameKey\":\"com.example.other\"}", null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.huawei.appmarket.intent.action.AppDetail", page.getAction());
        assertEquals("com.huawei.appmarket", page.getPackage());
        assertEquals("com.example.other", page.getStringExtra("APP_PACKAGENAME"));
    }
}
