/*
 * Builds a banner container whose layout depends on orientation, attaches it to the activity's
 * content frame, and shows or hides the ad slot and a remove-ads entry view. initView must run
 * first. Until it does, the other methods do nothing, because every call goes through a nullable
 * field. The remove-ads entry is wired only when GooglePlayPurchasesPao.plugin is non-null. A
 * click on it must pass a fast-double-click guard, a network check and a verify step before the
 * remove-ads screen opens. After layout, checkAdView shows the entry only when the ad slot holds a
 * first child with nonzero width and height.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.NetUtil
import com.jalnoren.util.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * 功能介绍：banner View
 */
class BannerView {
    /**
     * Root of the inflated layout. It stays null until initView receives a non-null activity.
     */
    var view: RelativeLayout? = null
    /**
     * Container that holds the ad views, and the slot whose contents checkAdView inspects.
     */
    var adLayout: RelativeLayout? = null
    /**
     * Stays null when no purchases plugin exists, so every later visibility change on it does
     * nothing.
     */
    var removeAdEnterView: View? = null

    fun initView(activity: Activity?) {
        activity ?: return
        // Only landscape picks adbase_view_banner. Portrait and every other orientation value fall
        // through to the _v layout.
        view = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
        } else {
            View.inflate(activity, R.layout.adbase_view_banner_v, null) as RelativeLayout
        }
        adLayout = view?.findViewById(R.id.adContentRl)
        if (GooglePlayPurchasesPao.plugin != null) {
            removeAdEnterView = view?.findViewById(R.id.admanager_fl_vip_close)
            removeAdEnterView?.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
            removeAdEnterView?.setOnClickListener {
                if (ClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net))
                    return@setOnClickListener
                }
                // The failure callback is empty, so a failed or locked verification leaves the
                // screen unchanged.
                VerifyPao.showVerify(1, 8118, "", object : VerifyListener {
                    override fun verifySuccessful() {
                        RemoveAdsPao.show()
                    }

                    override fun verifyFailure(isLock: Boolean) {
                    }
                })

            }
        }
    }

    fun addBannerToActivity(activity: Activity) {
        if (null == view) {
            return
        }
        // Android throws if a view that already has a parent is added again, so a repeated call is
        // skipped.
        if (view?.parent == null) {
            val fl = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            view?.bringToFront()
            activity.addContentView(view, fl)
        }
    }

    /**
     * Clears and hides the ad slot, then detaches the root. If activity is null, the views are
     * still hidden and emptied but stay attached.
     */
    fun removeBannerView(activity: Activity?) {
        if (adLayout != null) {
            adLayout?.visibility = View.GONE
            adLayout?.removeAllViews()
            adLayout?.destroyDrawingCache()
        }
        removeAdEnterView?.visibility = View.GONE
        if (view?.parent != null) {
            if(activity == null){
                return
            }
            // Relies on addContentView having placed the root directly under the
            // android.R.id.content frame.
            val rootFL = activity.findViewById<FrameLayout>(android.R.id.content)
            if (null != rootFL) {
                rootFL.removeView(view)
            }
        }
    }

    /**
     * Hides the views but keeps the ad children, so a later showBannerView can reveal the same ad.
     */
    fun hideBannerView() {
        adLayout?.visibility = View.GONE
        removeAdEnterView?.visibility = View.GONE
    }

    fun showBannerView() {
        // Calls requestLayout only when visibility actually changes, which avoids an extra layout
        // pass for a slot that is already visible.
        adLayout?.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                requestLayout();
            }
        }
        checkAdView()
    }

    fun checkAdView() {
        val adContent = adLayout ?: return
        // Posting runs the check after pending layout, so width and height reflect measured sizes
        // rather than zeros.
        adContent.post {
            if (adContent.childCount == 0) {
                removeAdEnterView?.visibility = View.GONE
                LogUtil.e("checkAdView", "广告内容没有填充")
                return@post
            }
            val adView: View = adContent.getChildAt(0) ?: run {
                removeAdEnterView?.visibility = View.GONE
                LogUtil.e("checkAdView", "广告内容没有填充")
                return@post
            }
            if (adView.width == 0 || adView.height == 0) {
                removeAdEnterView?.visibility = View.GONE
                LogUtil.e("checkAdView", "宽或高为0")
                return@post
            }
            // Copies the slot's current visibility, so if the slot was hidden before the posted
            // check ran, the entry stays hidden too.
            removeAdEnterView?.visibility = adContent.visibility
        }
    }
}
