/*
 * Handles the tap that downloads the whole personalized course list. With no network it only shows
 * a toast. Otherwise, on a mobile network it adds up the sizes of the courses not yet downloaded
 * and asks for confirmation before calling fragment.downloadAllApp(). On any other network it
 * downloads straight away.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.dialog.NetworkTipDialog
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.MarketLauncher
import com.jalnoren.util.ToastUtil

/**
 * Describe：个性化课程列表详情整体下载点击事件
 */
internal class PersonalizedCourseFragmentInitListenerInlinedWithLambda2(
    private val group: ViewGroup,
    private val fragment: PersonalizedCourseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!ParentCenterUtils.isNetworkConnected(group.context)) {
            ToastUtil.showToastShort(DeviceUtil.getString(R.string.bb_network_error))
            return
        }
        // Nothing happens when MarketLauncher reports a market for the channel, when mAppViews is
        // null, or when its size equals fragment.installationNum.
        if (!MarketLauncher.isMarketInstalledForChannel() && fragment.mAppViews != null && fragment.mAppViews!!.size != fragment.installationNum) {
            if (ParentCenterUtils.isMobileNetwork()) {
                // Adds up parseDistance of each undownloaded course's size. The dialog shows this
                // total with an M suffix.
                var backgroundNum = 0f
                for (downloadAppView in fragment.mAppViews!!) {
                    if (downloadAppView.isUnDownload) {
                        backgroundNum =
                            backgroundNum + ParentCenterUtils.parseDistance(downloadAppView.courseBean!!.size)
                    }
                }

                //四舍五入小数点后两位
                val downloadDistances = Math.round(backgroundNum * 100).toFloat() / 100
                // Rounding example: a sum of 12.345 becomes 1234.5, rounds to 1235 and gives
                // 12.35. A total that rounds to zero downloads without asking.
                if (downloadDistances == 0f) {
                    fragment.downloadAllApp()
                } else {
                    // The download starts only from confirm. Cancel leaves everything as it is.
                    val dialog = NetworkTipDialog(group.context, "", "" + downloadDistances + "M",
                        object : NetworkTipDialog.NetworkTipListener {
                            override fun confirm() {
                                fragment.downloadAllApp()
                            }

                            override fun cancel() {}
                        })
                    dialog.show()
                }
            } else {
                // Non-mobile networks download without a prompt.
                fragment.downloadAllApp()
            }
        }
    }
}
