package com.ralbetec.jalnoren.ds;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A debug start: the debug-build switch on before the app starts, as the system property
 * debug.jalnoren.app would (no getprop answers under Robolectric).
 */
public class DebugApp extends App {
    @Override
    public void onCreate() {
        BBHelper.setDebug(true);
        super.onCreate();
    }

    /**
     * Robolectric ends each test here; the next test's start is a new process again: the switch off and the
     * debug module unregistered
     */
    @Override
    public void onTerminate() {
        BBHelper.setDebug(false);
        try {
            Field modules = ModuleManager.class.getDeclaredField("modules");
            modules.setAccessible(true);
            ((Map<?, ?>) modules.get(null)).remove("SDK_DebugSystem");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onTerminate();
    }
}
