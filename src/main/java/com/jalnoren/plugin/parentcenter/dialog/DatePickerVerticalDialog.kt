/*
 * Shows a dialog with three wheel pickers for year, month and day, preset from an optional
 * timestamp in seconds, and reports the chosen date when it is confirmed. initViews sizes the
 * layout and moves the end of the year range to the current year. It then builds the year, month
 * and day string lists, finds the preset date's indexes in them and binds each list to its wheel.
 * The five lists and the selected indexes are shared state: the month and day lists are rebuilt
 * from the selected year and month, and the wheel callbacks update the indexes that the getters
 * and the confirm button read.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.widget.pickers.WheelListView
import com.jalnoren.plugin.parentcenter.widget.pickers.common.LineConfig
import com.jalnoren.plugin.parentcenter.widget.pickers.listeners.OnWheelListener
import com.jalnoren.plugin.parentcenter.widget.pickers.util.DateUtils
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.LayoutUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * beginTime is read in seconds, and 0 means no preset, so the picker opens on the current date.
 */
class DatePickerVerticalDialog(private val mContext: Context, var beginTime: Long) : BaseVerticalDialog<BaseView, BasePresenter<BaseView>>(mContext) {

    //选中下标
    private var selectedYearIndex = 0
    private var selectedMonthIndex = 0
    private var selectedDayIndex = 0
    private var selectedHourIndex = 0
    private var selectedMinuteIndex = 0

    /**
     * Passed to every wheel as its looping flag.
     */
    private var canLoop = true
    private var onWheelListener: OnWheelListener? = null
    /**
     * Shared by all three wheels; initView scales its line width.
     */
    private var lineConfig = LineConfig()
    private var offset = 1
    /**
     * This is false here, so a year change updates only the year index and leaves the month and
     * day lists as they were.
     */
    private var canLinkage = false

    private var onDatePickerListeners: OnDatePickerListeners? = null

    /**
     * textColorFocus and textColorNormal become the selected and unselected text colours of each
     * wheel.
     */
    private var textColorFocus = 0
    private var textColorNormal = 0xFF535354.toInt()

    /**
     * These are defaults only: initViews replaces both with scaled values before any wheel is
     * configured.
     */
    private var textSize = 48
    private var normalTextSize = 42

    /**
     * Uses the default locale and time zone, and its pattern matches the year-month-day string
     * built on confirm.
     */
    private var sf:SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * These bounds feed initYearData, changeMonthData and changeDayData. initViews reassigns
     * endYear and endDay, and every changeDayData call reassigns endDay again.
     */
    private var startYear = 2009
    private var startMonth = 1
    private var startDay = 1
    private var endYear = 2020
    private var endMonth = 12
    private var endDay = 31

