/*
 * Plays one video full screen and reports a single outcome string back to the engine through
 * GameCallbackManager before closing. The launch data arrives as a serialized extra and goes into
 * the view model. The view model's URL live data drives the player, and its play-state live data
 * drives the loading, error and control-bar overlays. The player callback turns ExoPlayer states
 * into PlayState values. The side buttons, back key, a failed retry and the end of playback all go
 * through finishWithStatus, which sends the result at most once and ignores requests in the first
 * two seconds.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.R
import com.jalnoren.plugin.videool.VideoOlLog
import com.jalnoren.plugin.videool.player.AutoHideController
import com.jalnoren.plugin.videool.player.PlayState
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.engine.EngineCallbackManager as GameCallbackManager
import com.jalnoren.utils.UIUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 全屏视频播放
 */
class FullScreenVideoActivity : BaseAppActivity() {
    /** 播放器控制 */
    private lateinit var playControl: IPlayControl
    /**
     * Uptime taken in initView; finishWithStatus measures the two-second exit lock from it.
     */
    private var startTime: Long = 0
    /**
     * Set by tapping the error layer; once set, the next Error state closes with errorRight
     * instead of leaving the error screen up, and nothing clears it.
     */
    private var retryRequested: Boolean = false
    /**
     * Guards the engine callback so only the first exit path that passes the time check is
     * reported.
     */
    private var resultSent: Boolean = false

    /**
     * Created in initListener; nullable so touch dispatch and onDestroy tolerate it being absent.
     */
    private var autoHideController: AutoHideController? = null

    private val viewModel: VideoOlFullScreenViewModel by viewModels()

