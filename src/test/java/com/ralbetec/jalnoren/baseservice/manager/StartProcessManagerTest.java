package com.ralbetec.jalnoren.baseservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StartProcessManagerTest {
    private final StartProcessManager manager = new StartProcessManager();
    private final List<String> started = new ArrayList<>();
    private final List<String> stopped = new ArrayList<>();

    private void add(String tag, int priority, boolean runs) {
        manager.addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return priority;
            }

            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public void stopProcess() {
                stopped.add(tag);
            }

            @Override
            public boolean startProcess(Activity activity, Bundle data) {
                started.add(tag);
                return runs;
            }
        });
    }

    @Test
    public void stepsRunByPriorityOneAtATimeAndSkippedStepsDoNotWait() {
        add("Low", 1, true);
        add("First", 101, true);
        add("Skipped", 100, false);
        add("Tie", 1, true);
        manager.startProcess(null, null);
        assertEquals(List.of("First"), started);

        manager.markDone("Low", null, null);
        assertEquals(List.of("First"), started);

        manager.markDone("First", null, null);
        assertEquals(List.of("First", "Skipped", "Low"), started);
        manager.markStart("Low");
        assertEquals(List.of("First"), stopped);

        manager.markDone("Low", null, null);
        manager.markDone("Tie", null, null);
        assertEquals(List.of("First", "Skipped", "Low", "Tie"), started);
        assertTrue(manager.hasDone());
    }
}
