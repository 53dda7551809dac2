package com.jalnoren.plugin.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static Main open(Intent intent) {
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theLockedBackKeyStaysInTheGameUnlessOpenedFromTheRotor() {
        App.get().isLockGameBackPress = true;
        Main locked = open(new Intent(App.get(), Main.class));
        pressBack(locked);
        assertFalse(locked.isFinishing());

        Main fromRotor = open(new Intent(App.get(), Main.class).putExtra(FrameworkActivity.IS_JUMP_ROTOR_PACKAGE, "1"));
        pressBack(fromRotor);
        assertTrue(fromRotor.isFinishing());
    }

    @Test
    public void returningFromUninstallTellsTheGameWhetherTheAppIsGone() {
        App.get().uninstallApk = "com.example.removed";
        Main main = open(new Intent(App.get(), Main.class));
        Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.example.removed"));
        main.startActivityForResult(uninstall, 8402);
        shadowOf(main).receiveResult(uninstall, Activity.RESULT_OK, null);

        String expected = "{\"actionType\":\"UNINSTALL_CALLBACK\",\"action\":\"UNINSTALL_OK\",\"params\":\"1\"}";
        assertTrue(UnityPlayer.sentMessages.stream().anyMatch(m -> Arrays.equals(m, new String[]{"NativePluginEventHandler", "U3D_NCI", expected})));
    }
}
