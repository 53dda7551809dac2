/*
 * Builds a vertical nine-icon ad wall view. Once data arrives, it inflates the layout, binds up to
 * nine entries to LogoTagView slots, reports the shown entries to GoogleAdPao through
 * ThreadManager and, unless the config flag hides them, decodes two SVGA assets. A Handler drives
 * a repeating scale pulse on the play button. onDataLoaded schedules the first pulse, each pulse
 * schedules the next one 3600 ms later, and onDetachedFromWindow drops all pending messages.
 * Pressing the play button scales it up and stops the background sound, and releasing it exits.
 */
package com.jalnoren.plugin.ninelogo.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.jalnoren.bean.CommonConfig
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.databinding.NineLogoVerticalActivityBinding
import com.jalnoren.plugins.pao.GoogleAdPao
import com.opensource.svgaplayer.SVGAParser
import com.ralbetec.jalnoren.base.proxy.ThreadManager

/**
 * 九宫格竖版
 */
@SuppressLint("ClickableViewAccessibility")
class NineLogoVerticalMainView(context: Context, exitAction: Runnable) : BaseAdWallMainView(context, exitAction), View.OnTouchListener {
    private var binding: NineLogoVerticalActivityBinding? = null
    /**
     * Slots are indexed 0..8 by data position; a slot stays null when its layout view is not
     * found.
     */
    private val logoTags = arrayOfNulls<LogoTagView>(MAX_LOGO_COUNT)
    private var handler: Handler? = null

    init {
        // Only WHAT_PLAY_ANIMATION is acted on; returning false lets the Handler's own
        // handleMessage run afterwards, which does nothing for a plain Handler.
        handler = Handler { msg ->
            if (msg.what == WHAT_PLAY_ANIMATION) {
                playScaleAnimation()
            }
            false
        }
    }

    /**
     * Plays one pulse and schedules the next, so a single call keeps the pulse looping until the
     * messages are removed.
     */
    private fun playScaleAnimation() {
        val animationSet = AnimationSet(true)
        val animations = getScaleAnimation()
        animations?.forEach {
            animationSet.addAnimation(it)
        }
        // startAnimation replaces any pulse still running on the button.
        binding?.playBtn?.startAnimation(animationSet)
        handler?.sendEmptyMessageDelayed(
            WHAT_PLAY_ANIMATION,
            ANIMATION_DELAY_MS
        )
    }

