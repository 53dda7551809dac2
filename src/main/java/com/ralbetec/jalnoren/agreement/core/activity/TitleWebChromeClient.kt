/*
 * Fills a missing page title from the loaded web page. Titles equal to the WebView's URL are
 * ignored. The title is written to the bean and the title view only while the bean's pageTitle is
 * empty and a view was given. After that the stored title stays, so the first accepted title wins.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean

class TitleWebChromeClient internal constructor(private val titleView: TextView?, private val infoBean: AgreementInfoBean) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)

        // WebView没有加载到标题时，会使用url作为title，这种情况忽略
        if (TextUtils.equals(view.url, title)) {
            return
        }

        // bean 中 title 为空且有 titleView 时，使用网页标题，并设置到 bean 与 titleView
        if (TextUtils.isEmpty(infoBean.pageTitle) && titleView != null) {
            infoBean.pageTitle = title
            titleView.text = title
        }
    }
}
