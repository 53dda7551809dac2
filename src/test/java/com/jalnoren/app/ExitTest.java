package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.jalnoren.plugins.interfaces.IADSendDataCallback;
import com.jalnoren.plugins.interfaces.IAdBase;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.ipc.core.IPCProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;

/**
 * Leaving the app: the flush of uploads on game exit, the watchdog after the last page, and the
 * watchdog's list kept by the main process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExitTest.NoAdModuleApp.class)
public class ExitTest {

    /**
     * The app without its ad module, so that a test's stand-in takes the name "AdBase".
     */
    public static class NoAdModuleApp extends App {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData.remove("plugin_AdBase");
            super.onCreate();
        }
    }

    /**
     * Turns System.exit into an exception and remembers that it was called.
     */
    static class NoExit extends SecurityManager {
        volatile boolean exited;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            exited = true;
            throw new SecurityException("exit " + status);
        }
    }

    private NoExit noExit;

    @Before
    public void catchExit() {
        noExit = new NoExit();
        System.setSecurityManager(noExit);
    }

    /**
     * A module registered under name whose implementation is a proxy of type that keeps the
     * callback passed to method.
     */
    private static Object[] captureCallback(String name, Class<?> type, String method) {
        Object[] callback = new Object[1];
        Object impl = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals(method)) {
                callback[0] = args[0];
            }
            return null;
        });
        new BaseAppModule<Object>(App.get()) {
            public String getModuleName() { return name; }
            public String desc() { return name; }
            protected Object getModuleImpl() { return impl; }
        };
        return callback;
    }

    private static void await(Object[] callback) throws InterruptedException {
        for (int i = 0; i < 100 && callback[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(callback[0] != null);
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void gameExitLeavesOnlyOnceBothUploadsAreSent() throws Exception {
        // the Aiolos module of the manifest answers onExit at once; the ad upload is awaited
        Object[] ads = captureCallback("AdBase", IAdBase.class, "sendDataWhenExit");

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        await(ads);

        assertFalse(noExit.exited);
        assertThrows(SecurityException.class, ((IADSendDataCallback) ads[0])::onFinish);
        assertTrue(noExit.exited);
    }

    @Test
    public void aPageOpenedWithinTwoSecondsOfTheLastOnesEndKeepsTheProcess() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop().destroy();
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(2500);
        assertFalse(noExit.exited);

        next.pause().stop().destroy();
        Thread.sleep(2500);
        assertTrue(noExit.exited);
    }

    /**
     * The provider of the main process: calls reach it as if in that process.
     */
    public static class MainProcessProvider extends IPCProvider {
        static int calls;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls++;
            String remote = BBHelper.getProcessName();
            BBHelper.setProcessName(BBHelper.getPackageName());
            try {
                return super.call(method, arg, extras);
            } finally {
                BBHelper.setProcessName(remote);
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherProcessAddsItsPageToTheMainProcessList() throws Exception {
        Robolectric.buildContentProvider(MainProcessProvider.class).create(App.get().getPackageName() + ".bbipc");
        BBHelper.setProcessName(BBHelper.getPackageName() + ":remote");
        ErrorProcessStartLogic.addAct("RemotePage");
        BBHelper.setProcessName(BBHelper.getPackageName());

        Field field = ErrorProcessStartLogic.class.getDeclaredField("activityInfo");
        field.setAccessible(true);
        List<String> list = (List<String>) field.get(null);
        assertEquals(1, MainProcessProvider.calls);
        assertEquals(List.of("RemotePage"), list);
        list.clear();
    }
}
