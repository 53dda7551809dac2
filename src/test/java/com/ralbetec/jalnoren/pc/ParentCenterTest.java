package com.ralbetec.jalnoren.pc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.LauncherActivity;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationActivity;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The parent center as the program opens it: the manifest's modules, the game screen (the home page,
 * which adds the About-us menu) and ParentCenterManager.showParentCenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    /**
     * Starts the program up to the game screen, then opens the parent center on the About-us menu.
     */
    static ParentCenterActivity openAboutUs() {
        Main main = startMain();
        EnterInfo info = new EnterInfo(EnterInfo.ShowFrom.MAIN);
        info.setSelectMenu(EnterInfo.MenuId.ABOUT_US);
        ParentCenterManager.INSTANCE.showParentCenter(main, info);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
    }

    /**
     * Starts the program (the launcher; on the first start the user accepts the agreement; the wall) up
     * to the game screen.
     */
    public static Main startMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (AgreementConfirmationActivity.class.getName().equals(next.getComponent().getClassName())) {
            AgreementConfirmationActivity prompt = Robolectric.buildActivity(AgreementConfirmationActivity.class, next).setup().get();
            prompt.findViewById(com.ralbetec.jalnoren.agreement.core.R.id.tv_have_read).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(launcher).receiveResult(next, shadowOf(prompt).getResultCode(), null);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        // the 9Logo wall comes before the game screen: its close button goes on
        NineLogoActivity wall = Robolectric.buildActivity(NineLogoActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        wall.findViewById(com.jalnoren.plugin.ninelogo.R.id.btn_close).performClick();
        next = shadowOf(wall).getNextStartedActivity();
        return Robolectric.buildActivity(Main.class, next).setup().get();
    }

    /**
     * The names of the contacts the About-us page shows.
     */
    static List<String> contacts(ParentCenterActivity pc) {
        ViewGroup root = pc.findViewById(R.id.layoutContactRoot);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            names.add(((TextView) root.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void theShellOpensOnAboutUsWithTheDefaultContactsAndBackThenConfirmClosesIt() {
        ParentCenterActivity pc = openAboutUs();
        MainMenuRadioGroup menu = pc.findViewById(com.ralbetec.jalnoren.pc.main.R.id.menuGroup);
        MainMenuButton checked = (MainMenuButton) menu.getCheckView();
        assertEquals(EnterInfo.MenuId.ABOUT_US, checked.getMenuUnit().getMenuID());
        assertEquals(View.GONE, pc.findViewById(com.ralbetec.jalnoren.pc.main.R.id.tabMenuGroup).getVisibility());
        assertEquals(List.of("Email", "Facebook", "Instagram"), contacts(pc));

        pc.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        assertFalse(pc.isFinishing());
        exit.findViewById(com.ralbetec.jalnoren.pc.main.R.id.btnConfirm).performClick();
        assertTrue(pc.isFinishing());
    }

    @Test
    public void startedWithoutToActivityItFinishesAtOnce() {
        Bundle extras = new Bundle();
        extras.putSerializable("pc_info", new EnterInfo(EnterInfo.ShowFrom.MAIN));
        Intent intent = new Intent(App.get(), ParentCenterActivity.class).putExtras(extras);
        ParentCenterActivity pc = Robolectric.buildActivity(ParentCenterActivity.class, intent).create().get();
        assertTrue(pc.isFinishing());
    }
}
