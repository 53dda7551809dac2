package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.LauncherActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementPermissionConfirmationActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.agreement.core.common.AgreementController;
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileCache;
import com.ralbetec.jalnoren.agreement.core.common.AgreementUrlConfig;
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager.AgreementType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AgreementScreensTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The first-start prompt, opened from the launcher.
     */
    private static AgreementConfirmationActivity openPrompt() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AgreementConfirmationActivity.class, prompt).setup().get();
    }

    /**
     * Taps the privacy link of the prompt and returns the text the opened page shows.
     */
    private static String openPrivacyPage(AgreementConfirmationActivity prompt) throws InterruptedException {
        TextView links = prompt.findViewById(R.id.tv_des_1);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        Intent page = shadowOf(prompt).getNextStartedActivity();
        AgreementTitleActivity title = Robolectric.buildActivity(AgreementTitleActivity.class, page).setup().get();
        ShadowWebView webView = shadowOf((WebView) title.findViewById(R.id.wv));
        await(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void thePermissionListShowsTheGivenPermissionsAndAgreeingReturnsOk() {
        Intent intent = new Intent(App.get(), AgreementPermissionConfirmationActivity.class)
                .putExtra("data", "{\"layoutType\":2,\"permissions\":[\"Camera\",\"Microphone\"]}");
        Activity screen = Robolectric.buildActivity(AgreementPermissionConfirmationActivity.class, intent).setup().get();
        AgreementPermissionItemView first = screen.findViewById(R.id.permission_item_0);
        AgreementPermissionItemView second = screen.findViewById(R.id.permission_item_1);
        assertEquals("Camera", first.getText().toString());
        assertEquals("Microphone", second.getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.permission_item_2).getVisibility());

        screen.findViewById(R.id.tv_have_read).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void thePrivacyLinkShowsTheServerPageThenTheCachedCopyThenTheAssetPage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<p>Privacy from the server</p>"));
        server.start();
        AgreementManagerImpl.setBaseUrl(server.url("/").toString());
        AgreementConfirmationActivity prompt = openPrompt();

        assertTrue(openPrivacyPage(prompt).contains("Privacy from the server"));
        assertEquals("/web/privacy_agreement.html", server.takeRequest().getPath());
        File cache = new File(AgreementFileCache.INSTANCE.cacheRoot() + "web/privacy_agreement.html");
        assertEquals("<p>Privacy from the server</p>", AgreementFileCache.INSTANCE.readCached(cache.getPath()));

        server.shutdown();
        assertTrue(openPrivacyPage(prompt).contains("Privacy from the server"));
        assertTrue(cache.delete());
        assertTrue(openPrivacyPage(prompt).contains("This copy ships with the app"));
    }

    @Test
    public void anOnlineOnlyPageWithoutALocalCopyShowsTheFetchedPage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<p>Terms from the server</p>"));
        server.start();
        AgreementManagerImpl.setBaseUrl(server.url("/").toString());
        Intent intent = new Intent(App.get(), AgreementTitleActivity.class).putExtra("data",
                "{\"title\":\"Terms\",\"webUrl\":\"" + server.url("/web/terms.html") + "\",\"isOnlineOnly\":true}");
        AgreementTitleActivity page = Robolectric.buildActivity(AgreementTitleActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) page.findViewById(R.id.wv));

        await(() -> webView.getLastLoadDataWithBaseURL() != null);
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("Terms from the server"));
        assertEquals("/web/terms.html", server.takeRequest().getPath());
        server.shutdown();
    }

    @Test
    public void anUpdateMarksTheChangedTypesAndTheirPromptBadgeUntilAgreed() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String type = request.getBody().readUtf8();
                String html = type.equals("type=" + AgreementType.SERVICE) ? "unchanged" : "new " + type;
                return new MockResponse().setBody("{\"isSuccess\":true,\"data\":[{\"title\":\"t\",\"html\":\"" + html + "\"}]}");
            }
        });
        server.start();
        AgreementManagerImpl.setBaseUrl(server.url("/").toString());
        AgreementFileCache.INSTANCE.saveCache(AgreementController.INSTANCE.typePath(AgreementType.SERVICE), "unchanged".getBytes());

        AgreementManager.get().updateAgreement();
        await(() -> AgreementManager.get().isAgreementUpdate(AgreementType.PAY));
        assertTrue(AgreementManager.get().isAgreementUpdate(AgreementType.PRIVACY));
        assertFalse(AgreementManager.get().isAgreementUpdate(AgreementType.SERVICE));
        assertEquals("/" + AgreementUrlConfig.AGREEMENT_API, server.takeRequest().getPath());

        AgreementConfirmationActivity prompt = openPrompt();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.img_tag).getVisibility());
        prompt.findViewById(R.id.tv_have_read).performClick();
        assertFalse(AgreementManager.get().isAgreementUpdate(AgreementType.PRIVACY));
        server.shutdown();
    }
}
