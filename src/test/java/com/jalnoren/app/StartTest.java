package com.jalnoren.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.unity.UnityContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWhoseLoadingOverlayHidesWhenTheGameStarts() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("notchHeight"));

        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof UnityContentView);
        BBLoadingLayout loading = (BBLoadingLayout) content.getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(loading.getParent());
    }
}
