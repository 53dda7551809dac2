// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): no ad network is
// reached. Initialization completes at once; every load succeeds on the main thread unless a test
// has called markNoFill for its unit id, which then answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MobileAds {
    private static final Set<String> sNoFillUnitIds = ConcurrentHashMap.newKeySet();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /** Only a test calls this: loads of this unit id fail with "no fill" from now on. */
    public static void markNoFill(String adUnitId) {
        sNoFillUnitIds.add(adUnitId);
    }

    /** Answers a load on the main thread: loaded, or failed with code 3 (no fill). */
    public static void answerLoad(String adUnitId, Runnable loaded, AdLoadCallback<?> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && sNoFillUnitIds.contains(adUnitId)) {
                failed.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loaded.run();
            }
        });
    }
}
