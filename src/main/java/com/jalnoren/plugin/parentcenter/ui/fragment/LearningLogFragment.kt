/*
 * Runs a learning log screen: a list of log entries, a five-subject quantitative table, an entry
 * to the weekly report, and a mask that asks the user to log in or set the baby's age. The
 * fragment is the LearningLogView for a LearningLogPresenter. initViews sizes the widgets, builds
 * the list, wires the listeners and asks the presenter for data. Results come back through the
 * view overrides initLogData, initQuantitativeTableData and showAndHideWeekReport. Login state is
 * watched through the observable preference key "LOGIN", and the mask is rebuilt by
 * initLoginAgeMask after every login change or dialog dismissal.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.LearngingLogAdapter
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.dialog.BabyGradeDialog
import com.jalnoren.plugin.parentcenter.dialog.ConfirmDialog
import com.jalnoren.plugin.parentcenter.dialog.LearningLogHelpDialog
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.ui.presenter.LearningLogPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LearningLogView
import com.jalnoren.plugin.parentcenter.widget.rectview.LeftLineTextView
import com.jalnoren.plugin.parentcenter.widget.rectview.QuantitativeTableView
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.PreferenceUtil

import rx.Observable

class LearningLogFragment : BaseFragment<LearningLogView, LearningLogPresenter>(), LearningLogView {

    /**
     * Created with an empty list in initViews and later given the presenter's list in initLogData,
     * which dereferences it with !!, so initViews must run before any log data arrives.
     */
    var adapter: LearngingLogAdapter? = null
    /**
     * Assigned from outside this class; the weekly report click calls it with !!, so it must be
     * set before the user can tap that entry.
     */
    var learningLogInter: LearningLogInter? = null
    /**
     * Kept as a field so onDestroy can unobserve the same Observable that initListener subscribed
     * to.
     */
    private var login: Observable<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_learning_log)
        initializationData()
    }

    /**
     * LayoutUtils applies fixed sizes, margins, paddings and text sizes to each widget first. Only
     * then are the list, table, mask and listeners set up and data requested. The adapter is
     * created before presenter.initLogData so that a synchronous callback finds it non-null.
     */
    override fun initViews() {
        LayoutUtils.setFrameMargins(holderFrame.findViewById(R.id.layout) as RelativeLayout, 0f, 130f, 0f, 0f)
        LayoutUtils.setPaddingDp(holderFrame.findViewById(R.id.lin_left_view) as LinearLayout, 150f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_first_phase) as TextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_second_phase) as LeftLineTextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_third_phase) as LeftLineTextView, 40)
        LayoutUtils.setPaddingDp(holderFrame.findViewById(R.id.tv_first_phase) as TextView, 0f, 0f, 0f, 30f)
        LayoutUtils.setPaddingDp(holderFrame.findViewById(R.id.tv_second_phase) as LeftLineTextView, 0f, 0f, 0f, 30f)
        LayoutUtils.setPaddingDp(holderFrame.findViewById(R.id.tv_third_phase) as LeftLineTextView, 0f, 0f, 0f, 30f)
        LayoutUtils.setRelativeMargins(holderFrame.findViewById(R.id.lin_ll_qt) as LinearLayout, 14f, 0f, 0f, 80f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_cognitive_science) as TextView, 136f, 136f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_mathematical_thinking) as TextView, 136f, 136f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_language_development) as TextView, 136f, 136f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_art_training) as TextView, 136f, 136f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_life_ability) as TextView, 136f, 136f)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_cognitive_science) as TextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_mathematical_thinking) as TextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_language_development) as TextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_art_training) as TextView, 40)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_life_ability) as TextView, 40)
        LayoutUtils.setRelativeLayoutDp(holderFrame.findViewById(R.id.img_help) as ImageView, 64f, 64f, 0f, 14f, 16f, 0f)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.rel_week_lr) as RelativeLayout, 210f, 190f)
        LayoutUtils.setRelativeMargins(holderFrame.findViewById(R.id.rel_week) as RelativeLayout, 0f, 0f, 10f, 6f)
        LayoutUtils.setRelativeLayoutDp(holderFrame.findViewById(R.id.rel_ll_mask_icon) as ImageView, 400f, 350f, 0f, 64f, 0f, 0f)
        LayoutUtils.setRelativeMargins(holderFrame.findViewById(R.id.tv_ll_mask_tip1) as TextView, 0f, 40f, 0f, 0f)
        LayoutUtils.setRelativeMargins(holderFrame.findViewById(R.id.tv_ll_mask_tip2) as TextView, 0f, 30f, 0f, 70f)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_ll_mask_tip1) as TextView, 36)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_ll_mask_tip2) as TextView, 36)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.tv_ll_mask_login) as TextView, 250f, 84f)
        LayoutUtils.setTextSize(holderFrame.findViewById(R.id.tv_ll_mask_login) as TextView, 40)
        LayoutUtils.setRelativeSizeOnly(holderFrame.findViewById(R.id.lin_ll_mask_age) as LinearLayout, 250f, 84f)
        LayoutUtils.setLinearSizeOnly(holderFrame.findViewById(R.id.img_ll_mask_add) as ImageView, 40f, 40f)
        val rc_log = holderFrame.findViewById(R.id.rc_log) as RecyclerView
        rc_log.layoutManager = LinearLayoutManager(holderFrame.context)
        adapter = LearngingLogAdapter(holderFrame.context, ArrayList<LogBean>())
        (holderFrame.findViewById(R.id.rc_log) as RecyclerView).adapter = adapter
        // Puts the table into its default state before any report data exists, and the table stays
        // that way for logged-out users.
        initQuantitativeTableView()
        initLoginAgeMask()
        initListener()
        presenter.initLogData()
        // The learning report is only requested for a logged-in user. Later logins are caught by
        // the "LOGIN" subscription in initListener.
        if (LoginManager.isLogin()) {
            presenter.initLearningReport()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts a reload of the log after 1000 ms, so entries added elsewhere show up
        // when the user returns to this screen.
        DeviceUtil.postDelayed( { presenter.initLogData() }, 1000)
    }

    private fun initListener() {
        // Reads the "LOGIN" preference as a Boolean stream; the Observable is stored so it can be
        // unobserved later.
        login = PreferenceUtil.getInstance().observe<Boolean>("LOGIN", java.lang.Boolean.TYPE)
        // For each emitted value the mask is rebuilt first. A true value requests the report; a
        // false value resets the table and hides the weekly report entry that the report may have
        // shown.
        login?.subscribe { aBoolean ->
            initLoginAgeMask()
            if (aBoolean) {
                presenter.initLearningReport()
            } else {
                initQuantitativeTableView()
                holderFrame.findViewById<View>(R.id.rel_week_lr)!!.visibility = View.GONE
            }
        }
        (holderFrame.findViewById(R.id.img_help) as ImageView).setOnClickListener(LearningLogFragmentInitListenerClosure1x2(holderFrame))
        (holderFrame.findViewById(R.id.rel_week_lr) as RelativeLayout).setOnClickListener { learningLogInter!!.loadWeekLearningReport() }
        (holderFrame.findViewById(R.id.tv_ll_mask_login) as TextView).setOnClickListener {
            // The mask's login button opens this confirm dialog, and all follow-up work happens on
            // its dismissal, however it was closed.
            val confirmDialog = ConfirmDialog(holderFrame.context, 3)
            confirmDialog.setOnDismissListener {
                // The mask is rebuilt on every dismissal, so it matches whatever login state the
                // dialog left behind.
                initLoginAgeMask()
                if (LoginManager.checkLogin(holderFrame.context, false)) {
                    val babyInfoBean = LoginManager.getBabyInfo()
                    // A missing baby record or a zero birthday counts as "age not set", the same
                    // test initLoginAgeMask uses. In that case a logged-in user is sent straight
                    // on to the age dialog.
                    if (babyInfoBean == null || babyInfoBean.birthday == 0L) {
                        BabyGradeDialog(holderFrame.context).apply { setOnDismissListener { initLoginAgeMask() } }.show()
                    }
                }
            }
            confirmDialog.show()
        }
        (holderFrame.findViewById(R.id.lin_ll_mask_age) as LinearLayout).setOnClickListener {
            // The age button on the mask opens the same BabyGradeDialog, and dismissing it
            // refreshes the mask so it hides once a birthday is stored.
            val babyAgeDialog = BabyGradeDialog(holderFrame.context)
            babyAgeDialog.setOnDismissListener { initLoginAgeMask() }
            babyAgeDialog.show()
        }
    }

    /**
     * Picks one of three mask states. Logged out shows the login prompt and button. Logged in with
     * no baby info or birthday 0 shows the age prompt and button. Otherwise the mask is hidden.
     * Login is tested first, so a logged-out user sees the login prompt even if baby info is
     * cached.
     */
    internal fun initLoginAgeMask() {
        val babyInfoBean = LoginManager.getBabyInfo()
        if (!LoginManager.isLogin()) {
            holderFrame.findViewById<View>(R.id.rel_ll_mask)!!.visibility = View.VISIBLE
            (holderFrame.findViewById(R.id.rel_ll_mask_icon) as ImageView).setBackgroundResource(R.mipmap.login_icon)
            (holderFrame.findViewById(R.id.tv_ll_mask_tip1) as TextView).text = Html.fromHtml("您尚<font color='#5ac2f2'>未注册登录</font>，无法为您创建宝宝")
            (holderFrame.findViewById(R.id.tv_ll_mask_tip2) as TextView).text = "的学习报告，建议尽快注册登录"
            holderFrame.findViewById<View>(R.id.tv_ll_mask_login)!!.visibility = View.VISIBLE
            holderFrame.findViewById<View>(R.id.lin_ll_mask_age)!!.visibility = View.GONE
        } else if (babyInfoBean == null || babyInfoBean.birthday == 0L) {
            holderFrame.findViewById<View>(R.id.rel_ll_mask)!!.visibility = View.VISIBLE
            (holderFrame.findViewById(R.id.rel_ll_mask_icon) as ImageView).setBackgroundResource(R.mipmap.age_icon)
            (holderFrame.findViewById(R.id.tv_ll_mask_tip1) as TextView).text = Html.fromHtml("点击<font color='#5ac2f2'>设置宝宝学习年龄</font>")
            (holderFrame.findViewById(R.id.tv_ll_mask_tip2) as TextView).text = "记录宝宝的每一次成长"
            holderFrame.findViewById<View>(R.id.tv_ll_mask_login)!!.visibility = View.GONE
            holderFrame.findViewById<View>(R.id.lin_ll_mask_age)!!.visibility = View.VISIBLE
        } else {
            holderFrame.findViewById<View>(R.id.rel_ll_mask)!!.visibility = View.GONE
        }
    }

    private fun initQuantitativeTableView() {
        // Copies holderFrame once so the same reference goes to the posted runnable.
        val holderFrame = holderFrame
        (holderFrame.findViewById(R.id.qt_cognitive_science) as QuantitativeTableView).post(LearningLogFragmentInitQuantitativeTableViewClosure1x1(holderFrame))
    }

    /**
     * A null list is ignored and the previous entries stay on screen. A non-null list replaces the
     * adapter's list, and an empty one simply clears the display. With entries present the view
     * scrolls to the last one, e.g. 8 entries give itemCount 8 and a scroll to position 7.
     */
    override fun initLogData(list: MutableList<LogBean>?) {
        if (list != null) {
            adapter!!.list = list
            adapter!!.notifyDataSetChanged()
            val holderFrame = holderFrame
            if (!adapter!!.list.isEmpty()) {
                (holderFrame.findViewById(R.id.rc_log) as RecyclerView).smoothScrollToPosition(adapter!!.itemCount - 1)
            }
        }
    }

    override fun initQuantitativeTableData(list: MutableList<QuantitativeTableBean>?) {
        // Only a list of exactly 5 entries is drawn, one per subject label set up in initViews.
        // Null or any other size, e.g. 4 entries, resets the table through
        // initQuantitativeTableView.
        if (list != null && list.size == 5) {
            val holderFrame = holderFrame
            (holderFrame.findViewById(R.id.qt_cognitive_science) as QuantitativeTableView).post(LearningLogFragmentInitQuantitativeTableDataInlinedWithLambda1(holderFrame, list))
        } else {
            initQuantitativeTableView()
        }
    }

    override fun showAndHideWeekReport(isShow: Boolean, showAnimation: Boolean) {
        // holder and holderFrame are the same view, and holder is passed to the delayed runnable.
        val holder = holderFrame
        if (isShow) {
            holderFrame.findViewById<View>(R.id.rel_week_lr)!!.visibility = View.VISIBLE
            // The weekly entry is made visible at once, but its animation runnable is posted to
            // run 2000 ms later, only when showAnimation is true.
            if (showAnimation) {
                holder.postDelayed(LearningLogFragmentShowAndHideWeekReportClosure1x1(holder), 2000)
            }
        } else {
            holderFrame.findViewById<View>(R.id.rel_week_lr)!!.visibility = View.GONE
        }
    }

    override fun showLearningLogHelpDialog() {
        // context!! requires the fragment to still be attached when the presenter asks for the
        // help dialog.
        LearningLogHelpDialog(context!!).show()
    }

    public override fun initPresenter(): LearningLogPresenter? {
        // The presenter gets this fragment as its view, which is how the initLogData and table
        // callbacks reach it.
        return LearningLogPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the "LOGIN" subscription with the stored Observable, so login changes no longer
        // call into this destroyed fragment.
        PreferenceUtil.getInstance().unobserve("LOGIN", login)
    }

    /**
     * Implemented by the holder of learningLogInter; a tap on the weekly report entry calls
     * loadWeekLearningReport.
     */
    interface LearningLogInter {
        fun loadWeekLearningReport()
    }

}
