package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.ds.database.DsDatabaseManager;
import com.ralbetec.jalnoren.ds.database.data.LogData;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The debug system as a debug start shows it: the entrance over a screen, the home and its pages.
 */
final class DsTesting {
    private DsTesting() {
    }

    static EntranceLayout entrance(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EntranceLayout) {
                return (EntranceLayout) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The home as the code opens it from a screen (DebugTest.testShowDatabaseActivity)
     */
    static DsHomeActivity openHome(Activity from) {
        DebugTest.INSTANCE.testShowDatabaseActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DsHomeActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The rows of table log, read off the main thread as Room requires
     */
    static List<LogData> logRows() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> DsDatabaseManager.INSTANCE.getDb().getLogDao().queryAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The list of the page shown in the home (rvContent or rvMenu of the navigation host)
     */
    static RecyclerView pageList(DsHomeActivity home, int id) {
        return home.findViewById(R.id.nav_host_fragment).findViewById(id);
    }

    /**
     * The texts of each row, every row laid out in turn
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join("|", texts(row(list, i).itemView)));
        }
        return rows;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = Math.max(list.getWidth(), 720);
        int height = Math.max(list.getHeight(), 1280);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Taps the first row showing the text
     */
    static void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i).itemView;
            if (texts(row).contains(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
