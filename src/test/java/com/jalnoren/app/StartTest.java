package com.jalnoren.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.unity.UnityContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFreshStartAsksForTheAgreementThenShowsTheWallThenOpensMainWhoseLoadingOverlayHidesWhenTheGameStarts() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AgreementConfirmationActivity.class.getName(), prompt.intent.getComponent().getClassName());
        assertFalse(AppModuleManager.get().isAgreement());

        AgreementConfirmationActivity confirmation = Robolectric.buildActivity(AgreementConfirmationActivity.class, prompt.intent).setup().get();
        confirmation.findViewById(R.id.tv_have_read).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(confirmation.isFinishing());
        shadowOf(launcher).receiveResult(prompt.intent, shadowOf(confirmation).getResultCode(), null);
        assertTrue(AppModuleManager.get().isAgreement());

        Intent wall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NineLogoActivity.class.getName(), wall.getComponent().getClassName());
        NineLogoActivity nineLogo = Robolectric.buildActivity(NineLogoActivity.class, wall).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        nineLogo.findViewById(com.jalnoren.plugin.ninelogo.R.id.btn_close).performClick();
        assertTrue(nineLogo.isFinishing());

        Intent started = shadowOf(nineLogo).getNextStartedActivity();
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

        LauncherActivity next = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(NineLogoActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        BBPayHelper.INSTANCE.setIsUnionVip(true);
        LauncherActivity paid = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(Main.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}
