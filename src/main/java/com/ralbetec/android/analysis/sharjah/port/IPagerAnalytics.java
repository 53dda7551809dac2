/*
 * Declares five lifecycle hooks (create, start, resume, pause, stop), each receiving the caller's
 * Context.
 */
package com.ralbetec.android.analysis.sharjah.port;

import android.content.Context;

public interface IPagerAnalytics {
    void onCreate(Context context);
    void onStart(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onStop(Context context);
}
