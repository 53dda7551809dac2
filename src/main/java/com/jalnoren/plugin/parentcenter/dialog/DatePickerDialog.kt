/*
 * Shows a birthday picker dialog with three wheels for year, month and day, limited to years from
 * startYear up to the current year. initViews sizes the layout and scales the text, then initView
 * fills the shared years, months and days string lists and maps beginTime onto wheel indices, and
 * only then are the wheels configured. Wheel callbacks keep the selected indices current, and a
 * month change rebuilds the day list and reloads the day wheel. Confirm joins the three selected
 * strings into a yyyy-MM-dd date, parses it to epoch milliseconds and hands everything to the
 * registered OnDatePickerListeners before the dialog closes.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.widget.pickers.WheelListView
import com.jalnoren.plugin.parentcenter.widget.pickers.common.LineConfig
import com.jalnoren.plugin.parentcenter.widget.pickers.listeners.OnWheelListener
import com.jalnoren.plugin.parentcenter.widget.pickers.util.DateUtils
import com.jalnoren.util.LayoutUtils
import kotlinx.android.synthetic.main.dialog_datepicker.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 小孩生日选择器
 */
class DatePickerDialog(
    private val mContext: Context,
    var beginTime: Long
) : BaseDialog<BaseView, BasePresenter<BaseView>>(mContext) {

    private var textColorNormal = 0xFF535354.toInt()
    private var textColorFocus = 0
    /**
     * Parses the joined year-month-day text on confirm, so its pattern must match the order in
     * which the three strings are joined there.
     */
    private var sf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Indices into years, months and days; each wheel callback writes them and the getSelected
     * helpers clamp them.
     */
    private var selectedYearIndex = 0
    private var selectedMonthIndex = 0
    private var selectedDayIndex = 0
    private var selectedHourIndex = 0
    private var selectedMinuteIndex = 0

    // Line configuration
    private var lineConfig = LineConfig()
    private var offset = 1 // 偏移量（需要在最前面和最后面补全）
    private var canLoop = true // 循环滚动

    // Text size settings
    private var textSize = 48
    private var normalTextSize = 42 // Normal text size

    // Year range
    private var startYear = 2009
    private var startMonth = 1
    private var startDay = 1

    /**
     * endYear is replaced by the current calendar year in initViews, so the year list runs from
     * 2009 to this year.
     */
    private var endYear = 2020
    private var endMonth = 12
    private var endDay = 31
    private var canLinkage = false // 是否级联

    /**
     * Rebuilt in place by initYearData, changeMonthData and changeDayData; each rebuild must be
     * followed by setDataList on the matching wheel for the wheel to show the new entries.
     */
    private val years = ArrayList<String>()
    private val months = ArrayList<String>()
    private val days = ArrayList<String>()
    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()

    /**
     * Receives per-wheel change events if set; it is declared but not assigned anywhere in this
     * class.
     */
    private var onWheelListener : OnWheelListener? = null

    override fun setContentViewResID(): Int {
        return R.layout.dialog_datepicker
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(dialog_lay,984f,0f)
        LayoutUtils.setPaddingDp(dialog_lay,104f,82f,104f,34f)

        LayoutUtils.setLinearLayoutDp(lay_wheellist,0f,420f,0f,0f,0f,56f)
        LayoutUtils.setLinearMargins(year_view,0f,0f,80f,0f)
        LayoutUtils.setLinearMargins(month_view,40f,0f,40f,0f)
        LayoutUtils.setLinearMargins(day_view,80f,0f,0f,0f)

        LayoutUtils.setLinearSizeOnly(tv_cancel,230f,110f)
        LayoutUtils.setLinearLayoutDp(tv_confirm,230f,110f,80f,0f,0f,0f)

        LayoutUtils.setTextSize(tv_cancel,40)
        LayoutUtils.setTextSize(tv_confirm,40)


        // Scales the base pixel sizes by the app-wide factor before initView reads them, so the
        // wheels get scaled sizes.
        textSize = (48 * App.getInstance().scale).toInt()
        normalTextSize = (42 * App.getInstance().scale).toInt()
        val calendar = Calendar.getInstance()
        endYear = calendar.get(Calendar.YEAR)
        calendar.get(Calendar.MONTH)
        endDay = calendar.get(Calendar.DAY_OF_MONTH)


        // 滚轮大部分属性的定义需要放到 init 前面
        initView()
        initListener()
    }

    private fun initListener() {
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            if (onDatePickerListeners != null) {
                // Index values become text here, e.g. indices 6, 2, 14 over 2009-ascending years
                // and 01-based lists give "2015", the month at index 2 and the day at index 14
                // joined with hyphens.
                val birthday = getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay()
                // Parses in the device's default time zone, so the result is local midnight of the
                // chosen day in milliseconds, matching the interface's millisecond contract.
                val time = sf.parse(birthday).time
                onDatePickerListeners?.onSaveDate(
                    time, birthday,
                    getSelectedYear(),
                    getSelectedMonth(),
                    getSelectedDay()
                )
            }
            // Closes the dialog whether or not a listener was registered.
            dismiss()
        }
    }

    private fun initView() {
        initYearData()
        val year = DateUtils.parseInt(getSelectedYear())
        changeMonthData(year)
        val month = DateUtils.parseInt(getSelectedMonth())
        changeDayData(year, month)
        //在本地记录date中记录年、月、日的具体的值，前端通过这些值，可以取到职的下标，
        //如果没有记录，下标一般就是0
        val mCalendar = Calendar.getInstance()
        // beginTime is read as seconds and multiplied by 1000 for Date; a value of 0 leaves the
        // calendar at the current moment.
        if (beginTime != 0L) {
            mCalendar.time = Date(beginTime * 1000)
        }
        //匹配年,月,日 对应的下标
        var j = 0
        // Compares the calendar year's text with each year string; with years 2009..2015 and a
        // 2015 calendar date, the loop ends with selectedYearIndex 6, and with no match the index
        // keeps its earlier value.
        for (i in years) {
            if (i == mCalendar[Calendar.YEAR].toString()) {
                selectedYearIndex = j
            }
            j++
        }
        // The month list depends on the year (the start year begins at startMonth, the end year
        // stops at endMonth), so it is rebuilt for the matched year before months are matched.
        changeMonthData(DateUtils.parseInt(getSelectedYear()))
        j = 0
        for (i in months) {
            // Calendar.MONTH is zero-based, so 1 is added before formatting to compare with the
            // 1-based month strings.
            if (i == DateUtils.formatNumber(mCalendar[Calendar.MONTH] + 1)) {
                selectedMonthIndex = j
            }
            j++
        }
        // The day list is rebuilt for the matched year and month, because the number of days
        // differs by month, before matching the day of month.
        changeDayData(DateUtils.parseInt(getSelectedYear()), DateUtils.parseInt(getSelectedMonth()))
        j = 0
        for (i in days) {
            if (i == DateUtils.formatNumber(mCalendar[Calendar.DAY_OF_MONTH])) {
                selectedDayIndex = j
            }
            j++
        }


        // Line width scales with the same factor as the text, e.g. a scale of 2 gives a 6-unit
        // line.
        val lineWidth = App.getInstance().scale * 3


        // 初始化线的样式
        lineConfig.lineWidth = lineWidth


        // Year
        initYearView()
        // Month
        initMonthView()
        // Day
        initDayView()


    }

    private fun initYearView() {

        year_view.setTextSize(textSize)
        year_view.setNormalTextSize(normalTextSize)
        year_view.setSelectedTextColor(textColorFocus)
        year_view.setUnSelectedTextColor(textColorNormal)
        year_view.setLineConfig(lineConfig)
        year_view.setOffset(offset)
        year_view.setItemHeight((App.getInstance().scale * 420).toInt())
        year_view.setCanLoop(canLoop)
        // Stores the index the wheel reports back after loading the list, so later reads use the
        // wheel's own view of the selection.
        selectedYearIndex = year_view.setDataList(years, selectedYearIndex)
        year_view.setEndText("年")
        year_view.setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
            override fun onWheelChanged(index: Int, text: String) {
                selectedYearIndex = index
                if (onWheelListener != null) {
                    onWheelListener?.onYearChanged(selectedYearIndex, text)
                }
                // Refreshing months and days on a year change runs only when canLinkage is true,
                // and it is initialized false; otherwise day lengths are refreshed only when the
                // month wheel changes.
                if (canLinkage) {
                    val year = DateUtils.parseInt(text)
                    changeMonthData(year)
                    // Reloads the month wheel first, so months[selectedMonthIndex] in the next
                    // line reads from the rebuilt list.
                    selectedMonthIndex = month_view!!.setDataList(months, selectedMonthIndex)
                    val month = DateUtils.parseInt(months[selectedMonthIndex])
                    changeDayData(year, month)
                    selectedDayIndex = day_view!!.setDataList(days, selectedDayIndex)
                }
            }
        })
    }

    private fun initMonthView() {

        month_view.setTextSize(textSize)
        month_view.setNormalTextSize(normalTextSize)
        month_view.setSelectedTextColor(textColorFocus)
        month_view.setUnSelectedTextColor(textColorNormal)
        month_view.setLineConfig(lineConfig)
        month_view.setOffset(offset)
        month_view.setItemHeight((App.getInstance().scale * 420).toInt())
        month_view.setCanLoop(canLoop)
        selectedMonthIndex = month_view.setDataList(months, selectedMonthIndex)
        month_view.setEndText("月")
        month_view.setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
            override fun onWheelChanged(index: Int, text: String) {
                selectedMonthIndex = index
                if (onWheelListener != null) {
                    onWheelListener?.onMonthChanged(selectedMonthIndex, text)
                }
                // getSelectedYear clamps the year index before reading, so a stale index cannot
                // run past the year list.
                val year = DateUtils.parseInt(getSelectedYear())
                val month = DateUtils.parseInt(text)
                // Rebuilds days for the new month and reloads the day wheel; moving from a 31-day
                // month to a 30-day month drops day 31, and the wheel returns the index to keep.
                changeDayData(year, month)
                selectedDayIndex = day_view.setDataList(days, selectedDayIndex)
            }
        })
    }

    private fun initDayView() {
        day_view.setTextSize(textSize)
        day_view.setNormalTextSize(normalTextSize)
        day_view.setSelectedTextColor(textColorFocus)
        day_view.setUnSelectedTextColor(textColorNormal)
        day_view.setLineConfig(lineConfig)
        day_view.setOffset(offset)
        day_view.setItemHeight((App.getInstance().scale * 420).toInt())
        day_view.setCanLoop(canLoop)
        selectedDayIndex = day_view.setDataList(days, selectedDayIndex)
        day_view.setEndText("日")
        day_view.setOnWheelChangeListener(object : WheelListView.OnWheelChangeListener {
            override fun onWheelChanged(index: Int, text: String) {
                selectedDayIndex = index
                if (onWheelListener != null) {
                    onWheelListener?.onDayChanged(selectedDayIndex, text)
                }
            }
        })
    }

    /**
     * If the index has run past the list end it is pulled back to the last entry and saved; an
     * empty list would give index -1 and the lookup would throw.
     */
    private fun getSelectedYear(): String {
        if (years.size <= selectedYearIndex) {
            selectedYearIndex = years.size - 1
        }
        return years[selectedYearIndex]
    }

    private fun getSelectedMonth(): String {
        if (months.size <= selectedMonthIndex) {
            selectedMonthIndex = months.size - 1
        }
        return months[selectedMonthIndex]
    }

    private fun getSelectedDay(): String {
        if (days.size <= selectedDayIndex) {
            selectedDayIndex = days.size - 1
        }
        return days[selectedDayIndex]
    }

    /**
     * 选择年
     */
    private fun initYearData() {
        // Years run ascending when startYear is below endYear, descending when above, and as a
        // single entry when they are equal, with both ends included.
        years.clear()
        if (startYear == endYear) {// 如果开始年等于结束年
            years.add(startYear.toString())
        } else if (startYear < endYear) {// 升序
            var i = startYear
            while (i <= endYear) {
                years.add(i.toString())
                i++
            }
        } else {// 降序
            var i = startYear
            while (i >= endYear) {
                years.add(i.toString())
                i--
            }
        }
    }

    /**
     * 改变月份
     */
    private fun changeMonthData(year: Int) {
        months.clear()
        // Throws IllegalArgumentException before filling anything if either bound month lies
        // outside 1 to 12.
        require(!(startMonth < 1 || endMonth < 1 || startMonth > 12 || endMonth > 12)) { "Month out of range [1-12]" }
        // When the range covers a single year, only startMonth..endMonth are listed, in either
        // direction; otherwise the start year runs from startMonth to 12, the end year from 1 to
        // endMonth, and other years from 1 to 12.
        if (startYear == endYear) {// 如果同一年
            if (startMonth > endMonth) {// 降序
                var i = startMonth
                while (i >= endMonth) {
                    months.add(DateUtils.formatNumber(i))
                    i--
                }
            } else {//升序
                var i = startMonth
                while (i <= endMonth) {
                    months.add(DateUtils.formatNumber(i))
                    i++
                }
            }
        } else if (year == startYear) {// 同 开始年
            var i = startMonth
            while (i <= 12) {
                months.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (year == endYear) {// 同 结束年
            var i = 1
            while (i <= endMonth) {
                months.add(DateUtils.formatNumber(i))
                i++
            }
        } else {
            var i = 1
            while (i <= 12) {
                months.add(DateUtils.formatNumber(i))
                i++
            }
        }
    }

    /**
     * change days
     *
     * @param year  year
     * @param month month
     */
    private fun changeDayData(year: Int, month: Int) {
        // The day count comes from DateUtils for the given year and month and is also written into
        // endDay, so the end-month branch below lists every day of that month.
        val monthDays: Int = DateUtils.getDaysInMonth(year, month)
        endDay = monthDays
        days.clear()
        // Checked first because a range that starts and ends in the same month must apply startDay
        // and the end bound together; otherwise the start month begins at startDay and other
        // months begin at 1.
        if (year == startYear && month == startMonth && year == endYear && month == endMonth) { // 同一个月
            var i = startDay
            while (i <= endDay) {
                days.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (year == startYear && month == startMonth) { // 联动 开始月
            var i = startDay
            while (i <= monthDays) {
                days.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (year == endYear && month == endMonth) { // 联动 结束月
            var i = 1
            while (i <= endDay) {
                days.add(DateUtils.formatNumber(i))
                i++
            }
        } else {
            var i = 1
            while (i <= monthDays) {
                days.add(DateUtils.formatNumber(i))
                i++
            }
        }
    }

    /**
     * Set through setOnDatePickerListeners; when it is null, confirm only dismisses the dialog.
     */
    private var onDatePickerListeners: OnDatePickerListeners? = null

    /**
     * Called once per confirm with the parsed milliseconds, the joined date text, and the three
     * selected strings as shown in the wheels.
     */
    interface OnDatePickerListeners {
        /**
         * 日期
         * @param time 时间戳 毫秒
         * @param birthday yyyy-MM-dd
         * @param year
         * @param month
         * @param day
         */
        fun onSaveDate(time: Long, birthday: String, year: String, month: String, day: String)
    }

    fun setOnDatePickerListeners(onDatePickerListeners: OnDatePickerListeners) {
        this.onDatePickerListeners = onDatePickerListeners
    }

}
