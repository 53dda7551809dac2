/*
 * Shows an advertisement image in a centered dialog sized to 70% of the screen width, with a close
 * button. onCreate does all the work. It sizes the window and the image from the display metrics
 * and the AdBean's image dimensions, loads the signed image URL with Glide, and wires the two
 * click listeners. A successful image load records a view event. A tap on the image records a
 * click event, reports the ad through AdReporter, opens WebViewActivity for type "2" and always
 * dismisses.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.AdBean
import com.jalnoren.plugin.parentcenter.login.AdReporter
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.util.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget

/**
 * The AdBean reference is kept so that the click listener reads its type, url and ad_id when the
 * image is tapped.
 */
class AdCommonDialog(context: Context, private val adBean: AdBean) : Dialog(context, R.style.Common_Dialog) {
    companion object {
        /**
         * This share of the screen width goes to the dialog window, and, less 34 dp, to the image.
         */
        private val MAG_RATIO = 0.7f
    }

    /**
     * Both views stay null until onCreate finds them, and the !! uses below rely on that order.
     */
    private var ivImg: ImageView? = null
    private var ivClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_adcommon)
        this.window!!.setGravity(Gravity.CENTER)
        // Tapping outside does not close the dialog, but Back does because the dialog is
        // cancelable.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(true)
        val metrics = DisplayMetrics()
        this.window!!.windowManager.defaultDisplay.getMetrics(metrics)
        // The window width is 70% of the screen width; for example, 1080 px gives (1080 *
        // 0.7).toInt() = 756.
        this.window!!.attributes.width = (metrics.widthPixels * MAG_RATIO).toInt()

        ivImg = findViewById(R.id.iv_img) as ImageView
        ivClose = findViewById(R.id.iv_close) as ImageView

        Logger.error(ParentCenterUtils.appendSign(adBean.img))
        val params = ivImg!!.layoutParams as RelativeLayout.LayoutParams
        // The image is 34 dp narrower than the window, converted to pixels by
        // ParentCenterUtils.dpToPx, so a 756 px window gives 756 minus that pixel count.
        params.width = (metrics.widthPixels * MAG_RATIO).toInt() - ParentCenterUtils.dpToPx(34f)
        // Image height keeps the ad's aspect ratio, e.g. width 700 with img 600x300 gives 350.
        // Integer math multiplies before dividing so precision isn't lost; img_width of 0 keeps the layout height.
        if (adBean.img_width > 0) {
            params.height = params.width * adBean.img_height / adBean.img_width
        }
        ivImg!!.layoutParams = params
        // The view event is tracked in onResourceReady after super has put the drawable in the
        // ImageView, so a failed load tracks nothing.
        Glide.with(context).load(ParentCenterUtils.appendSign(adBean.img)).into(object : GlideDrawableImageViewTarget(ivImg!!) {
            override fun onResourceReady(resource: GlideDrawable, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                super.onResourceReady(resource, glideAnimation)
                StatisticsManager.getInstance().trackEvent("5C5221DE415146252C63C8F6F4B9F280", "web链接", adBean.ad_id)
            }
        })

        ivImg!!.setOnClickListener {
            // The click event is tracked and the ad is reported before the type is checked, so
            // every tap counts whatever the type.
            StatisticsManager.getInstance().trackEventImmediate("F85F2390E75C1B6D4F0CDFED82EB24CF", "web链接", adBean.ad_id, true)

            val type = adBean.type
            AdReporter.report(adBean.ad_id)
            // Only type "2" opens a page; an empty type and any other value fall through to the
            // dismiss below.
            when {
                TextUtils.isEmpty(type) -> {

                }
                type.equals("2") -> {
                    val intent = Intent(context, WebViewActivity::class.java)
                    // The URL, image, ad type 2 and id travel as extras under these literal keys.
                    intent.putExtra("web_activity", adBean.url)
                    intent.putExtra("imgurl", adBean.img)
                    intent.putExtra("adType", 2)
                    intent.putExtra("Adid", adBean.ad_id)
                    context.startActivity(intent)
                }
                else -> {

                }
            }
            // The dialog dismisses after every tap on the image, including after starting
            // WebViewActivity.
            dismiss()

        }
        // Close only dismisses, with no tracking or report.
        ivClose!!.setOnClickListener { dismiss() }
    }

    override fun dismiss() {
        super.dismiss()
    }

}
