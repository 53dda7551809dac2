/*
 * Fills a LearningLogView from local caches and then refreshes it from the server. initLogData
 * hands over the cached log list. initLearningReport first shows the stored ability table and
 * weekly report. Then, if the network is available, it requests course info for the logged-in
 * user's phone on a new thread and handles the reply on the main thread. The first item of the
 * reply updates the five ability entries, records milestone events and score deltas, and rewrites
 * the weekly report. Both results are saved to SettingStore and pushed back to the view.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.bean.WeeklyReportBean
import com.jalnoren.plugin.parentcenter.cache.LogCache
import com.jalnoren.plugin.parentcenter.cache.SettingStore
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.quantitative.PersonalizedCourseManager
import com.jalnoren.plugin.parentcenter.quantitative.QuantitativeTableManager
import com.jalnoren.plugin.parentcenter.ui.view.LearningLogView
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.Logger
import com.jalnoren.util.NetworkUtil
import com.jalnoren.util.PreferenceUtil
import com.jalnoren.util.ToastUtil
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Describe: 初始化数据类
 */
class LearningLogPresenter(view: LearningLogView) : BasePresenter<LearningLogView>() {

    /**
     * Weekly report being built. initLearningReport sets it before subscribing, and the server
     * callback then changes its fields in place through the !! accesses.
     */
    var wrData: WeeklyReportBean? = null

    init {
        // The view passed in becomes mView, which every method below calls directly.
        mView = view
    }

    /**
     * 初始化日志数据
     */
    fun initLogData() {
        var data = LogCache.instance.logList
        // A missing cache gives the view an empty list rather than null.
        if (data == null) {
            data = ArrayList()
        }
        mView.initLogData(data)
    }

