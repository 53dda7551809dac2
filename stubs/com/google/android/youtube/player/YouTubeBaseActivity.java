package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's base activity (the API is not in the registry):
 * a plain activity.
 */
public class YouTubeBaseActivity extends Activity {
}
