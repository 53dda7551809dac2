package com.jalnoren.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {

    @Test
    public void openMarketByChannelUsesTheChannelsStoreElseTheMarketLink() {
        App.get().channel = "A022";
        MarketLauncher.openMarketByChannel("com.example.game");
        Intent web = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", web.getDataString());

        PackageInfo samsungApps = new PackageInfo();
        samsungApps.packageName = "com.sec.android.app.samsungapps";
        shadowOf(App.get().getPackageManager()).installPackage(samsungApps);
        MarketLauncher.openMarketByChannel("com.example.game");
        Intent store = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("com.sec.android.app.samsungapps", store.getComponent().getPackageName());
        assertEquals("http://apps.samsung.com/appquery/appDetail.as?appId=com.example.game", store.getDataString());
    }
}
