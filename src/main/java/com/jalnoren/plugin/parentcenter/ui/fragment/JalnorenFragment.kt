/*
 * Fills the second tab's layout (fragment_aboutus) with an icon, a name and a version taken from
 * c, keyed by the host App's package name, and sets no click handlers.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.e
import com.jalnoren.plugin.parentcenter.c_2
import com.jalnoren.plugin.parentcenter.g.c
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

class JalnorenFragment : BaseFragment<BaseView, e<BaseView>>(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(c_2.j.fragment_aboutus)
        initializationData()
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

    override fun initPresenter(): e<BaseView>? {
        return null
    }

    override fun initViews() {
        val view = holderFrame
        // Unlike the contact tab's version label, tv_versionname gets the raw c.case__2 result
        // with no 版本号 prefix, and c.long_ is called without a package name.
        view.findViewById<ImageView>(c_2.h.iv_logo)?.setImageDrawable(c.byte__2(App.do__2().packageName))
        view.findViewById<TextView>(c_2.h.tv_appname)?.setText(c.long_())
        view.findViewById<TextView>(c_2.h.tv_versionname)?.setText(c.case__2(App.do__2().packageName))
    }
}
