package com.ralbetec.jalnoren.ds;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;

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
}
