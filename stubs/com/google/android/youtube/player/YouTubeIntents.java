package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's intents (the API is not in the registry): the
 * YouTube app counts as installed only when the package manager knows com.google.android.youtube,
 * and a channel intent resolves only then.
 */
public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean isYouTubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canResolveChannelIntent(Context context) {
        return isYouTubeInstalled(context);
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + channelId))
                .setPackage(YOUTUBE_PACKAGE);
    }
}
