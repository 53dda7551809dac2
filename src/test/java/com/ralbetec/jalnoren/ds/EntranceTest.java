package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.app.LauncherActivity;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApp.class)
public class EntranceTest {

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void inADebugStartMainCarriesTheEntranceWhoseFirstTapShowsTheBuildBarAndThreeMoreOpenTheHome() {
        assertSame(DebugSystemImpl.INSTANCE, DebugSystemManager.getInstance());
        Main main = SharjahTesting.startGame().get();
        EntranceLayout entrance = DsTesting.entrance(main);
        assertEquals("debug", ((TextView) entrance.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("1.0", ((TextView) entrance.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(1f, entrance.findViewById(R.id.rel_tag).getAlpha(), 0f);

        View tag = entrance.findViewById(R.id.lin_tag);
        shadowOf(App.get()).clearNextStartedActivities();
        tap(tag);
        // the bar slides in 300 ms after the first tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.rlBottom).getVisibility());
        assertEquals("打包时间:local build 打包分支:local", ((TextView) entrance.findViewById(R.id.tvLeft)).getText().toString());
        assertTrue(((TextView) entrance.findViewById(R.id.tvRight)).getText().toString().contains("*"));

        tap(tag);
        tap(tag);
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        tap(tag);
        assertEquals(DsHomeActivity.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = App.class)
    public void aNormalStartHasNoDebugSystemAndNoEntrance() {
        assertSame(IDebugSystem.Default.INSTANCE, DebugSystemManager.getInstance());
        assertNull(DsTesting.entrance(SharjahTesting.startGame().get()));
    }

    @Test
    public void theEntranceSwitchOffHidesTheEntranceOfTheNextScreen() {
        DsHomeActivity home = DsTesting.openHome(SharjahTesting.startGame().get());
        DsTesting.click(home.findViewById(R.id.rvMenu), "应用配置");
        RecyclerView config = DsTesting.pageList(home, R.id.rvContent);
        for (int i = 0; i < config.getAdapter().getItemCount(); i++) {
            View row = DsTesting.row(config, i).itemView;
            if (DsTesting.texts(row).contains("调试入口")) {
                row.findViewById(R.id.swi).performClick();
            }
        }
        LauncherActivity next = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(0f, DsTesting.entrance(next).findViewById(R.id.rel_tag).getAlpha(), 0f);
    }

    @Test
    public void withAFilterOnlyTheNamedScreensCarryTheEntrance() {
        DebugSystemManager.getInstance().filterDebugEntry(Main.class.getName());
        try {
            assertNull(DsTesting.entrance(Robolectric.buildActivity(LauncherActivity.class).setup().get()));
            assertNotNull(DsTesting.entrance(SharjahTesting.startGame().get()));
        } finally {
            // the list lives as long as the test process
            DebugSystemConfig.INSTANCE.getFilterDebugEntrys().clear();
        }
    }
}
