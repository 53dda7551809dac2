/*
 * Base view for the ad wall. Construction creates the presenter and asks it to load data, and its
 * callback posts onDataLoaded to the subclass 10 ms later. Window visibility drives a looping
 * background sound: VISIBLE starts it and GONE stops it. exit runs the supplied callback, then
 * detaches the view when preLoadEngine is set. Sound errors are caught and printed so they do not
 * break the view.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.AppGlobal
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.ninelogo.presenter.WallClickHandler
import com.jalnoren.plugin.ninelogo.presenter.WallPresenterImpl
import com.jalnoren.utils.MediaPlayerUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

abstract class BaseAdWallMainView(context : Context, val onExit : Runnable) : AutoLinearLayout(context) {

    companion object {
        private const val HIT_SOUND = "sound/hit.ogg"
        private const val BOX_BG_SOUND = "sound/boxbg.ogg"

        @JvmStatic
        fun playHitSound() {
            try {
                MediaPlayerUtil.getInstance().playSound(HIT_SOUND, false)
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * ID returned by the last looping playSound; it stays -1 until the background sound first
     * starts.
     */
    private var currentSoundId = -1

    protected val presenter : WallClickHandler = WallPresenterImpl(object : WallDataCallback {
        override fun onDataReady(dataList : List<WeMediaData>) {
            HandlerUtil.postTaskDelay({ this@BaseAdWallMainView.onDataLoaded(dataList) }, 10)
        }
    })

    init {
        presenter.initData()
    }

    private fun playBackgroundSound() {
        try {
            // Stops all sounds first so that repeated VISIBLE events do not stack background
            // loops.
            MediaPlayerUtil.getInstance().stopAllSound()
            currentSoundId = MediaPlayerUtil.getInstance().playSound(BOX_BG_SOUND, true)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    protected fun stopBackgroundSound() {
        try {
            MediaPlayerUtil.getInstance().stopSound(currentSoundId)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    protected fun exit() {
        onExit.run()
        // The view is removed only when preLoadEngine is true and it still has a parent. Otherwise
        // it stays in place after onExit runs.
        if (AppGlobal.preLoadEngine && parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun onWindowVisibilityChanged(visibility : Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            VISIBLE -> playBackgroundSound()
            // INVISIBLE matches neither branch, so the background sound keeps playing.
            GONE -> stopBackgroundSound()
        }
    }

    open fun getCachedView(id : Int) : View? {
        // Checks the cache first and stores only non-null findViewById results, so a missing ID is
        // searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    // 抽象方法，子类需要实现
    abstract fun onDataLoaded(dataList : List<WeMediaData>)
}
