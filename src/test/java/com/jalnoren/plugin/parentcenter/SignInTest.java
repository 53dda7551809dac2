package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.PcServer.PHONE;
import static com.jalnoren.plugin.parentcenter.PcServer.WRONG_PHONE;
import static com.jalnoren.plugin.parentcenter.PcServer.requests;
import static com.jalnoren.plugin.parentcenter.PcServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.ad.BannerAdManager;
import com.jalnoren.contract.ParentCenterController;
import com.jalnoren.plugin.adbase.AdModulesTest;
import com.jalnoren.plugin.parentcenter.dialog.BabyInfoDialog2;
import com.jalnoren.plugin.parentcenter.dialog.DatePickerDialog;
import com.jalnoren.plugin.parentcenter.dialog.DeviceListDialog;
import com.jalnoren.plugin.parentcenter.dialog.DeviceUnbindDialog;
import com.jalnoren.plugin.parentcenter.dialog.RegisterSuccessDialog;
import com.jalnoren.plugin.parentcenter.login.LoginManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.util.AdHelper;
import com.jalnoren.util.SpHelper;
import com.ralbetec.jalnoren.ad.AdTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Sign-in and the baby profile through the "ParentCenter" service, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static String lastBody(String path) {
        RecordedRequest last = null;
        for (RecordedRequest request : requests) {
            if (path.equals(request.getPath())) {
                last = request;
            }
        }
        return URLDecoder.decode(last.getBody().clone().readUtf8(), StandardCharsets.UTF_8);
    }

    @Test
    public void aFailedAnswerToastsItsMessageAndASignInSavesTheUserAndShowsTheSuccessDialog() throws Exception {
        ParentCenterController pc = PcServer.start();
        LoginManager.INSTANCE.logout();
        Dialog refused = PcServer.register(pc, WRONG_PHONE, "secret");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isShowing());
        assertFalse(pc.isLogin());

        PcServer.register(pc, PHONE, "secret");
        waitFor(pc::isLogin);
        assertTrue(lastBody("/User/register/flag/1").contains("phone=" + PHONE + "&ident="));
        assertTrue(lastBody("/User/register/flag/1").contains("&platform=2&"));
        assertEquals(PHONE, pc.getUserInfoBean().phone);
        assertEquals("pad", pc.getDevicelist().get(0).device_name);
        assertEquals("25", SpHelper.INSTANCE.getString("PC_Daily_UseTime", ""));
        assertTrue(pc.openBabyAlarm());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
    }

    @Test
    public void aNumberStarting191WithNoBabyOnTheAccountOrDeviceSignsIn() throws Exception {
        ParentCenterController pc = PcServer.start();
        LoginManager.INSTANCE.logout();
        SpHelper.INSTANCE.putString("PC_BabyInfo", "");
        LoginManager.INSTANCE.loadCache();
        pc.toLogin("2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PcServer.NO_BABY_PHONE);
        dialog.findViewById(R.id.tv_sendVerify).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret");
        ((EditText) dialog.findViewById(R.id.et_verify)).setText("1234");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        assertEquals(PcServer.NO_BABY_PHONE, pc.getUserInfoBean().phone);
        assertTrue(SpHelper.INSTANCE.getString("PC_User", "").contains(PcServer.NO_BABY_PHONE));
    }

    @Test
    public void anAccountOnTwoDevicesListsThemAndTakingOneOfflineSignsIn() throws Exception {
        ParentCenterController pc = PcServer.start();
        LoginManager.INSTANCE.logout();
        assertFalse(pc.isLogin());
        PcServer.register(pc, PcServer.FULL_PHONE, "secret");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeviceListDialog);
        Dialog devices = ShadowDialog.getLatestDialog();
        assertEquals("tv", ((TextView) devices.findViewById(R.id.tv_device2)).getText().toString());
        devices.findViewById(R.id.tv_device1down2).performClick();
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertTrue(unbind instanceof DeviceUnbindDialog);
        ((EditText) unbind.findViewById(R.id.et_code)).setText("5678");
        unbind.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !unbind.isShowing());
        assertTrue(pc.isLogin());
        String off = lastBody("/User/offDevice/flag/1");
        assertTrue(off, off.contains("&off_ident=2&code=5678"));
        assertFalse(unbind.isShowing());
    }

    private static int icon(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savingTheBabyPostsUpdateUserWithThePlayTimeOfItsAge() throws Exception {
        ParentCenterController pc = PcServer.start();
        PcServer.signIn(pc);
        assertEquals("1", pc.showUpdateBabyInfoDialog());
        Dialog baby = ShadowDialog.getLatestDialog();
        assertTrue(baby instanceof BabyInfoDialog2);
        baby.findViewById(R.id.et_baby_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog);
        picker.findViewById(R.id.tv_confirm).performClick();
        baby.findViewById(R.id.lin_baby_male).performClick();
        assertEquals(R.mipmap.boy_click, icon(baby, R.id.img_baby_male));
        assertEquals(R.mipmap.girl_unclick, icon(baby, R.id.img_baby_female));
        baby.findViewById(R.id.lin_baby_female).performClick();
        assertEquals(R.mipmap.boy_unclick, icon(baby, R.id.img_baby_male));
        assertEquals(R.mipmap.girl_click, icon(baby, R.id.img_baby_female));
        baby.findViewById(R.id.tv_baby_save).performClick();

        waitFor(() -> PcServer.requested("/User/updateUser/flag/1"));
        String user = lastBody("/User/updateUser/flag/1");
        assertTrue(user.startsWith("userinfo=[{\"phone\":\"" + PHONE + "\""));
        assertTrue(user.contains("\"sex\":\"2\""));
        assertTrue(user.contains("\"everyday\":{\"use_time\":\"15\""));
        assertEquals("15", SpHelper.INSTANCE.getString("PC_Daily_UseTime", ""));
        assertEquals(0, pc.getBabyAge());
    }

    @Test
    public void aPaidSignInHidesTheBannersOfTheGameScreenAndTellsTheGame() throws Exception {
        MockWebServer ads = AdModulesTest.serveAds(17, AdTestSupport.placement(17, 0, "", "banner-1"));
        ParentCenterController pc = PcServer.start();
        LoginManager.INSTANCE.logout();
        AdManager.banner.showBanner(PcServer.main.toString());
        ViewGroup[] adContent = new ViewGroup[1];
        waitFor(() -> (adContent[0] = PcServer.main.findViewById(com.jalnoren.plugin.adbase.R.id.adContentRl)) != null
                && adContent[0].getChildCount() > 0);
        // an SDK banner of the old banner code, as an ad network's provider would hand it in
        View sdkBanner = new View(PcServer.main);
        BannerAdManager.getInstance().registerProvider("3", new BannerAdManager.BannerAdProvider() {
            @Override
            public View bulldAdView() {
                return sdkBanner;
            }

            @Override
            public String getBannerStr() {
                return "sdk";
            }
        });
        BannerAdManager.getInstance().selectBannerProvider("3");
        BannerAdManager.getInstance().showBanner(AdHelper.fallbackPosition);
        waitFor(() -> sdkBanner.getParent() != null);
        UnityPlayer.sentMessages.clear();

        PcServer.register(pc, PHONE, "paid");
        waitFor(pc::isLogin);
        waitFor(() -> adContent[0].getVisibility() == View.GONE && sdkBanner.getParent() == null);
        assertEquals(List.of("BANNER_SHOW_STATE:0"), AdModulesTest.gameCallbacks());
        LoginManager.INSTANCE.logout();
        ads.shutdown();
    }
}
