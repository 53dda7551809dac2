package com.jalnoren.plugin.youtube;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In its own class (its own JVM): the YouTube plugin kept from another test's start would take this tap as a
 * second one within its 1 s guard.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeChannelTest {

    @Test
    public void jumpYouTubeChannelOpensTheWebChannel() {
        assertEquals("https://www.youtube.com/channel/UCpYye8D5fFMUPf9nSfgd4bA", YouTubeTest.openedChannel());
    }
}
