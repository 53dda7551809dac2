package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        DsTesting.idle();
        DsTesting.idle();
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.rlBottom).getVisibility());
        assertTrue(((TextView) entrance.findViewById(R.id.tvLeft)).getText().toString().startsWith("打包时间:"));
        assertTrue(((TextView) entrance.findViewById(R.id.tvRight)).getText().toString().contains("*"));

        tap(tag);
        tap(tag);
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        tap(tag);
        assertEquals(DsHomeActivity.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
