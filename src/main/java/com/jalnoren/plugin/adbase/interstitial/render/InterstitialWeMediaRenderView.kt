/*
 * Renders a recommendation ad, with RecommendsData carried inside the native content, into an
 * interstitial layout, and resizes each part to the device. showNative runs the base rendering and
 * scales the top image to 938/1920 of screenWidth. It then loads the banner and icon bitmaps from
 * local file paths and passes the height left under the image to autoFitBottomViewByHeight. That
 * method clamps the bottom bar and derives a single zoom factor, which scales the icon, name,
 * badge, stars and install button. mRlInstall, mRlBottom and mAppName are filled in showNative
 * before autoFitBottomViewByHeight reads them.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.internal.hybrid.CommonNativeView
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

class InterstitialWeMediaRenderView : CommonNativeView() {
    private var mRlInstall: RelativeLayout? = null
    private var mRlBottom: RelativeLayout? = null

    private var mAppName: String = ""

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf<View>().also {
            // The large image is clickable only when placement config 21 exists and has
            // interstitialFullViewClick true; a missing config counts as false. The bottom bar and
            // install button are added in every case.
            var isAreaClick =
                AdBaseManager.getBPlacementConfig(21)?.interstitialFullViewClick
                    ?: false
            if (isAreaClick) {
                it.add(rootView?.findViewById<ImageView>(R.id.iv_publicity_image)!!)
            }
            it.add(rootView?.findViewById<View>(R.id.rl_bottom)!!)
            it.add(rootView?.findViewById<View>(R.id.rl_install_btn)!!)
        }
    }

    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf(rootView?.findViewById<View>(R.id.iv_close)!!)
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_wemedia_interstitial_render_view
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)

        // screenWidth is taken from heightUnit and used as the image width; e.g. 1920 gives
        // imageHeight 938 * 1920 / 1920 = 938.
        val screenWidth = App.getPhoneConf().heightUnit * 1.0f
        //按比例修改ImageQingGuo的高度
        val imageHeight = 938 * screenWidth / 1920
        val imageQingGuo: ImageView? = rootView?.findViewById(R.id.iv_publicity_image)
        LayoutUtil.adapterView4RL(
            imageQingGuo,
            screenWidth,
            imageHeight
        )

        val ivIcon: ImageView? = rootView?.findViewById(R.id.iv_icon)
        val content: AdNativeContentBean? = adNativeBean?.content
        //添加自然量推荐的数据
        val data: RecommendsData? = content?.getObject() as? RecommendsData
        val recommendBean: RecommendsBean? = data?.mRecommendsBean

        val findImagePaths = recommendBean?.localImagePathMap
        // The map is read by key: 1 holds the banner image path and 3 the icon path. Both keys are
        // unwrapped with !! whenever the map is non-empty.
        if (findImagePaths != null && !findImagePaths.isEmpty()) {
            // 轮播图
            val filePath1 = findImagePaths[1]!!
            imageQingGuo?.setImageBitmap(BitmapUtil.getBitmapFromPath(filePath1))

            // 图标
            val filePath3 = findImagePaths[3]!!
            ivIcon?.setImageBitmap(BitmapUtil.getBitmapFromPath(filePath3))
        }

        LayoutUtil.adapterView4RL(
            rootView?.findViewById<ImageView>(R.id.iv_adtip),
            102f,
            80f
        )

        /* 主要修改底部三部分,底部整体大小拉伸, */
        //最小值是142，再大则拉伸
        var bottomHeight = App.getPhoneConf().widthUnit - imageHeight
        mRlInstall = rootView?.findViewById(R.id.rl_install_btn)
        mRlBottom = rootView?.findViewById(R.id.rl_bottom)
        // Must be set before autoFitBottomViewByHeight runs, since that method writes mAppName
        // into tv_app_name.
        mAppName = recommendBean!!.appName
        // bottomHeight is widthUnit minus imageHeight, the space left below the image; e.g.
        // widthUnit 1080 with imageHeight 938 gives 142.
        autoFitBottomViewByHeight(bottomHeight)

    }

    private fun autoFitBottomViewByHeight(bottomHeight: Float) {
        //最小值是142，再大则拉伸
        var minHeight = 142f
        var height = bottomHeight

        // Heights under 142 are raised to 142; e.g. 100 becomes 142, while 180 stays 180.
        height = if (height < minHeight) {
            minHeight
        } else {
            height
        }
        // The bottom bar takes this height before the 210 cap, so it can be taller than 210; only
        // the scaling below is capped.
        LayoutUtil.adapterView4RL(
            mRlBottom, 0f, height
        )
        //限制了底部高度
        var limitHeight = 210f
        // The cap affects scaling only: e.g. a height of 300 lays the bar out at 300 but scales
        // its contents as if it were 210.
        if (height > limitHeight) {
            height = limitHeight
        }
        //底部实际动态高度，相对于标准高算出一个缩放系数
        val zoomHeight = height / minHeight

        // 图标
        val ivIcon: ImageView? = rootView?.findViewById(R.id.iv_icon)
        // zoomHeight lies between 1.0 and 210/142 ≈ 1.48; at 1.48 the icon is about 168.6 square,
        // with marginTop about 35.5.
        val iconWidth = 114 * zoomHeight
        val iconHeight = iconWidth
        val marginTop = 24 * zoomHeight
        LayoutUtil.adapterView4RL(
            ivIcon,
            iconWidth,
            iconHeight,
            marginTop,
            0f,
            0f,
            0f
        )
        //免费
        val iv_free = rootView?.findViewById<ImageView>(R.id.iv_free)
        //app名称
        val app_name = rootView?.findViewById<TextView>(R.id.tv_app_name)!!
        app_name.text = mAppName
        // The same 42 × zoom value sets the name's text size and is passed as the second size
        // argument for the badge and for each star.
        val paddingLeft = 42 * zoomHeight
        LayoutUtil.adapterTextSize(app_name, paddingLeft.toInt())
        LayoutUtil.adapterView4LL(
            app_name,
            0f, 0f, 0f, 0f, 0f, 0f
        )
        LayoutUtil.adapterView4LL(
            iv_free,
            92 * zoomHeight,
            paddingLeft, 18 * zoomHeight, 0f, 0f, 0f
        )
        val ll_stars = rootView!!.findViewById<LinearLayout>(R.id.ll_stars)
        LayoutUtil.adapterView4LL(
            ll_stars,
            0f,
            42 * zoomHeight,
            0f, 8 * zoomHeight, 0f, 0f
        )
        //星星
        ll_stars.run {
            var starSize = 44
            val lastIndex = childCount - 1
            // Every child of ll_stars gets the same 44 × zoom size; if ll_stars has no children,
            // 0..-1 is an empty range and nothing runs.
            for (i in 0..lastIndex) {
                val child = this.getChildAt(i)
                LayoutUtil.adapterView4LL(
                    child,
                    starSize * zoomHeight, paddingLeft, 0f, 0f, 12 * zoomHeight, 0f
                )
            }
        }

        //iv_install_text,tv_download_icon
        val tv_install_text = rootView?.findViewById<TextView>(R.id.tv_install_text)
        val textSize = 48 * zoomHeight
        LayoutUtil.adapterTextSize(tv_install_text, textSize.toInt())
        val install_text_length = tv_install_text!!.getText().toString()

        val paint = TextPaint()
        // The text is measured at the pixel size actually applied, then divided by
        // AutoLayout.getUnitSize() to get layout units that can be added to the other sizes.
        paint.textSize = tv_install_text.textSize
        //到符合缩放单位的文本宽度
        val install_text_width = paint.measureText(install_text_length) / AutoLayout.getUnitSize()

        // The button width is 158 × zoom plus the label width; e.g. zoom 1.0 with a 200-unit label
        // gives 358.
        val totalBtnWidth = 158 * zoomHeight + install_text_width

        // The button height reuses iconHeight, so the button grows with the icon as zoom changes.
        LayoutUtil.adapterView4RL(
            mRlInstall, totalBtnWidth, iconHeight, 0f, 0f, marginTop, 0f
        )
        val rootView1 = rootView
        val tv_download_icon =
            rootView1?.findViewById<ImageView>(R.id.iv_download_icon)

        // textSize (48 × zoom) is passed here as well, so the download icon scales with the
        // install label.
        LayoutUtil.adapterView4RL(
            tv_download_icon, 44 * zoomHeight, paddingLeft,
            textSize,
            0f,
            28 * zoomHeight,
            0f
        )
    }

}
