/*
 * Rescales an activity's display metrics so that a 640-pixel design width spans the screen width,
 * and can restore the original values. The first setCustomDensity call records the application's
 * metrics and registers a font-change callback, and restoreCustomDensity depends on those recorded
 * values.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object CustomDensityManager {
    private var sNoncompatDensity = 0f

    private var sNoncompatScaledDensity = 0f

    private var sNoncompatDensityDpi = 0


    fun setCustomDensity(activity: Activity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        // A density of zero means the originals are not recorded yet, so the recording and
        // callback registration happen only once.
        if (sNoncompatDensity == 0f) {
            sNoncompatDensity = appDisplayMetrics.density
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity
            sNoncompatDensityDpi = appDisplayMetrics.densityDpi
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration?) {
                    newConfig?.let {
                        if (it.fontScale > 0) {
                            // Picks up a changed system font scale, which reaches activities on
                            // the next setCustomDensity call.
                            sNoncompatScaledDensity = application.resources.displayMetrics.scaledDensity
                        }
                    }
                }

                override fun onLowMemory() {
                }
            })
        }
        // 以 640 为设计宽度换算密度
        val targetDensity = appDisplayMetrics.widthPixels / 640f

        // Keeps the user's font-scale ratio: original density 3.0 and scaled density 3.3 give a
        // ratio of 1.1, so a target of 2.0 becomes 2.2.
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity)

        // Density 1.0 equals 160 dpi, so a screen 1280 pixels wide gets density 2.0 and 320 dpi.
        val targetDensityDpi = (160 * targetDensity).toInt()
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    fun restoreCustomDensity(activity: Activity, application: Application) {
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = sNoncompatDensity
        activityDisplayMetrics.scaledDensity = sNoncompatScaledDensity
        activityDisplayMetrics.densityDpi = sNoncompatDensityDpi
    }

}