    /**
     * One shared Runnable instance, so removeCallbacks in scheduleReveal and onDestroy can cancel
     * the exact pending reveal.
     */
    var revealTask = Runnable { revealPlayer(this) }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_full_screen_video, null)
    }

    override fun initData() {
        intent?.let {
            // The non-null cast throws if the extra is missing or not VideoData, so the screen has
            // to be opened through start().
            val data = it.getSerializableExtra(dataKey) as VideoOlFullScreenViewModel.VideoData
            viewModel.initVideoData(data)
        }
    }

    override fun initListener() {
        // 初始化控制栏自动隐藏功能
        autoHideController = AutoHideController(
            onShow = { findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.VISIBLE },
            onHide = { findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE }
        )
        
        findViewById<ImageView>(R.id.ivBtnLeft).setOnClickListener { onLeftClick(it) }
        findViewById<ImageView>(R.id.ivBtnRight).setOnClickListener { onRightClick(it) }
        findViewById<View>(R.id.layError).setOnClickListener { onErrorRetry(it) }
    }

    /**
     * playControl is built here before observeViewModel, so a URL emission always finds an
     * initialised player. The 2000 ms reveal is a fallback in case READY never arrives.
     */
    override fun initView() {
        loadSideButtons()
        initPlayer2()
        initControlBar()
        startTime = SystemClock.uptimeMillis()
        scheduleReveal(2000L)
        observeViewModel()
        showBannerAd()
    }

    /**
     * Also called by onErrorRetry to request the video again.
     */
    override fun load() {
        viewModel.loadVideo()
    }

    private fun initPlayer2() {
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Events while paused are ignored, so pausing or a paused seek does not switch the
                // state to Loading.
                if (!playWhenReady) {
                    return
                }
                when (playbackState) {
                    Player.STATE_BUFFERING, Player.STATE_IDLE -> {
                        // Keeps an Error state from being overwritten, since the player can report
                        // IDLE or BUFFERING after a failure and that would hide the error layer.
                        if (viewModel.playState().value !is PlayState.Error) {

                            viewModel.playState().value = PlayState.Loading()
                        }
                    }

                    Player.STATE_ENDED -> {
                        finishPlayback()
                    }

                    Player.STATE_READY -> {
                        // After READY the reveal is pulled forward to 500 ms.
                        viewModel.playState().postValue(PlayState.Ready())
                        scheduleReveal(500L)
                    }
                }
            }

            override fun onPlayFailed(errorCode: Int, exception: VideoException) {
                viewModel.playState().value = PlayState.Error("播放器异常:${exception.message}")
            }

            // The bar is restarted with a fresh duration and position snapshot each time playback
            // resumes.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).startProgress(
                        playControl.getDuration(),
                        playControl.getCurrentPosition()
                    )
                } else {
                    findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).stopProgress()
                }
            }

            override fun onConnectStateChanged() {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }
        })
        playControl.initPlayer(findViewById(R.id.playerView))
    }

    private fun initControlBar() {
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).setPlayClickListener { onPlayClick(it) }
        // Lets the bar poll the position and send seeks straight to the player; fromUser is not
        // used.
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).setCallback(object: ControlBarLayoutFull.Callback {
            override fun getCurrentPosition(): Long {
                return playControl.getCurrentPosition()
            }

            override fun seekTo(position: Long, fromUser: Boolean) {
                playControl.seekTo(position)
            }

        })
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).prepare()
    }

    private fun observeViewModel() {
        viewModel.videoUrl().observe(this, ::playVideo)
        viewModel.playState().observe(this, ::onPlayStateChanged2)
    }

    private fun playVideo(url: String?) {
        // Null or empty URLs are dropped, so the player stays unprepared until a real URL is
        // emitted.
        if (url.isNullOrEmpty()) {
            return
        }
        playControl.playPrepare(url)
        playControl.playStart()
    }

    private fun onPlayStateChanged2(it: PlayState) {
        VideoOlLog.log { "playState:${it::class.java.simpleName}${JsonUtil.toJson(it)}" }
        when (it) {
            is PlayState.Ready -> {
                // 播放器加载完成状态，不是播放状态
                findViewById<View>(R.id.layLoading).visibility = View.GONE
                findViewById<View>(R.id.layError).visibility = View.GONE
            }

            is PlayState.Loading -> {
                findViewById<View>(R.id.layError).visibility = View.GONE
                findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE
                findViewById<View>(R.id.layLoading).visibility = View.VISIBLE
            }

            is PlayState.Error -> {
                findViewById<View>(R.id.layLoading).visibility = View.GONE
                findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE
                // Pauses before showing the error. The reveal is run at once so the error is
                // visible without waiting.
                playControl.playPause()
                findViewById<View>(R.id.layError).visibility = View.VISIBLE
                scheduleReveal(0L)
                // A retry that fails again leaves the screen instead of showing the error a second
                // time.
                if (retryRequested) {
                    finishWithStatus(errorRight)
                }
            }
        }
    }

    private fun finishPlayback() {
        finishWithStatus(statusDone)
    }

    /**
     * Only acts while the player view is GONE, so after the first reveal every call does nothing.
     * Removing first keeps one pending task, and the latest delay wins. Example: 2000 ms is posted
     * at start; READY at 300 ms reposts 500 ms, so the reveal lands near 800 ms.
     */
    fun scheduleReveal(delayMs: Long) {
        if (findViewById<PlayerView>(R.id.playerView).visibility == View.GONE) {
            findViewById<PlayerView>(R.id.playerView).removeCallbacks(revealTask)
            findViewById<PlayerView>(R.id.playerView).postDelayed(revealTask, delayMs)
        }
    }

    private fun onErrorRetry(it: View) {
        retryRequested = true
        load()
    }

    /**
     * Left, right and back each map to a positive code normally and to its negative counterpart
     * while in the Error state.
     */
    private fun onLeftClick(it: View) {
        if (viewModel.playState().value is PlayState.Error) {
            finishWithStatus(errorLeft)
        } else {
            finishWithStatus(statusLeft)
        }
    }

    private fun onRightClick(it: View) {
        if (viewModel.playState().value is PlayState.Error) {
            finishWithStatus(errorRight)
        } else {
            finishWithStatus(statusRight)
        }
    }

    /**
     * super is not called, so back only closes through finishWithStatus and does nothing during
     * the first two seconds.
     */
    override fun onBackPressed() {
        if (viewModel.playState().value is PlayState.Error) {
            finishWithStatus(errorBack)
        } else {
            finishWithStatus(statusBack)
        }
    }

    private fun loadSideButtons() {
        // Each button has its own try, so a failed image for one side does not stop the other. A
        // button only becomes visible after its bitmap has been set.
        try {
            if (!TextUtils.isEmpty(viewModel.videoData().leftImage())) {
                findViewById<ImageView>(R.id.ivBtnLeft).setImageBitmap(loadBitmap(viewModel.videoData().leftImage()))
                findViewById<ImageView>(R.id.ivBtnLeft).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!TextUtils.isEmpty(viewModel.videoData().rightImage())) {
                findViewById<ImageView>(R.id.ivBtnRight).setImageBitmap(loadBitmap(viewModel.videoData().rightImage()))
                findViewById<ImageView>(R.id.ivBtnRight).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadBitmap(path: String?): Bitmap {
        // Paths starting with "assets/" lose that prefix once and load from the APK assets, so
        // "assets/btn/l.png" becomes "btn/l.png". Other strings are read as file paths. A null
        // path throws here, and loadSideButtons catches it.
        return if (path!!.startsWith("assets/")) {
            BitmapUtil.getBitmapFromAssets(this, path.replaceFirst(Regex("assets/"), ""))
        } else {
            BitmapUtil.getBitmapFromPath(path)
        }
    }


    private fun revealPlayer(activity: FullScreenVideoActivity) {
        try {
            activity.findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
            activity.findViewById<AutoRelativeLayout>(R.id.layout).alpha = 1f
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onPlayClick(it: View) {
        if (playControl.isPlaying()) {
            playControl.playPause()
        } else {
            playControl.playStart()
        }
    }

    private fun showBannerAd() {
        if (!viewModel.videoData().isBannerHidden()) {
            try {
                // Screens under 4.7 inches get no banner. If the size lookup throws, the banner is
                // still shown.
                if (UIUtil.getScreenInch(this) < 4.7) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The activity's toString is the banner tag, and hideBannerAd removes it with the same
            // tag.
            AdManager.banner.showBanner(toString())
        }
    }

    private fun hideBannerAd() {
        // Mirrors only the hidden flag, so removal is also attempted when the small-screen check
        // skipped the banner.
        if (!viewModel.videoData().isBannerHidden()) {
            AdManager.banner.removeBanner(toString())
        }
    }

    private fun finishWithStatus(status: String) {
        if (resultSent) {
            return
        }
        // A call within 2000 ms returns without setting resultSent, so a tap at 1500 ms is dropped
        // but one at 2500 ms is sent. A STATE_ENDED inside the first two seconds sends nothing.
        if (SystemClock.uptimeMillis() - startTime < 2000L) {
            return
        }
        resultSent = true
        GameCallbackManager.gameCallback(
            "PLAY_LOCAL_VIDEO_RESULT",
            "PLAY_LOCAL_VIDEO_RESULT_STATUS",
            status
        )
        LogUtil.i("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS(${status})")
        finish()
    }

    override fun finish() {
        super.finish()
        // Closes without a transition, matching the zero animation used in start().
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Stops progress updates, cancels a pending reveal and releases the auto-hide controller
        // before the views are torn down.
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).stopProgress()
        findViewById<PlayerView>(R.id.playerView)?.removeCallbacks(revealTask)
        autoHideController?.release()
        hideBannerAd()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // DOWN and MOVE go to onTouchDown and UP to onTouchUp on the auto-hide controller; the
        // event is always passed on to normal dispatch.
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                autoHideController?.onTouchDown()
            }
            MotionEvent.ACTION_UP -> {
                autoHideController?.onTouchUp()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        // TimerPao runs only while the screen is resumed, and the player follows each lifecycle
        // step.
        TimerPao.startTime()
        playControl.onResume()
    }

    override fun onPause() {
        super.onPause()
        TimerPao.stopTime()
        playControl.onPause()
    }

    override fun onStop() {
        super.onStop()
        playControl.onStop()
    }

    override fun onStart() {
        super.onStart()
        playControl.onStart()
    }

    companion object {
        private const val dataKey = "DATA_KEY"
        /**
         * Result codes sent to the engine: "0" playback ended, "1"/"2"/"3" left, right and back;
         * the negatives are the same exits taken while in the Error state.
         */
        private const val statusDone = "0"
        private const val statusLeft = "1"
        private const val statusRight = "2"
        private const val statusBack = "3"
        private const val errorLeft = "-1"
        private const val errorRight = "-2"
        private const val errorBack = "-3"

        fun start(activity: Activity, data: VideoOlFullScreenViewModel.VideoData) {
            // The intent is built on the application context but launched from the caller's
            // activity, and the opening animation is turned off.
            var intent = Intent(App.get(), FullScreenVideoActivity::class.java)
            var bundle = Bundle()
            bundle.putSerializable(dataKey, data)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}
