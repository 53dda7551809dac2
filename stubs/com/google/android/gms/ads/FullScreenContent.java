// Stand-in for Google Mobile Ads (no such class in the SDK): how the stand-in shows a full-screen
// ad. A plain full-screen view is laid over android.R.id.content; a tap closes it, giving the
// reward first when there is one.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class FullScreenContent {
    public static void show(Activity activity, FullScreenContentCallback callback, Runnable reward) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView adView = new TextView(activity);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(0xFF1A73E8);
        adView.setOnClickListener(v -> {
            if (reward != null) {
                reward.run();
            }
            content.removeView(adView);
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
