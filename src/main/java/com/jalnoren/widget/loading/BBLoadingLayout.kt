/*
 * Full-screen loading overlay that loops character animations while a dot suffix on the loading
 * title ticks every 700 ms. showLoading or continueLoading make it visible and start an enter
 * sequence. That sequence scales a round background and a character image up with an overshoot,
 * then plays a one-shot frame animation for the next character in the list. When the frames
 * finish, an exit sequence shrinks both views and, if the layout is still visible and attached,
 * enters the next character. loadingAnimatorSet and frameAnimation hold the running animations,
 * and each step replaces them; hideLoading pauses them, onDetachedFromWindow tears them down, and
 * the detached flag stops pending callbacks from restarting the loop.
 */
package com.jalnoren.widget.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.baseservice.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.frameanimation.AnimationsContainer
import com.jalnoren.utils.frameanimation.FramesSequenceAnimation
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 描述：全局 loading 页
 */
class BBLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        fun showLog(onAnimationEnd: String) = BBLogUtil.d("$TAG, $onAnimationEnd")
    }

    private val loadingText: String = UIUtil.getString(R.string.bb_common_loading)
    private lateinit var loadingBgView: View
    private lateinit var loadingIv: ImageView
    private lateinit var loadingTitleTv: TextView
    /**
     * Frame resource arrays for the characters, taken in rotation by getNextCharacterIndex.
     */
    private val characterList = arrayListOf(R.array.qiqi_frame_array, R.array.miaomiao_frame_array, R.array.tutu_frame_array)
    /**
     * Starts at -1 so the first getNextCharacterIndex call returns 0.
     */
    private var characterIndex = -1
    private var frameAnimation: FramesSequenceAnimation? = null
    private var loadingAnimatorSet: AnimatorSet? = null
    /**
     * Once set it is always three characters, padded with spaces, so the title width stays steady
     * as the dots change.
     */
    private var dotText = ""
    private var detached = false

    //标题动画tick
    private val updateRunnable = Runnable {
        updateLoadingText()
        scheduleDotsUpdate()
    }

    init {
        val view = View.inflate(mContext, R.layout.bb_loading_layout, this)
        loadingBgView = view.findViewById(R.id.loadingBgView)
        loadingIv = view.findViewById(R.id.loadingIv)
        loadingTitleTv = view.findViewById(R.id.loadingTitleTv)

        ShapeBuilder.create()
            .shape(GradientDrawable.OVAL)
            .solid(R.color.loading_circle_bg)
            .build(loadingBgView)

        //动画置零
        loadingBgView.scaleX = 0f
        loadingBgView.scaleY = 0f

        //动画置零
        loadingIv.scaleX = 0f
        loadingIv.scaleY = 0f

        // Pivot is given in layout units and scaled by 0.8 on tablets: getUnitSize(350) * 0.8 on a
        // tablet, full getUnitSize(350) otherwise. The character therefore scales about this point
        // rather than its centre.
        loadingIv.pivotX = LayoutUtil.getUnitSize(350) * if (UIUtil.isTablet()) {
            0.8f
        } else {
            1f
        }
        loadingIv.pivotY = LayoutUtil.getUnitSize(513) * if (UIUtil.isTablet()) {
            0.8f
        } else {
            1f
        }

        // Dots start ticking at construction, even though the view begins hidden.
        updateLoadingText()
        scheduleDotsUpdate()

        visibility = View.GONE
    }

    /**
     * 重置动画
     */
    private fun resetAnimatorSet() {
        // Cancels the old set and drops its listeners before replacing it, so a superseded
        // sequence cannot keep driving the views.
        loadingAnimatorSet?.cancel()

        loadingAnimatorSet?.removeAllListeners()

        loadingAnimatorSet = AnimatorSet()
    }

    private fun scheduleDotsUpdate() {
        loadingTitleTv.postDelayed(updateRunnable, 700)
    }

    private fun getNextCharacterIndex(): Int {
        // Cycles 0, 1, 2, 0: with three entries, index 2 steps to 3 and wraps back to 0.
        characterIndex += 1
        if (characterIndex >= characterList.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    private fun updateLoadingText() {
        loadingTitleTv.text = "$loadingText${getDotText()}"
    }

    private fun getDotText(): String {
        // Cycle is "" to ".  ", then ".. ", then "...", then back to ".  ". The else branch is
        // reached only from ".  " and moves to ".. ".
        dotText = when (dotText) {
            "..." -> {
                ".  "
            }

            ".. " -> {
                "..."
            }

            "" -> {
                ".  "
            }

            else -> {
                ".. "
            }
        }
        return dotText
    }

    /**
     * 继续加载动画
     */
    fun continueLoading() {
        // Unlike showLoading, this has no visibility check: each call starts a fresh enter
        // sequence that replaces the running set. The start event here pairs with the end event in
        // pauseLoading.
        visibility = View.VISIBLE

        logDebug("showLoading 2222")

        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")

        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")

        playCharacterEnter(characterList[getNextCharacterIndex()])
    }

    fun hideLoading() {
        logDebug("hideLoading 1111")

        // Already hidden: return early, so pauseLoading and its end event run once per hide.
        if (View.GONE == visibility) {
            return
        }

        visibility = View.GONE

        //暂停动画
        pauseLoading()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // Removed before rescheduling so that reattaching cannot leave two tick chains running.
        loadingTitleTv.removeCallbacks(updateRunnable)
        scheduleDotsUpdate()
    }

    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow")
        loadingTitleTv.removeCallbacks(updateRunnable)

        // Set before the cancels below, so animation end callbacks that run afterwards see it and
        // return early.
        detached = true

        // resetAnimatorSet cancels the running set; the empty set it creates is then cancelled and
        // dropped.
        resetAnimatorSet()

        loadingAnimatorSet?.cancel()
        loadingAnimatorSet = null

        frameAnimation?.destroy()
        frameAnimation = null

        super.onDetachedFromWindow()
    }

    /**
     * 暂停动画
     */
    fun pauseLoading() {
        logDebug("hideLoading 2222")

        frameAnimation?.stop()

        // Pausing leaves the set in place. continueLoading later replaces it through
        // resetAnimatorSet.
        loadingAnimatorSet?.pause()

        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    /**
     * 显示加载页
     */
    fun showLoading() {
        logDebug("showLoading 1111")

        // Visible means the loop is already running; calling continueLoading again would restart
        // it from a new character.
        if (View.VISIBLE == visibility) {
            return
        }

        //开始动画
        continueLoading()
    }

    /**
     * 展示退出动画
     */
    internal fun playCharacterExit() {

        val smallScale1f = 1f
        val smallScale0f = 0f

        //背景动画缩小
        val bgScaleX = PropertyValuesHolder.ofFloat("scaleX", smallScale1f, smallScale0f)
        val bgScaleY = PropertyValuesHolder.ofFloat("scaleY", smallScale1f, smallScale0f)
        val bgAnim =
            ObjectAnimator.ofPropertyValuesHolder(loadingBgView, bgScaleX, bgScaleY).setDuration(150)

        // bgAnim is not inside loadingAnimatorSet, so pausing or cancelling the set does not stop
        // it. This end listener therefore checks detached and visibility itself before starting
        // the next character.
        bgAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterExit bgAnim1 onAnimationEnd111")
                if (detached || View.VISIBLE != visibility) {
                    return
                }
                playCharacterEnter(characterList[getNextCharacterIndex()])
            }
        })

        //角色动画缩小
        val ivScaleX = PropertyValuesHolder.ofFloat("scaleX", smallScale1f, smallScale0f)
        val ivScaleY = PropertyValuesHolder.ofFloat("scaleY", smallScale1f, smallScale0f)
        val ivAnim = ObjectAnimator.ofPropertyValuesHolder(loadingIv, ivScaleX, ivScaleY).setDuration(250)

        // 执行角色动画
        resetAnimatorSet()
        loadingAnimatorSet?.apply {
            play(ivAnim)

            addListener(object : Animator.AnimatorListener {
                // Timing: the character shrinks over 250 ms, and the background starts at 100 ms
                // and runs 150 ms, so both reach zero at about 250 ms.
                override fun onAnimationStart(animation: Animator) {
                    //角色开始缩小 100ms 后背景再缩小
                    postDelayed({
                        bgAnim.start()
                    }, 100)
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

        }?.start()
    }

    /**
     * 播放角色动画
     */
    private fun playCharacterEnter(id: Int) {
        // Timeline: 0–250 ms the background grows from 0 to 1.1. At 250–400 ms the character grows
        // from 0 to 1.1 while the background settles to 1 in 100 ms. At 400–550 ms the character
        // settles to 1. The frame animation starts at 250 ms, alongside the rest.
        val smallScale0f = 0f
        val bigScale = 1.1f
        val bigger = 1f

        //背景变大
        val bgScaleX1 = PropertyValuesHolder.ofFloat("scaleX", smallScale0f, bigScale)
        val bgScaleY1 = PropertyValuesHolder.ofFloat("scaleY", smallScale0f, bigScale)
        val bgAnim1 =
            ObjectAnimator.ofPropertyValuesHolder(loadingBgView, bgScaleX1, bgScaleY1).setDuration(250)

        //背景变小
        val bgScaleX2 = PropertyValuesHolder.ofFloat("scaleX", bigScale, bigger)
        val bgScaleY2 = PropertyValuesHolder.ofFloat("scaleY", bigScale, bigger)
        val bgAnim2 =
            ObjectAnimator.ofPropertyValuesHolder(loadingBgView, bgScaleX2, bgScaleY2).setDuration(100)

        //角色变大
        val ivScaleX = PropertyValuesHolder.ofFloat("scaleX", smallScale0f, bigScale)
        val ivScaleY = PropertyValuesHolder.ofFloat("scaleY", smallScale0f, bigScale)
        val ivAnim =
            ObjectAnimator.ofPropertyValuesHolder(loadingIv, ivScaleX, ivScaleY).setDuration(150)

        //角色变小
        val ivScaleX2 = PropertyValuesHolder.ofFloat("scaleX", bigScale, bigger)
        val ivScaleY2 = PropertyValuesHolder.ofFloat("scaleY", bigScale, bigger)
        val ivAnim2 =
            ObjectAnimator.ofPropertyValuesHolder(loadingIv, ivScaleX2, ivScaleY2).setDuration(150)

        //背景出现后播放角色帧动画
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                logDebug("characterEnter bgAnim1 onAnimationEnd111")
                // Stops a frame animation from being created if this end callback runs after
                // detach.
                if (detached) {
                    return
                }
                logDebug("characterEnter bgAnim1 onAnimationEnd222")
                val animation = AnimationsContainer.createAnim(loadingIv, id, 7)
                // The previous frame animation is destroyed before being replaced, so only the
                // newest one drives loadingIv.
                frameAnimation?.destroy()
                frameAnimation = animation
                frameAnimation?.setAnimationListener(object : FramesSequenceAnimation.OnAnimationListener {
                    override fun onAnimFinish() {
                        logDebug("playCharacterEnter - frameAnimation \n frameAnimation - onAnimFinish")
                        if (!detached) {
                            playCharacterExit()
                        }
                    }
                })
                // One-shot, so onAnimFinish leads into the exit, which in turn starts the next
                // character.
                frameAnimation?.setOneshot(true)
                frameAnimation?.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })

        // 执行动画
        resetAnimatorSet()
        loadingAnimatorSet?.apply {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(bgAnim2, ivAnim)

            // The inner set is the middle step: bgAnim2 and ivAnim play together, and ivAnim2
            // waits for the longer one (150 ms).
            playSequentially(bgAnim1, animatorSet, ivAnim2)
        }?.start()
    }

    internal fun logDebug(msg: String) {
        BBLogUtil.d("$TAG, $msg")
    }
}
