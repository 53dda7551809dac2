package com.ralbetec.jalnoren.pc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.plugin.aboutus.AboutUsHelper;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog;
import com.superdo.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The About-us page and banner fed by the config server (a local server in the CONFIG_URL setting).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsConfigTest {

    /**
     * The config server answers {@code json}; waits until {@code arrived} holds.
     */
    private static void feed(String json, BooleanSupplier arrived) throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(json));
        server.start();
        App.get().METADATA.putString("CONFIG_URL", server.url("/config").toString());
        ConfigManager.getInstance().request();
        for (int i = 0; i < 100 && !arrived.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("/config", server.takeRequest().getPath());
        server.shutdown();
    }

    private static String contact(String type, int openType) {
        return "{\"type\":\"" + type + "\",\"name\":\"" + type + openType + "\",\"openType\":" + openType
                + ",\"url\":\"https://example.com/" + type + "\"}";
    }

    @Test
    public void noContactsAfterARequestWithoutThemThenTheFirstSupportedOfEachType() throws Exception {
        feed("{}", () -> SpUtil.isContain("about_us_is_request"));
        assertEquals(List.of(), ParentCenterTest.contacts(ParentCenterTest.openAboutUs()));

        String five = "[" + contact("Email", 0) + "," + contact("Email", 1) + "," + contact("Facebook", 2) + ","
                + contact("Facebook", 1) + "," + contact("Instagram", 1) + "]";
        feed("{\"matrix_GP_PC_contact\":" + five + "}",
                () -> ConfigManager.getInstance().getAllConfig("matrix_GP_PC_contact", Object.class) != null);
        assertEquals(List.of("Email0", "Facebook1", "Instagram1"), ParentCenterTest.contacts(ParentCenterTest.openAboutUs()));
    }

    @Test
    public void theBannerShowsFittedItsTapOpensTheUrlAndTheExitDialogWaitsUntilItCloses() throws Exception {
        File image = new File(App.get().getFilesDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        feed("{\"matrix_GP_PC_activity\":{\"url\":\"https://example.com/offer\",\"localImagePath\":\"" + image + "\"}}",
                () -> AboutUsHelper.getInstance().getParentBannerBean() != null);

        ParentCenterActivity pc = ParentCenterTest.openAboutUs();
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof ParentCenterBannerDialog);
        assertTrue(banner.isShowing());
        ImageView iv = banner.findViewById(R.id.iv);
        assertEquals((int) (1286 * AutoLayout.getUnitSize()), iv.getLayoutParams().width);
        assertEquals((int) (50 * 1286 / 200f * AutoLayout.getUnitSize()), iv.getLayoutParams().height);

        iv.performClick();
        Intent browser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("https://example.com/offer", browser.getDataString());

        // two dialogs in the queue: the exit dialog shows once the banner is closed (the queue holds
        // dialogs weakly, so the exit dialog is queued just before the close)
        Thread.sleep(850);
        pc.onBackPressed();
        assertEquals(banner, ShadowDialog.getLatestDialog());
        banner.findViewById(R.id.ivClose).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(banner.isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        assertTrue(exit.isShowing());

        // a dialog queued behind it with a dismiss listener keeps that listener until it closes
        Dialog next = new Dialog(pc);
        boolean[] dismissed = {false};
        DialogMgr.INSTANCE.show(next, d -> dismissed[0] = true);
        exit.dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(next.isShowing());
        assertFalse(dismissed[0]);
        next.dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }
}
