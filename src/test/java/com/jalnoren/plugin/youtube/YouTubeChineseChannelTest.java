package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In its own class (its own JVM): the YouTube plugin kept from another test's start would take this tap as a
 * second one within its 1 s guard.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeChineseChannelTest {

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseGetsTheChineseChannel() {
        assertEquals("https://www.youtube.com/channel/UCttafJi4SCirZhlxsxISbyA", YouTubeTest.openedChannel());
    }
}
