package com.jalnoren.plugin.sharjah;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.LauncherActivity;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.jalnoren.interfaces.ISharjah;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The analytics as the program starts them: the launcher opens the game screen, uploads go to a
 * local server set as the Sharjah config's baseHttpUrl.
 */
public final class SharjahTesting {
    static final String OK = "{\"resultCode\":\"0\"}";

    private SharjahTesting() {
    }

    /**
     * The launcher, the agreement accepted, the game screen
     */
    public static ActivityController<Main> startGame() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowActivity.IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
        AgreementConfirmationActivity confirmation = Robolectric.buildActivity(AgreementConfirmationActivity.class, prompt.intent).setup().get();
        confirmation.findViewById(R.id.tv_have_read).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(launcher).receiveResult(prompt.intent, shadowOf(confirmation).getResultCode(), null);
        // the 9Logo wall comes before the game screen: its close button goes on
        NineLogoActivity wall = Robolectric.buildActivity(NineLogoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wall.findViewById(com.jalnoren.plugin.ninelogo.R.id.btn_close).performClick();
        Intent started = shadowOf(wall).getNextStartedActivity();
        return Robolectric.buildActivity(Main.class, started).setup();
    }

    static ISharjah sharjah() {
        return (ISharjah) AppModuleManager.get().getModule("Sharjah");
    }

    /**
     * A local server answering the given bodies in turn (an empty body: HTTP 500), set as the upload host
     */
    static MockWebServer server(String... answers) throws IOException {
        MockWebServer server = new MockWebServer();
        for (String answer : answers) {
            server.enqueue(answer.isEmpty() ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(answer));
        }
        server.start();
        BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().setBaseHttpUrl(server.url("/").toString());
        return server;
    }

    private static int recorded;

    /**
     * Records count events with new names through the "Sharjah" module
     */
    static void recordEvents(int count) {
        for (int n = 0; n < count; n++) {
            int i = recorded++;
            Map<String, String> args = new HashMap<>();
            args.put("n", String.valueOf(i));
            sharjah().recordEvent("event" + i, "gio" + i, args);
        }
    }

    static int behaviorRows() {
        return DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db").count(UserBehaviorEntry.class);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The request's gzip body as text
     */
    static String body(RecordedRequest request) throws IOException {
        return new Buffer().readFrom(new GZIPInputStream(request.getBody().inputStream())).readUtf8();
    }
}
