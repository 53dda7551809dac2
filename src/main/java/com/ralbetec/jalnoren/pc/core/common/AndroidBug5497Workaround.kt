/*
 * Moves an activity's content up when the soft keyboard would cover the focused view. assist
 * registers a global layout listener on a FrameLayout target. On each layout where the visible
 * window height differs from the last recorded one, the target gets a negative top margin and a
 * matching bottom margin. clear unregisters the listener and resets the shared state.
 */
package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 ** 软键盘弹出时上移内容，避免遮挡当前获得焦点的View
 **/
class AndroidBug5497Workaround {
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var mTarget: FrameLayout? = null
    private var mUsableHeightPrevious: Int = 0

    /**
     * 在Activity的onCreate()中调用该方法
     */
    fun assist(view: View) {
        var target: View = view
        val contentChild = view.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
        // The first child of the android.R.id.content container is preferred when it is a
        // FrameLayout; otherwise the passed view itself is observed.
        if (contentChild is FrameLayout) {
            target = contentChild
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            target.clipToOutline = false
        }
        if (target is FrameLayout) {
            mTarget = target
        }
        mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            mTarget?.let {
                possiblyResizeChildOfContent(it)
            }
        }
        target.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * 在Activity的onDestroy()中调用该方法
     */
    fun clear() {
        mTarget?.viewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        mOnGlobalLayoutListener = null
        mUsableHeightPrevious = 0
        mTarget = null
    }

    private fun possiblyResizeChildOfContent(content: FrameLayout) {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != mUsableHeightPrevious) {
            //获取根View的高度
            val usableHeightSansKeyboard = content.rootView.height
            //计算视角变化的高度
            val heightDifference = usableHeightSansKeyboard - usableHeightNow

            // Returning here leaves mUsableHeightPrevious unchanged, so the next layout that has a
            // focused view handles the same height change.
            val curView = content.findFocus()
                ?: return   //没有获得焦点的View时不处理
            //获取焦点View的Y轴坐标，如果被键盘挡住，则需要向上滚动相应的距离
            val scrollLocation = IntArray(2)
            curView.getLocationOnScreen(scrollLocation)
            //用焦点View的最大Y坐标与视角变化的高度做计算（这里的视角变化的高度也就是键盘的高度）
            //得到需要向上滚动的最小距离，保证Editext始终可见
            val distanceToScroll = heightDifference - (usableHeightSansKeyboard - scrollLocation[1] - curView.height)

            // The target's parent must give it FrameLayout.LayoutParams; any other type makes this
            // cast throw.
            val frameLayoutParams = content.layoutParams as FrameLayout.LayoutParams

            // Example: a root height of 2000 and a visible height of 1200 give a difference of
            // 800. A focused view at y 1500 with height 100 leaves 400 below it, so the distance
            // is 400 and the content shifts up by 400.
            if (distanceToScroll > 0) {
                //软键盘挡住当前焦点View时整体上移
                frameLayoutParams.bottomMargin = distanceToScroll
                frameLayoutParams.topMargin = -distanceToScroll
            } else {
                //不需要偏移时将值置零
                frameLayoutParams.topMargin = 0
                frameLayoutParams.bottomMargin = 0
            }

            //重新布局
            content.requestLayout()
            //记录当前界面可视区域高度
            mUsableHeightPrevious = usableHeightNow
        }
    }

    /**
     * 获取当前界面的可视区域（height）
     */
    private fun computeUsableHeight(): Int {
        val rect = Rect()
        mTarget?.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }
}
