package com.jalnoren.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.contract.RestTimer;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.pc.ParentCenterTest;
import com.ralbetec.jalnoren.plugins.PluginSystem;
import com.ralbetec.jalnoren.unity.GamePersistHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game calls statically: the service bridges, the Android helpers and its key/value store.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    @Test
    public void bridgesReachTheRegisteredServiceAndFallBackWithoutOne() {
        assertEquals("", BoxBridge.getUninstallApkData());

        List<String> calls = new ArrayList<>();
        ServiceRegistry.instance.register("Timer", new RestTimer() {
            public void intoRest() { calls.add("intoRest"); }
            public void startTime() { calls.add("startTime"); }
            public void stopTime() { calls.add("stopTime"); }
            public String getTimeTip() { return "12"; }
            public void resetRestUseTime() { calls.add("reset"); }
            public void tenSecondsIntoRest() { calls.add("tenSeconds"); }
            public int getResidualRestTime() { return 3; }
        });
        TimerBridge.startTimer();
        assertEquals(List.of("startTime"), calls);
        assertEquals("12", TimerBridge.getTimeTip());
    }

    @Test
    public void launchAppStartsThePackagesLaunchIntentFromTheGameScreen() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.Start";
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        Main main = Robolectric.buildActivity(Main.class, new Intent(App.get(), Main.class)).setup().get();

        PluginSystem.launchApp("com.example.game");

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.game.Start", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchAppOfAPackageWithoutLauncherStartsNothing() {
        Main main = Robolectric.buildActivity(Main.class, new Intent(App.get(), Main.class)).setup().get();

        PluginSystem.launchApp("com.example.missing");

        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void makeTextFromTheGameThreadShowsTheToast() throws Exception {
        Robolectric.buildActivity(Main.class, new Intent(App.get(), Main.class)).setup();

        Thread game = new Thread(() -> PluginSystem.makeText("saved", Toast.LENGTH_SHORT));
        List<Throwable> errors = new ArrayList<>();
        game.setUncaughtExceptionHandler((thread, e) -> errors.add(e));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), errors);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchMarketOpensThePackagesMarketPageFromTheGameScreen() {
        Main main = ParentCenterTest.startMain();

        PluginSystem.launchMarket("com.example.two");

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.two", started.getDataString());
    }

    @Test
    public void gamePersistHelperKeepsWhatTheGameSets() {
        GamePersistHelper.setStringForKey("level", "castle");
        GamePersistHelper.setIntegerForKey("stars", 3);
        assertEquals("castle", GamePersistHelper.getStringForKey("level", ""));
        assertEquals(3, GamePersistHelper.getIntegerForKey("stars", 0));
    }
}
