package com.jalnoren.plugin.parentcenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.jalnoren.contract.ParentCenterController;
import com.jalnoren.module.ModuleNames;
import com.jalnoren.plugin.parentcenter.login.LoginManager;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;
import com.jalnoren.util.ServiceRegistry;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.pc.ParentCenterTest;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A local parent-center server in the UrlUtil.baseUrl setting, answering in the beans' shapes, and the
 * program started up to the game screen with the "ParentCenter" service.
 */
class PcServer {
    static final String PHONE = "13800000000";
    /** register with this phone: the server refuses with a message */
    static final String WRONG_PHONE = "13900000000";
    /** register with this phone: the account is on two devices already */
    static final String FULL_PHONE = "13700000000";
    /** register with this phone: an account that has no baby yet */
    static final String NO_BABY_PHONE = "19100000000";
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    static Main main;
    private static MockWebServer server;

    /** a signed-in user: paid or not, a five-year-old baby, daily 25/5 minutes */
    static String loginInfo(String isPay) {
        long birthday = System.currentTimeMillis() / 1000 - 5L * 366 * 24 * 3600;
        String use = "{\"use_time\":\"25\",\"rest_time\":\"5\"}";
        return "[{\"userinfo\":[{\"phone\":\"" + PHONE + "\",\"is_pay\":\"" + isPay + "\",\"user_baby\":[{\"name\":\"bao\",\"sex\":\"1\",\"birthday\":"
                + birthday + "}],\"setting_type\":\"0\",\"time_setting\":{\"everyday\":" + use + ",\"workday\":" + use + ",\"weekend\":" + use
                + "},\"rest_reminder\":{\"night\":{\"status\":\"0\",\"getup_time\":\"07:00\",\"sleep_time\":\"21:00\"},"
                + "\"alarm\":{\"status\":\"1\",\"brush_time\":\"20:30\",\"eat_time\":\"12:00\",\"lunch_time\":\"13:00\"},\"sitting\":{\"status\":\"0\"}}}],"
                + "\"devicelist\":[{\"device_name\":\"pad\",\"ident\":\"1\"}],\"ucenter\":[]}]";
    }

    static String answer(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().clone().readUtf8();
        switch (path) {
            case "/User/register/flag/1":
                if (body.contains(FULL_PHONE)) {
                    return "{\"status\":\"0\",\"msg\":\"设备已满\",\"data\":[{\"userinfo\":[],\"devicelist\":[{\"device_name\":\"pad\",\"ident\":\"1\"},"
                            + "{\"device_name\":\"tv\",\"ident\":\"2\"}]}]}";
                }
                if (body.contains(NO_BABY_PHONE)) {
                    return "{\"status\":\"1\",\"data\":" + loginInfo("0").replace(PHONE, NO_BABY_PHONE)
                            .replaceAll("\\{\"name\":\"bao\"[^}]*}", "") + "}";
                }
                if (body.contains(WRONG_PHONE)) {
                    return "{\"status\":\"0\",\"msg\":\"验证码错误\",\"data\":[]}";
                }
                return "{\"status\":\"1\",\"data\":" + loginInfo(body.contains("password=paid") ? "1" : "0") + "}";
            case "/User/offDevice/flag/1":
                return "{\"status\":\"1\",\"data\":" + loginInfo("0") + "}";
            case "/Course/appCourseInfo":
                return "{\"status\":\"1\",\"data\":[{\"app_key\":\"com.ralbetec.jalnoren.adventure\",\"position\":\"1\",\"unit_age\":\"3\","
                        + "\"unit_id\":\"u1\",\"course_id\":\"c1\",\"subject_id\":\"s1\",\"is_belongcourse\":\"1\"}]}";
            case "/Feedback/get_zip_address":
                return "{\"status\":\"1\",\"data\":[{\"zip_url\":\"video.zip\"}]}";
            case "/Course/courseInfo":
                return "{\"status\":\"1\",\"data\":[{\"total_score\":[{\"score\":\"55\",\"num\":\"2\"},{\"score\":\"70\",\"num\":\"3\"},"
                        + "{\"score\":\"85\",\"num\":\"1\"},{\"score\":\"30\",\"num\":\"4\"},{\"score\":\"60\",\"num\":\"2\"}]}]}";
            default:
                return "{\"status\":\"1\",\"data\":[]}";
        }
    }

    /** the video package: one clip */
    static Buffer videoZip() {
        Buffer zip = new Buffer();
        try (ZipOutputStream out = new ZipOutputStream(zip.outputStream())) {
            out.putNextEntry(new ZipEntry("clip1.mp4"));
            out.write(new byte[]{1, 2, 3});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return zip;
    }

    /**
     * Starts the program and returns the service the game looks up as "ParentCenter".
     */
    static ParentCenterController start() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    if ("/video.zip".equals(request.getPath())) {
                        return new MockResponse().setBody(videoZip());
                    }
                    return new MockResponse().setBody(answer(request));
                }
            });
            server.start();
        }
        main = ParentCenterTest.startMain();
        UrlUtil.INSTANCE.setBaseUrl(server.url("/").toString());
        return ServiceRegistry.instance.getService(ModuleNames.parentCenter);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean requested(String path) {
        return requests.stream().anyMatch(r -> path.equals(r.getPath()));
    }

    /**
     * Fills and sends the sign-in dialog that the service opens; returns the dialog.
     */
    static Dialog register(ParentCenterController pc, String phone, String password) {
        pc.toLogin("2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_verify)).setText("1234");
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    /**
     * Signs out what an earlier test left, then signs in through the service.
     */
    static void signIn(ParentCenterController pc) throws Exception {
        LoginManager.INSTANCE.logout();
        register(pc, PHONE, "secret");
        waitFor(LoginManager.INSTANCE::isLogin);
    }
}
