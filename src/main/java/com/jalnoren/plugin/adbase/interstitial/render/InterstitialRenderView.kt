/*
 * Binds a native ad into the interstitial layout. Each getter looks up a fixed view id in rootView
 * so the base class can place the title, body, icon, advertiser, media and call-to-action.
 * showNative adds a large image for non-video ads from any provider except INMOBI. A click flag
 * links onClick and onResume: after a click, the next resume clears the flag and finishes the
 * activity, so the host must forward both events. The getters read rootView, so they are only
 * meaningful once the root view exists.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

class InterstitialRenderView : BaseNativeView() {
    /**
     * 是否点击过广告
     */
    @Volatile
    private var mHasClickAd = false

    override fun getCloseViewList(): MutableList<View> {
        // Uses !!, so this throws if rootView or iv_close is missing; getCreativeView and
        // getImageViewList also use !! on rootView, while the other getters return null instead.
        return mutableListOf(rootView?.findViewById<View>(R.id.iv_close)!!)
    }

    override fun getCreativeView(): View? {
        return rootView!!.findViewById(R.id.ad_call_to_action)
    }

    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_body)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.ad_app_icon)
    }

    override fun getImageViewList(): MutableList<ImageView> {
        return mutableListOf<ImageView>().also {
            val imageView: ImageView = rootView!!.findViewById(R.id.iv_ad)!!
            it.add(imageView)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view
    }

    override fun getLogoView(): ImageView? {
        // This layout has no logo view, so null is returned and nothing is bound as a logo.
        return null
    }

    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_headline)
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById<ViewGroup>(R.id.ad_media)
    }

    fun onClick() {
        mHasClickAd = true
    }

    fun onPause(activity: Activity?) {

    }

    fun onResume(activity: Activity?) {
        // Only a resume that follows a click finishes the activity; a null activity still clears
        // the flag.
        if (mHasClickAd) {
            mHasClickAd = false
            activity?.finish()
        }
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)

    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base class renders first; the block below only adds the large image on top of its
        // result.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val content: AdNativeContentBean? = adNativeBean.content

        //inmobi不用加载大图
        if (adNativeBean.adProviderType != AdProviderType.INMOBI) {
            //如果不是视频渲染就走图片渲染
            if (content?.isHasVideo() == false) {
                rootView?.findViewById<ImageView>(R.id.iv_ad)?.apply {
                    visibility = View.VISIBLE
                    // iv_ad is made visible only on this path and stays in its layout default
                    // otherwise; nativeViewCallback is handed to the loader along with the image
                    // list.
                    AdBaseImageUtils.loadThirdImage(
                        this,
                        content.getImgList(), nativeViewCallback
                    )
                }
            }
        }
    }
}