    /**
     * Chains four scale steps about the view's centre, starting at 0, 150, 392 and 542 ms and
     * ending at 600 ms. Because each step fills after and the set composes all of them, the
     * visible scale multiplies: 0.7, then 0.7 × 1.69 ≈ 1.18, then × 0.75 ≈ 0.89, then × 1.13 ≈
     * 1.00. The button squashes, overshoots, dips and settles back near its normal size.
     */
    private fun getScaleAnimation(): List<Animation> {
        val animations: MutableList<Animation> = ArrayList()
        var postDuration = 0L

        val animation1 = ScaleAnimation(
            1f, 0.7f, 1f,
            0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation1.duration = 150
        animation1.fillAfter = true
        animation1.startOffset = postDuration
        // postDuration accumulates the durations so each step starts exactly when the previous one
        // ends.
        postDuration += animation1.duration

        val animation2 = ScaleAnimation(
            1f, 1.69f, 1f,
            1.69f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation2.duration = 242
        animation2.fillAfter = true
        animation2.startOffset = postDuration
        postDuration += animation2.duration

        val animation3 = ScaleAnimation(
            1f, 0.75f, 1f,
            0.75f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation3.duration = 150
        animation3.fillAfter = true
        animation3.startOffset = postDuration
        postDuration += animation3.duration

        val animation4 = ScaleAnimation(
            1f, 1.13f, 1f,
            1.13f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation4.duration = 58
        animation4.fillAfter = true
        // The last step needs no later offset, so postDuration is not advanced after it.
        animation4.startOffset = postDuration
        animations.add(animation1)
        animations.add(animation2)
        animations.add(animation3)
        animations.add(animation4)
        return animations
    }

    /**
     * Clears every pending pulse message so the handler does not keep restarting animations on a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        handler?.let {
            it.removeCallbacksAndMessages(null)
        }
        super.onDetachedFromWindow()
    }


    /**
     * Returns true for every event, so this listener receives the whole gesture and no click
     * listener fires; press feedback is a direct 1.1 scale rather than an animation.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 将要放大
            v.scaleX = 1.1f
            v.scaleY = 1.1f
            // For the play button itself the running pulse is left in place; only other views
            // clear it.
            if (v.id != R.id.nine_logo_play_btn) {
                binding?.playBtn?.clearAnimation()
            }
            stopBackgroundSound()
        } else if (event.action == MotionEvent.ACTION_UP) {
            // 将要还原
            v.scaleX = 1.0f
            v.scaleY = 1.0f
            // The action fires on ACTION_UP, so release triggers the exit even when the finger has
            // slid off the button.
            handlePlayClick(v)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // 事件取消，消除效果
            v.scaleX = 1.0f
            v.scaleY = 1.0f
            // A cancelled press on a view other than the play button restarts the pulse that
            // ACTION_DOWN cleared.
            if (v.id != R.id.nine_logo_play_btn) {
                playScaleAnimation()
            }
        }
        return true
    }

    /**
     * The layout is inflated here, not in the constructor, so binding stays null and every
     * binding?. call does nothing until data has loaded.
     */
    override fun onDataLoaded(data: List<WeMediaData>) {
        binding = NineLogoVerticalActivityBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
        binding?.playBtn?.setOnTouchListener(this)
        val size = data.size
        // Caps the bound entries at nine: 12 items bind only the first 9, while 4 items bind 4.
        val count = if (size > MAX_LOGO_COUNT) MAX_LOGO_COUNT else data.size

        for (i in 0 until count) {
            // Looks up nine_logo_icon1 to nine_logo_iconN by name, mapping data index i to the
            // 1-based id i + 1.
            val tagViewId = resources.getIdentifier(
                "nine_logo_icon" + (i + 1),
                "id",
                context.packageName
            )
            val view = findViewById<LogoTagView?>(tagViewId)
            if (view == null) {
                continue
            }
            val weMediaData = data[i]
            // The item is stored as the view's tag as well as passed to bind together with its
            // index.
            view.tag = data[i]
            view.bind(presenter, weMediaData, i)
            logoTags[i] = view
        }
        ThreadManager.run {
            // Reports all attempted entries, including any whose slot view was missing.
            GoogleAdPao.showNineLogoRecommend(data.subList(0, count))
        }

        // 触发动画效果
        handler?.sendEmptyMessageDelayed(
            WHAT_PLAY_ANIMATION,
            ANIMATION_DELAY_MS
        )
        // Both SVGA animations are skipped entirely when wallViewHideSvga is set.
        if (!CommonConfig.get().wallViewHideSvga) {
            val parser = SVGAParser(context)
            parser.decodeFromAssets("svga/ninelogo_bird_bones.svga", BirdSvgaCallback(binding!!))

            // 添加第二个分块 SVGA
            val parser2 = SVGAParser(context)
            parser2.decodeFromAssets("svga/ninelogo_qiqi_bones.svga", QiqiSvgaCallback(binding!!))
        }
    }

    private fun handlePlayClick(v: View) {
        if (v.id == R.id.nine_logo_play_btn) {
            exit()
        }
    }

    /**
     * Only found views are stored, so a missing id is searched again on every call.
     */
    override fun getCachedView(resId: Int): View? {
        var view = viewCache3[resId]
        if (view == null) {
            view = findViewById<View>(resId) ?: return null
            viewCache3[resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache3.clear()
    }

    val viewCache3= mutableMapOf<Int, View?>()

    companion object {
        private const val ANIMATION_DELAY_MS: Long = 3600
        private const val WHAT_PLAY_ANIMATION: Int = 1
        private const val MAX_LOGO_COUNT: Int = 9
    }
}
