/*
 * Shared helpers built on the app context from BBHelper; methods that need it quietly do nothing
 * or return false when it is null. The only state is the last accepted click time behind
 * isFastClick.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 ** 调用base库中的通用方法
 **/
object CommonHelper {

    private var mLastClickTime: Long = 0

    val isFastClick: Boolean
        get() {
            val currTime = System.currentTimeMillis()
            val delta = currTime - mLastClickTime
            // Clicks 1 to 799 ms after the last accepted one count as fast and leave the stored
            // time unchanged, so rapid taps stay blocked until 800 ms have passed.
            if (1 <= delta && delta <= 799) {
                return true
            }
            mLastClickTime = currTime
            return false
        }

    fun millsToDate(format: String, mills: String): String {
        return try {
            // mills must be epoch milliseconds written as a decimal string; a non-numeric value or
            // a bad pattern returns an empty string.
            SimpleDateFormat(format).format(Date(mills.toLong()))
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    fun showNoNetToast() {
        (BBHelper.getAppContext() ?: return).apply {
            val str = getString(R.string.pc_common_no_net)
            ToastUtil.showToastLong(str)
        }
    }

    val isTablet: Boolean
        get() {
            return if (((BBHelper.getAppContext() ?: return false).resources.configuration.screenLayout
                        and Configuration.SCREENLAYOUT_SIZE_MASK) >= 3
            ) true else false
        }

    fun openBrowser(url: String) {
        val context = BBHelper.getAppContext() ?: return
        try {
            if (url.isNotEmpty()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // This flag is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
