/*
 * Hosts a two-tab about screen: a radio group at the top switches between a contact tab and a
 * second tab, and the chosen tab's fragment is passed to loadFragment. onCreate sets the layout,
 * then loads tab 0 so the first tab has content before any radio button is checked, and then calls
 * initializationData. Tab fragments are kept in the fragments array, so switching back to a tab
 * reuses the instance made earlier instead of building a new one.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.e
import com.jalnoren.plugin.parentcenter.c_2
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

class AboutUsFragment : BaseFragment<BaseView, e<BaseView>>(), BaseView {

    /**
     * Holds at most one instance per tab; index 0 is the contact tab and index 1 the
     * JalnorenFragment tab, each created on first use and reused afterwards.
     */
    private val fragments = arrayOfNulls<BaseFragment<*, *>>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(c_2.j.fragment_helpfeedback)
        loadNewFragment(0)
        initializationData()
    }

    /**
     * Both BaseView callbacks are left empty, so loading and failure calls do nothing on this
     * screen.
     */
    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

    override fun initPresenter(): e<BaseView>? {
        return null
    }

    override fun initViews() {
        val view = holderFrame
        (view.findViewById<View>(c_2.h.rb_time) as RadioButton).text = "联系方式"
        (view.findViewById<View>(c_2.h.rb_restTip) as RadioButton).text = "宝宝巴士"
        initNormalView(view.findViewById<ImageView>(c_2.h.iv_topbg), 0f, 185f, 0f, 0f, 0f, 0f)
        initNormalView(view.findViewById<RadioGroup>(c_2.h.rg_titleTop), 0f, 156f, 0f, 0f, 0f, 0f)
        initNormalView(view.findViewById<FrameLayout>(c_2.h.fl_fragment), 0f, 0f, 0f, 156f, 0f, 0f)

        // Text size is set in raw pixels as 55 times App.do__2().finally_, so a finally_ of 0.5
        // gives 27.5 px; both tab buttons use the same factor.
        view.findViewById<RadioButton>(c_2.h.rb_time)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.do__2().finally_ * 55)
        view.findViewById<RadioButton>(c_2.h.rb_restTip)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.do__2().finally_ * 55)
        view.findViewById<RadioGroup>(c_2.h.rg_titleTop)?.setOnCheckedChangeListener(object :
                RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Only the two known button ids switch tabs; any other checked id leaves the
                // current tab in place.
                if (checkedId == c_2.h.rb_time) {//第一个
                    loadNewFragment(0)
                } else if (checkedId == c_2.h.rb_restTip) {
                    loadNewFragment(1)
                }
            }

        })
    }

    /**
     * An index of 2 or above returns without loading anything; otherwise the slot is filled on its
     * first request, so loadFragment always receives a non-null fragment.
     */
    private fun loadNewFragment(pos: Int) {
        if (pos > fragments.size - 1)
            return
        if (fragments[pos] == null) {
            when (pos) {
                0 -> {
                    fragments[pos] = InformationFragment()
                }

                1 -> {
                    fragments[pos] = JalnorenFragment()
                }

                else -> {
                    fragments[pos] = InformationFragment()
                }
            }

        }
        loadFragment(fragments[pos])
    }
}
