package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RefuseAgreementTest {

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void refusingClosesTheLauncherReachesNoModuleAndEndsTheApp() throws Exception {
        ExitTest.NoExit noExit = new ExitTest.NoExit();
        System.setSecurityManager(noExit);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowActivity.IntentForResult prompt = shadowOf(launcher.get()).getNextStartedActivityForResult();
        ActivityController<AgreementConfirmationActivity> confirmation =
                Robolectric.buildActivity(AgreementConfirmationActivity.class, prompt.intent).setup();
        confirmation.get().findViewById(R.id.tv_have_un_read).performClick();
        assertTrue(confirmation.get().isFinishing());
        shadowOf(launcher.get()).receiveResult(prompt.intent, shadowOf(confirmation.get()).getResultCode(), null);
        assertTrue(launcher.get().isFinishing());
        // the last screen started is still the prompt: Main is not opened
        assertEquals(prompt.intent, shadowOf(launcher.get()).getNextStartedActivity());
        assertFalse(AppModuleManager.get().isAgreement());

        boolean[] reached = {false};
        new BaseAppModule<Object>(App.get()) {
            public String getModuleName() { return "HomePageProbe"; }
            protected Object getModuleImpl() { return this; }
            public void onHomePageCreate(Activity activity, Bundle savedInstanceState) { reached[0] = true; }
        };
        BBHomePageLifecycleManager.getInstance().onHomePageCreate(launcher.get(), null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reached[0]);

        confirmation.pause().stop().destroy();
        launcher.pause().stop().destroy();
        Thread.sleep(2500);
        assertTrue(noExit.exited);
    }
}
