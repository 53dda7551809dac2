package com.jalnoren.plugin.notification;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.util.SharedPrefs;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static final String PUSH = "{\"status\":\"1\",\"data\":["
            + "{\"type\":\"2\",\"link\":\"https://example.com/a\",\"appKey\":\"" + "com.ralbetec.jalnoren.adventure" + "\",\"title\":\"A\",\"intro\":\"a\"},"
            + "{\"type\":\"2\",\"link\":\"https://example.com/b\",\"appKey\":\"com.example.b\",\"title\":\"B\",\"intro\":\"b\"}]}";

    /**
     * The app goes to the background: its only page starts and stops.
     */
    private static void background() {
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aWeeklyPushShowsTheFirstAppNotInstalledAndItsClickOpensTheLink() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(PUSH));
        server.start();
        App.get().METADATA.putString("BASE_URL", server.url("/").toString());
        SharedPrefs.putString2("push_state", "1");
        PluginNotification module = (PluginNotification) AppModuleManager.get().getModule("Notification");
        NotificationManager manager = App.get().getSystemService(NotificationManager.class);

        module.initSDK();
        assertEquals("/api.php/v2/get_push_welcome", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            background();
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("B", shown.extras.getString(Notification.EXTRA_TITLE));

        module.initSDK();
        assertEquals(1, server.getRequestCount());

        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(ClickService.class, click).create().startCommand(0, 1);
        Intent view = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/b", view.getDataString());
        server.shutdown();
    }

    @Test
    public void thePushIsPostedOnAChannelTheSystemHas() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(PUSH));
        server.start();
        App.get().METADATA.putString("BASE_URL", server.url("/").toString());
        SharedPrefs.putString2("push_state", "1");
        NotificationManager manager = App.get().getSystemService(NotificationManager.class);

        ((PluginNotification) AppModuleManager.get().getModule("Notification")).initSDK();
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            background();
        }
        String channel = shadowOf(manager).getAllNotifications().get(0).getChannelId();
        assertNotNull(channel);
        assertNotNull(manager.getNotificationChannel(channel));
        server.shutdown();
    }
}