    /**
     * 时间数据
     */
    private val years = ArrayList<String>()
    private val months = ArrayList<String>()
    private val days = ArrayList<String>()
    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()
    /**
     * This dialog uses no presenter.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_datepicker
    }

    /**
     * The range update must come before initView, because initView builds the lists from endYear.
     */
    override fun initViews() {

        val dm = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getMetrics(dm)
        val lp = window!!.attributes
        // Sets the width and height in the window attributes to the device screen size.
        lp.width = DeviceUtil.getScreenWidth()
        lp.height = DeviceUtil.getScreenHeight()
        LayoutUtils.setRelativeSizeOnly(findViewById<LinearLayout>(R.id.dialog_lay), 984f, 0f)
        LayoutUtils.setPaddingDp(findViewById<LinearLayout>(R.id.dialog_lay), 104f, 82f, 104f, 34f)
        LayoutUtils.setLinearLayoutDp(findViewById<LinearLayout>(R.id.lay_wheellist), 0f, 420f, 0f, 0f, 0f, 56f)
        LayoutUtils.setLinearMargins(findViewById<WheelListView>(R.id.year_view), 0f, 0f, 80f, 0f)
        LayoutUtils.setLinearMargins(findViewById<WheelListView>(R.id.month_view), 40f, 0f, 40f, 0f)
        LayoutUtils.setLinearMargins(findViewById<WheelListView>(R.id.day_view), 80f, 0f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(findViewById<TextView>(R.id.tv_cancel), 230f, 110f)
        LayoutUtils.setLinearLayoutDp(findViewById<TextView>(R.id.tv_confirm), 230f, 110f,80f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_cancel), 40)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_confirm), 40)
        // Scales the wheel text sizes; for example, a scale of 1.5 gives 72 and 63.
        textSize = (48 * App.getInstance().scale).toInt()
        normalTextSize = (42 * App.getInstance().scale).toInt()
        val calendar = Calendar.getInstance()
        // The last year offered is the current year, so with startYear 2009 the list runs from
        // 2009 up to it.
        endYear = calendar.get(Calendar.YEAR)
        calendar.get(Calendar.MONTH)
        endDay = calendar.get(Calendar.DAY_OF_MONTH)
        // initView needs the range set above, and initListener wires the two buttons.
        initView()
        initListener()
    }

    private fun initListener() {
        // The cancel button closes the dialog without calling the listener.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onDatePickerListeners != null) {
                    // Joins the selected strings, so year "2015", month "03" and day "07" would
                    // give "2015-03-07". Each getter clamps its index first.
                    val birthday = StringBuilder()
                            .append(getSelectedYear())
                            .append("-")
                            .append(getSelectedMonth())
                            .append("-")
                            .append(getSelectedDay()).toString()



                    // Parses with sf, giving milliseconds since the epoch at local midnight of
                    // that date, unlike the seconds unit of beginTime.
                    var time = sf.parse(birthday).time
                    onDatePickerListeners?.onSaveDate(time, birthday,
                            getSelectedYear(), getSelectedMonth(),
                            getSelectedDay())
                }
                // The dialog closes after confirm whether or not a listener is registered.
                dismiss()
            }

        })
    }


    /**
     * Data must be built before the selection search below. The month and day lists are rebuilt
     * for the found year and month before each later search looks up the preset date.
     */
    private fun initView() {
        initYearData()
        // Reads the first year, since selectedYearIndex is still 0 here, so that the month and day
        // lists exist before the searches below read from them.
        val year = DateUtils.parseInt(getSelectedYear())
        changeMonthData(year)
        val month = DateUtils.parseInt(getSelectedMonth())
        changeDayData(year, month)


        val calendar = Calendar.getInstance()
        // A beginTime of 0 leaves the calendar at the current time.
        if(beginTime!=0L){
            // Converts seconds to milliseconds.
            calendar.setTime(Date(beginTime*1000))
        }
        // A linear search by string equality. When no entry matches, the index keeps its earlier
        // value (0 on first run), so a preset year of 2005 would open on the first year in the
        // list.
        var i = 0
        for (mYear in years) {
            if (mYear == calendar.get(Calendar.YEAR).toString()) {
                selectedYearIndex = i
            }
            i++
        }
        // Rebuilds the months for the found year; for example, the end year offers only 1 through
        // endMonth.
        changeMonthData(DateUtils.parseInt(getSelectedYear()))
        i = 0
        for (m in months) {
            // Calendar months are zero-based, hence the plus one.
            if (m == DateUtils.formatNumber(calendar.get(Calendar.MONTH) + 1)) {
                selectedMonthIndex = i
            }
            i++
        }
        changeDayData(DateUtils.parseInt(getSelectedYear()), DateUtils.parseInt(getSelectedMonth()))
        i = 0
        // The day search runs against the day list of the selected year and month.
        for (d in days) {
            if (d == DateUtils.formatNumber(calendar.get(Calendar.DAY_OF_MONTH))) {
                selectedDayIndex = i
            }
            i++
        }

        // The line width grows with the app scale, so a scale of 2 gives 6.
        lineConfig.setLineWidth(App.getInstance().scale*3f)

        initYearView()

        initMonthView()

        initDayView()


    }

    /**
     * Each of the three init*View methods follows one pattern: apply the shared style, hand the
     * wheel its list and the found index, store the index the wheel returns as the selection, then
     * listen for changes.
     */
    private fun initYearView() {
        findViewById<WheelListView>(R.id.year_view).textSize=textSize
        findViewById<WheelListView>(R.id.year_view).normalTextSize=normalTextSize
        findViewById<WheelListView>(R.id.year_view).selectedTextColor=textColorFocus
        findViewById<WheelListView>(R.id.year_view).unSelectedTextColor=textColorNormal
        findViewById<WheelListView>(R.id.year_view).lineConfig=lineConfig
        findViewById<WheelListView>(R.id.year_view).offset=offset
        // Item height is scaled by the app scale in the same way as the text sizes.
        findViewById<WheelListView>(R.id.year_view).itemHeight=(420f* App.getInstance().scale).toInt()
        findViewById<WheelListView>(R.id.year_view).canLoop=canLoop
        // The index returned by setDataList is stored back, and the getters later clamp it against
        // the list size.
        selectedYearIndex=findViewById<WheelListView>(R.id.year_view).setDataList(years,selectedYearIndex)
        findViewById<WheelListView>(R.id.year_view).endText="年"
        findViewById<WheelListView>(R.id.year_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            override fun onWheelChanged(position: Int, item: String) {
                selectedYearIndex = position
                if (onWheelListener != null) {
                    onWheelListener?.onYearChanged(selectedYearIndex, item)
                }
                // With canLinkage false, the callback returns here, so the month and day wheels
                // keep the lists built for the preset year.
                if (!canLinkage) {
                    return
                }
                // When linkage is on, the months are rebuilt for the new year and the days for the
                // new year and the current month. Each wheel gets its previous index back.
                val year = DateUtils.parseInt(item)
                changeMonthData(year)
                selectedMonthIndex=findViewById<WheelListView>(R.id.month_view).setDataList(months,selectedMonthIndex)
                changeDayData(year, DateUtils.parseInt(months[selectedMonthIndex]))
                selectedDayIndex=findViewById<WheelListView>(R.id.day_view)
                    .setDataList(days,selectedDayIndex)
            }
        })
    }

    private fun initMonthView() {
        findViewById<WheelListView>(R.id.month_view).textSize=textSize
        findViewById<WheelListView>(R.id.month_view).normalTextSize=normalTextSize
        findViewById<WheelListView>(R.id.month_view).selectedTextColor=textColorFocus
        findViewById<WheelListView>(R.id.month_view).unSelectedTextColor=textColorNormal
        findViewById<WheelListView>(R.id.month_view).lineConfig=lineConfig
        findViewById<WheelListView>(R.id.month_view).offset=offset
        findViewById<WheelListView>(R.id.month_view).itemHeight=(420f* App.getInstance().scale).toInt()
        findViewById<WheelListView>(R.id.month_view).canLoop=canLoop
        selectedMonthIndex=findViewById<WheelListView>(R.id.month_view).setDataList(months,selectedMonthIndex)
        findViewById<WheelListView>(R.id.month_view).endText="月"
        findViewById<WheelListView>(R.id.month_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            override fun onWheelChanged(position: Int, item: String) {
                selectedMonthIndex = position
                if (onWheelListener != null) {
                    onWheelListener?.onMonthChanged(selectedMonthIndex, item)
                }
                // A month change always rebuilds the days, even without linkage, using the
                // selected year.
                val year = DateUtils.parseInt(getSelectedYear())
                val month = DateUtils.parseInt(item)
                changeDayData(year, month)
                // Keeps the old day index. For example, day 31 (index 30) moving to a 30-day month
                // is handed index 30 against a 30-item list; if the wheel returns it unchanged,
                // getSelectedDay later clamps it to 29.
                selectedDayIndex=findViewById<WheelListView>(R.id.day_view)
                    .setDataList(days,selectedDayIndex)
            }

        })
    }

    private fun initDayView() {
        findViewById<WheelListView>(R.id.day_view).textSize=textSize
        findViewById<WheelListView>(R.id.day_view).normalTextSize=normalTextSize
        findViewById<WheelListView>(R.id.day_view).selectedTextColor=textColorFocus
        findViewById<WheelListView>(R.id.day_view).unSelectedTextColor=textColorNormal
        findViewById<WheelListView>(R.id.day_view).lineConfig=lineConfig
        findViewById<WheelListView>(R.id.day_view).offset=offset
        findViewById<WheelListView>(R.id.day_view).itemHeight=(420f* App.getInstance().scale).toInt()
        findViewById<WheelListView>(R.id.day_view).canLoop=canLoop
        selectedDayIndex=findViewById<WheelListView>(R.id.day_view).setDataList(days,selectedDayIndex)
        findViewById<WheelListView>(R.id.day_view).endText="日"
        findViewById<WheelListView>(R.id.day_view).setOnWheelChangeListener(object :
            WheelListView.OnWheelChangeListener {
            // Only records the index and notifies onWheelListener; nothing else depends on the
            // day.
            override fun onWheelChanged(position: Int, item: String) {
                selectedDayIndex = position
                if (onWheelListener != null) {
                    onWheelListener?.onDayChanged(selectedDayIndex, item)
                }
            }
        })

    }

    /**
     * An index at or past the end, left over after a shorter list was rebuilt, is moved to the
     * last item and written back to the field.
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
     * Builds year strings from startYear to endYear inclusive, counting down when startYear is
     * larger; equal bounds give a single year.
     */
    private fun initYearData() {
        years.clear()

        if (startYear == endYear) {
            years.add(java.lang.String.valueOf(startYear))
        } else if (startYear < endYear) {
            var i = startYear
            while (i <= endYear) {
                years.add(java.lang.String.valueOf(i))
                i++
            }
        } else {
            var i = startYear
            while (i >= endYear) {
                years.add(java.lang.String.valueOf(i))
                i--
            }
        }
    }


    /**
     * Rejects month bounds outside 1 to 12 before building the list.
     */
    private fun changeMonthData(selectedYear: Int) {
        months.clear()
        if (startMonth < 1 || endMonth < 1 || startMonth > 12 || endMonth > 12) {
            throw IllegalArgumentException("Month out of range [1-12]")
        }
        // A single-year range uses startMonth to endMonth, counting down if the bounds are
        // reversed.
        if (startYear == endYear) {
            if (startMonth > endMonth) {
                var i = startMonth
                while (i >= endMonth) {
                    months.add(DateUtils.formatNumber(i))
                    i--
                }
            } else {
                var i = startMonth
                while (i <= endMonth) {
                    months.add(DateUtils.formatNumber(i))
                    i++
                }
            }
        } else if (selectedYear == startYear) {
            var i = startMonth
            while (i <= 12) {
                months.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (selectedYear == endYear) {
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
     * The month length from DateUtils sets the upper limit of every branch below.
     */
    private fun changeDayData(selectedYear: Int, selectedMonth: Int) {
        val days = DateUtils.getDaysInMonth(selectedYear, selectedMonth)
        // Overwrites endDay with that length, so the end-month branches also run to the last day
        // of the month.
        endDay = days
        this.days.clear()

        // Only the first month of the range starts at startDay; otherwise days begin at 1. With
        // startDay 1, every branch yields 1 up to the month length.
        if (selectedYear == startYear && selectedMonth == startMonth && selectedYear == endYear && selectedMonth == endMonth) {
            var i = startDay
            while (i <= endDay) {
                this.days.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (selectedYear == startYear && selectedMonth == startMonth) {
            var i = startDay
            while (i <= days) {
                this.days.add(DateUtils.formatNumber(i))
                i++
            }
        } else if (selectedYear == endYear && selectedMonth == endMonth) {
            var i = 1
            while (i <= endDay) {
                this.days.add(DateUtils.formatNumber(i))
                i++
            }
        } else {
            var i = 1
            while (i <= days) {
                this.days.add(DateUtils.formatNumber(i))
                i++
            }
        }
    }

    interface OnDatePickerListeners {
        /**
         * Receives the time in milliseconds, the joined date string and the three selected
         * strings.
         */
        fun onSaveDate(time:Long,birthday: String, year: String, month: String, day: String)
    }

    /**
     * Must be set before confirm, or the chosen date is not reported.
     */
    fun setOnDatePickerListeners(onDatePickerListeners: OnDatePickerListeners) {
        this.onDatePickerListeners = onDatePickerListeners
    }


}
