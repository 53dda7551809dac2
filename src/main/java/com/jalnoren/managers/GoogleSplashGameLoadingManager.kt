/*
 * Puts a full-screen loading overlay over the main activity during startup and starts the game
 * once the overlay has been shown and the game reports it has loaded. showLoading and gameLoaded
 * each set their own flag and start the game if the other flag is already set, so whichever runs
 * second triggers the start. The overlay is created on demand, held only through a SoftReference
 * and detached by hideLoading.
 */
package com.jalnoren.managers

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.lang.ref.SoftReference

object GoogleSplashGameLoadingManager {
    /**
     * Under memory pressure the overlay may be collected; showLoading then treats it as absent and
     * builds a new one.
     */
    private var softBBLoadingLayout: SoftReference<BBLoadingLayout>? = null
    private var isGameLoaded = false
    private var isShowVideoEd = false

    fun showLoading() {
        HandlerUtil.runOnUiThread {
            BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#showLoading")
            var bbLoadingLayout = softBBLoadingLayout?.get()
            if (bbLoadingLayout == null) {
                // addViewIntoMainActivity stores the new overlay in softBBLoadingLayout, so the
                // reference is read again afterwards.
                addViewIntoMainActivity()
                bbLoadingLayout = softBBLoadingLayout?.get()
            }
            isShowVideoEd = true
            if (isGameLoaded) {
                GameStartProcessManager.callGameStart(false, true)
            }
            bbLoadingLayout?.showLoading()
        }
    }

    fun hideLoading() {
        BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#hideLoading")
        UIUtil.postTaskSafely {
            val bbLoadingLayout = softBBLoadingLayout?.get()
            if (bbLoadingLayout != null) {
                bbLoadingLayout.hideLoading()
                val parent = bbLoadingLayout.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(bbLoadingLayout)
                }
                // Dropping the reference makes the next showLoading build and attach a fresh
                // overlay.
                softBBLoadingLayout = null
            }
        }
    }

    fun gameLoaded() {
        UIUtil.postTaskSafely {
            BBLogUtil.startupFlow("GoogleSplashGameLoadingManager#gameLoaded")
            isGameLoaded = true
            if (isShowVideoEd) {
                GameStartProcessManager.callGameStart(false, true)
            }
        }
    }

    private fun addViewIntoMainActivity() {
        UIUtil.postTaskSafely {
            val mainActivity = App.get().mainActivity
            val bbLoadingLayout = BBLoadingLayout(mainActivity)
            // Starts as GONE so it does not cover the activity until shown.
            bbLoadingLayout.visibility = View.GONE
            mainActivity.addContentView(
                bbLoadingLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            softBBLoadingLayout = SoftReference<BBLoadingLayout>(bbLoadingLayout)
        }
    }
}
