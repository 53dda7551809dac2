package com.jalnoren.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnoren.base.PluginLifecycle;
import com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics;
import com.jalnoren.util.KeyChain;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PluginDispatchTest {
    private static final ByteArrayOutputStream ERRORS = new ByteArrayOutputStream();

    /** Before App starts: what the start prints to the error stream. */
    @BeforeClass
    public static void keepErrors() {
        System.setErr(new PrintStream(ERRORS, true));
    }

    @Test
    public void theKeyChainDispatchReachesTheOldPluginsAloneAndTheStartBuildsNoModuleTwice() throws Exception {
        KeyChain.getInstance().load();

        assertTrue(PluginManager.getInstance().getPlugins().get("GoogleAnalytics") instanceof PluginGoogleAnalytics);
        for (PluginLifecycle plugin : PluginManager.getInstance().getPlugins().values()) {
            assertFalse(plugin instanceof BBModule);
        }
        assertFalse(PluginManager.getInstance().hasPlugin("Main"));
        assertNotNull(AppModuleManager.get().getModule("Main"));
        assertNotNull(AppModuleManager.get().getModule("AdBase"));
        assertFalse(ERRORS.toString(), ERRORS.toString().contains("NoSuchMethodException"));
    }
}