    /**
     * 拉取学习周报所有数据，包括周报告和量表数据
     */
    fun initLearningReport() {
        // Cached or default ability values are shown at once, before any network call.
        mView.initQuantitativeTableData(getQuantitativeTableData())
        wrData = SettingStore.instance.weeklyReport
        // A stored report with startTime 0 counts as no report. A blank WeeklyReportBean replaces
        // it so the callback has an object to fill, and the view is told to hide the report.
        if (wrData == null || wrData!!.startTime == 0L) {
            wrData = WeeklyReportBean()
            //暂时显示没数据的视图
            mView.showAndHideWeekReport(false, false)
        } else {
            mView.showAndHideWeekReport(true, false)
        }
        //2、获取服务器数据
        if (!NetworkUtil.isNetworkAvailable()) {
            //提示网络异常
            ToastUtil.showShortToastOnApp(DeviceUtil.getString(R.string.bb_network_error))
            // When offline, the cached state shown above stays on screen and no request is made.
            return
        }
        // The request is keyed by the logged-in user's phone number.
        val phone = LoginManager.getUserInfo()!!.phone
        //后台获取周报告的数据
        addSubscription(
            ApiServiceHolder.getService().getCourseInfo(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<BaseRespBean<List<LearningReportBean>>> {
                        // In Rx, onCompleted follows onNext and never follows onError. So the
                        // curriculum update check runs only after a successful stream, after the
                        // score and report handling.
                        override fun onCompleted() {
                            PersonalizedCourseManager.get().checkCurriculumUpdate()
                            Logger.error("周报告 onCompleted")
                        }

                        override fun onError(e: Throwable) {
                            Logger.error("周报告 onError " + e.message)
                        }

                        override fun onNext(bean: BaseRespBean<List<LearningReportBean>>?) {
                            // A null reply, an unsuccessful reply or empty data leaves both the
                            // view and the store unchanged.
                            if (bean == null) {
                                return
                            }
                            if (bean.isSuccess) {
                                if (bean.data != null && bean.data!!.size > 0) {
                                    //1、获取数据之后的处理
                                    val result = bean.data
                                    // Only the first LearningReportBean is used. This local bean
                                    // shadows the callback parameter.
                                    val bean = result!![0]
                                    val scoreBean = bean.total_score
                                    val quantitativeData = getQuantitativeTableData()
                                    //用于判断是否是第一次获取能力值数据
                                    var isFirstGetData = true
                                    // If every cached total is 0, as with the defaults, this
                                    // counts as the first fetch and no addScore delta is written.
                                    for (bean in quantitativeData) {
                                        if (bean.totalScore > 0) {
                                            isFirstGetData = false
                                        }
                                    }
                                    if (scoreBean != null && scoreBean.isNotEmpty()) {
                                        var i = 0
                                        // Server scores map to table entries by position. Entries
                                        // past the table's size are ignored. i still advances
                                        // after a failed parse, so later entries keep their
                                        // positions.
                                        for (b in scoreBean) {
                                            try {
                                                if (i < quantitativeData.size) {
                                                    // The milestone check compares the old total with
                                                    // the new score, so it must run before totalScore is
                                                    // overwritten below.
                                                    if (QuantitativeTableManager.isAbilityUpgrade(
                                                            quantitativeData[i]!!.totalScore,
                                                            Integer.parseInt(b.score)
                                                        )
                                                    ) {
                                                        QuantitativeTableManager.addAbilityMilestonesEvent(
                                                            i
                                                        )
                                                    }
                                                    // Example: a cached total of 40 and a server score
                                                    // of 55 give an addScore of 15. This also depends on
                                                    // reading totalScore before it is replaced.
                                                    if (!isFirstGetData) {
                                                        quantitativeData[i]!!.addScore =
                                                            Integer.parseInt(b.score) - quantitativeData[i]!!.totalScore
                                                    }
                                                    quantitativeData[i]!!.totalScore =
                                                        Integer.parseInt(b.score)
                                                    quantitativeData[i]!!.count =
                                                        Integer.parseInt(b.num)
                                                }
                                            } catch (e: Exception) {
                                                // A bad score or num string affects only this entry.
                                                // If num fails, totalScore is already updated while
                                                // count keeps its old value.
                                                Logger.error("能力值解析异常" + e.message)
                                            }

                                            i++
                                        }
                                        //结果存到本地
                                        SettingStore.instance.saveQuantitativeTable(quantitativeData)
                                        //更新量表的视图
                                        mView.initQuantitativeTableData(quantitativeData)
                                    }
                                    // The weekly part is handled even when total_score was empty
                                    // and the table was left unsaved.
                                    val weekScoreBean = bean.week_score
                                    if (weekScoreBean != null) {
                                        //2、第一次显示周报告的提示
                                        var isFirstSeeReport = false
                                        //3、周报的解析
                                        try {
                                            //根据开始时间判断是否为新的周报
                                            val serverTime = java.lang.Long.parseLong(
                                                weekScoreBean.start_time
                                            )
                                            // A start_time different from the stored report's
                                            // marks the report as new, which sets the tip flags
                                            // below. An empty start_time throws here, before the
                                            // fallback to 0 that follows.
                                            if (serverTime != wrData!!.startTime) {
                                                isFirstSeeReport = true
                                            }
                                            // For each field, an empty string falls back to 0 and
                                            // anything else is parsed.
                                            wrData!!.startTime =
                                                if (TextUtils.isEmpty(weekScoreBean.start_time)) 0 else java.lang.Long.parseLong(
                                                    weekScoreBean.start_time
                                                )
                                            wrData!!.endTime =
                                                if (TextUtils.isEmpty(weekScoreBean.end_time)) 0 else java.lang.Long.parseLong(
                                                    weekScoreBean.end_time
                                                )
                                            wrData!!.learningCount =
                                                if (TextUtils.isEmpty(weekScoreBean.total_num)) 0 else Integer.parseInt(
                                                    weekScoreBean.total_num
                                                )

                                            // Entries 0 to 4 fill science, mathematics, language,
                                            // art and life, in that order. With fewer than five
                                            // entries, the first missing index throws. That
                                            // exception goes to the catch below, so the remaining
                                            // steps, saving included, do not run.
                                            if (weekScoreBean.score_list != null && !weekScoreBean.score_list!!.isEmpty()) {
                                                wrData!!.scienceScore =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![0].score)) 0 else Integer.parseInt(
                                                        weekScoreBean.score_list!![0].score
                                                    )
                                                wrData!!.scienceTime =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![0].time)) 0 else java.lang.Long.parseLong(
                                                        weekScoreBean.score_list!![0].time
                                                    )
                                                wrData!!.mathematicsScore =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![1].score)) 0 else Integer.parseInt(
                                                        weekScoreBean.score_list!![1].score
                                                    )
                                                wrData!!.mathematicsTime =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![1].time)) 0 else java.lang.Long.parseLong(
                                                        weekScoreBean.score_list!![1].time
                                                    )
                                                wrData!!.languageScore =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![2].score)) 0 else Integer.parseInt(
                                                        weekScoreBean.score_list!![2].score
                                                    )
                                                wrData!!.languageTime =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![2].time)) 0 else java.lang.Long.parseLong(
                                                        weekScoreBean.score_list!![2].time
                                                    )
                                                wrData!!.artScore =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![3].score)) 0 else Integer.parseInt(
                                                        weekScoreBean.score_list!![3].score
                                                    )
                                                wrData!!.artTime =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![3].time)) 0 else java.lang.Long.parseLong(
                                                        weekScoreBean.score_list!![3].time
                                                    )
                                                wrData!!.lifeScore =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![4].score)) 0 else Integer.parseInt(
                                                        weekScoreBean.score_list!![4].score
                                                    )
                                                wrData!!.lifeTime =
                                                    if (TextUtils.isEmpty(weekScoreBean.score_list!![4].time)) 0 else java.lang.Long.parseLong(
                                                        weekScoreBean.score_list!![4].time
                                                    )

                                            }
                                            //周报告的显示和隐藏
                                            mView.showAndHideWeekReport(true, isFirstSeeReport)
                                            // For a new report, the tip flag is written both to
                                            // SettingStore and to PreferenceUtil.
                                            if (isFirstSeeReport) {
                                                SettingStore.instance.putValue(
                                                    "VARIABLE_WEEKLY_REPORT_TIP",
                                                    "1"
                                                )
                                                //更新到SharedPreferences中
                                                PreferenceUtil.getInstance().putBoolean(
                                                    "SHOWHIDEWRTIP",
                                                    true
                                                )
                                            }
                                            // Saving comes last, so any exception above leaves the
                                            // stored report unchanged, although wrData in memory
                                            // may already hold some new values.
                                            SettingStore.instance.saveWeeklyReport(wrData)
                                        } catch (e: Exception) {
                                            // Failures are only logged. The view keeps whatever
                                            // showAndHideWeekReport last set.
                                            Logger.error("周报告解析异常" + e.message)
                                        }

                                    }
                                }
                            }
                        }
                    })
        )

    }

    /**
     * 读取本地量表数据，数据不是5项时使用默认值
     */
    private fun getQuantitativeTableData(): List<QuantitativeTableBean> {
        // The table must hold exactly five entries. A null list or a list of any other size is
        // replaced by defaults, with first arguments 0 to 4 and zeros for the rest.
        var data: List<QuantitativeTableBean>? = SettingStore.instance.quantitativeTables
        if (data == null || data.size != 5) {
            data = ArrayList()
            data.add(QuantitativeTableBean(0, 0, 0))
            data.add(QuantitativeTableBean(1, 0, 0))
            data.add(QuantitativeTableBean(2, 0, 0))
            data.add(QuantitativeTableBean(3, 0, 0))
            data.add(QuantitativeTableBean(4, 0, 0))
        }
        // Callers index this result 0 to 4, which the size check above guarantees.
        return data
    }
}
