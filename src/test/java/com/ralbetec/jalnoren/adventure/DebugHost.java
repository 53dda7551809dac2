package com.ralbetec.jalnoren.adventure;

import com.ralbetec.jalnoren.ds.DebugApp;

import org.robolectric.annotation.Config;

/**
 * The debug form of the start command (not a test): the start of Host in a debug start, so each screen
 * carries the debug entrance.
 */
@Config(application = DebugApp.class)
public class DebugHost extends Host {
}
