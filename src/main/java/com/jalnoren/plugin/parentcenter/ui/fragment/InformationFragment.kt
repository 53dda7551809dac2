/*
 * Builds the contact tab: three panels (rl_qqgroup, rl_wechat, rl_jalnoren), each with an image
 * and a label, plus a version label and a score image. These views are sized through t.do__7 and
 * t.do__3, and their text sizes are scaled by App.do__2().finally_. Every click handler first
 * calls c.do__6(activity); on false it passes a network warning to ap.do__2 and stops, and
 * otherwise it runs its action. Each panel and its label share one action, so tapping either does
 * the same thing.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.h.b.ar
import com.jalnoren.j.ap
import com.jalnoren.j.t
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.e
import com.jalnoren.plugin.parentcenter.c_2
import com.jalnoren.plugin.parentcenter.d.ai
import com.jalnoren.plugin.parentcenter.g.c
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * @description (联系方式)
 */
class InformationFragment : BaseFragment<BaseView, e<BaseView>>(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(c_2.j.fragment_information)
        initializationData()
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}

    override fun initPresenter(): e<BaseView>? {
        return null
    }

    override fun initViews() {
        val view = holderFrame
        t.do__7(view.findViewById<RelativeLayout>(c_2.h.rl_qqgroup), 382f, 382f, 96f, 145f, 0f, 0f)
        t.do__3(view.findViewById<ImageView>(c_2.h.iv_qqgroup), 321f, 321f)
        // Label size is 35 times finally_ in pixels, for example 35 px when finally_ is 1; all
        // three labels use this factor.
        view.findViewById<TextView>(c_2.h.tv_qqgroup)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.do__2().finally_ * 35)

        t.do__7(view.findViewById<RelativeLayout>(c_2.h.rl_wechat), 382f, 382f, 77f, 0f, 0f, 0f)
        t.do__3(view.findViewById<ImageView>(c_2.h.iv_wechat), 321f, 321f)
        view.findViewById<TextView>(c_2.h.tv_wechat)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.do__2().finally_ * 35)

        t.do__7(view.findViewById<RelativeLayout>(c_2.h.rl_jalnoren), 382f, 382f, 82f, 0f, 0f, 0f)
        t.do__3(view.findViewById<ImageView>(c_2.h.iv_jalnoren), 236f, 238f)
        view.findViewById<TextView>(c_2.h.tv_jalnoren)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.do__2().finally_ * 35)
        t.do__7(view.findViewById<TextView>(c_2.h.tv_version), 0f, 0f, 0f, 0f, 0f, 74f)
        t.do__7(view.findViewById<ImageView>(c_2.h.iv_score), 0f, 0f, 0f, 0f, 61f, 61f)

        // The panel and the tv_qqgroup label both call c.goto_() after the same check, so a change
        // to one handler should be mirrored in the other.
        view.findViewById<RelativeLayout>(c_2.h.rl_qqgroup)?.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                if (!c.do__6(activity)) {
                    ap.do__2("网络不给力！请检查网络设置")
                    return
                }
                c.goto_()
            }

        })
        view.findViewById<TextView>(c_2.h.tv_qqgroup)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!c.do__6(activity)) {
                    ap.do__2("网络不给力！请检查网络设置")
                    return
                }
                c.goto_()
            }
        })

        // The rl_wechat panel and the tv_wechat label each build a new ai with the activity on
        // every click and call show() on it.
        view.findViewById<RelativeLayout>(c_2.h.rl_wechat)?.setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                if (!c.do__6(activity)) {
                    ap.do__2("网络不给力！请检查网络设置")
                    return
                }
                ai(activity).show()
            }


        })
        view.findViewById<TextView>(c_2.h.tv_wechat)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!c.do__6(activity)) {
                    ap.do__2("网络不给力！请检查网络设置")
                    return
                }
                ai(activity).show()
            }
        })

        // The score image passes a fixed string to com.jalnoren.i.a_2.do__2().do__3 before calling
        // ar.do__3 with the app's package name; it has no matching label handler.
        view.findViewById<ImageView>(c_2.h.iv_score)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!c.do__6(activity)) {
                    ap.do__2("网络不给力！请检查网络设置")
                    return
                }
                com.jalnoren.i.a_2.do__2().do__3("a475382a8f33bd68ac1b259c92cf7a75")
                ar.do__3(App.do__2().packageName)
            }

        })
        // The text is the prefix 版本号 followed by c.case__2(packageName); if that call returns
        // 1.2.0, the label reads 版本号1.2.0.
        view.findViewById<TextView>(c_2.h.tv_version)?.setText("版本号" + c.case__2(App.do__2().packageName))

    }

}
