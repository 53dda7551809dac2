package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.PcServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.AppConfig;
import com.jalnoren.contract.ParentCenterController;
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseAppBean;
import com.jalnoren.plugin.parentcenter.bean.PersonalizedCourseBean;
import com.jalnoren.plugin.parentcenter.cache.CourseFile;
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.DownloadTipDialog;
import com.jalnoren.plugin.parentcenter.util.PathUtil;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The learning report in the parent center, the video package and the course plan, through the
 * "ParentCenter" service against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningReportTest {

    private static String score(ParentCenterActivity shell, int id) {
        return ((TextView) shell.findViewById(id)).getText().toString();
    }

    @Test
    public void theServiceOpensTheShellOnTheLearningReportWhichShowsTheServersTable() throws Exception {
        ParentCenterController pc = PcServer.start();
        PcServer.signIn(pc);
        pc.showParentCenter("0");
        Intent intent = shadowOf(PcServer.main).getNextStartedActivity();
        ParentCenterActivity shell = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        MainMenuRadioGroup menu = shell.findViewById(com.ralbetec.jalnoren.pc.main.R.id.menuGroup);
        assertEquals(EnterInfo.MenuId.ACCOUNT, ((MainMenuButton) menu.getCheckView()).getMenuUnit().getMenuID());

        waitFor(() -> "55".equals(score(shell, R.id.qt_cognitive_science)));
        assertEquals("70", score(shell, R.id.qt_mathematical_thinking));
        assertEquals("60", score(shell, R.id.qt_life_ability));
        assertEquals(View.GONE, shell.findViewById(R.id.rel_ll_mask).getVisibility());
    }

    @Test
    public void withoutUnpackedVideosTheTipOffersTheDownloadWhichFetchesAndUnpacksThePackage() throws Exception {
        ParentCenterController pc = PcServer.start();
        assertTrue(pc.needDownLoadZip());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof DownloadTipDialog);
        tip.findViewById(R.id.tv_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);

        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(PathUtil.getDownloadDir(), "clip1.mp4").exists());
        assertFalse(pc.needDownLoadZip());
    }

    @Test
    public void theCoursePlanIsTheCachedPlanOnceItsIconsAreThere() throws Exception {
        ParentCenterController pc = PcServer.start();
        File icon = new File(AppConfig.Paths.iconDir, "com.example.abc.png");
        icon.getParentFile().mkdirs();
        icon.createNewFile();
        PersonalizedCourseAppBean app = new PersonalizedCourseAppBean();
        app.setAppKey("com.example.abc");
        app.setAppName("ABC");
        app.setIconPath(icon.getPath());
        PersonalizedCourseBean plan = new PersonalizedCourseBean();
        plan.list = new ArrayList<>();
        plan.list.add(app);
        CourseFile.INSTANCE.savePersonalizedCourse(plan);

        String json = pc.getPersonalizedSchedule();
        assertTrue(json, json.startsWith("[{\"appKey\":\"com.example.abc\",\"appName\":\"ABC\""));
        assertTrue(json.contains("\"install\":false"));
        icon.delete();
        assertEquals("", pc.getPersonalizedSchedule());
    }
}
