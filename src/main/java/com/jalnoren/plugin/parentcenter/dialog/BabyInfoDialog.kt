/*
 * Shows an editable card with a baby's nickname, sex and birthday, plus two slide-up wheel
 * editors, one for sex and one for a year/month/day date, and saves the result through
 * LoginManager. initViews scales the layout, fills the shared baby bean from LoginManager's stored
 * info or from empty defaults, wires the click handlers and then builds the date and sex wheels.
 * Every edit writes into baby and calls updateSaveVisibility, which shows the save button only
 * when all three fields are set. The editors wait at the window's bottom edge and animate in while
 * the card moves up above them; the card resting at babyInfoLayY means no editor is open.
 * Birthdays are kept in seconds, so they are multiplied by 1000 for Date and formatting and
 * divided by 1000 after parsing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.annotation.ColorInt
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.app.App
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.base.LengthLimitWatcher
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.widget.pickers.WheelListView
import com.jalnoren.plugin.parentcenter.widget.pickers.common.LineConfig
import com.jalnoren.plugin.parentcenter.widget.pickers.util.DateUtils
import com.jalnoren.util.LayoutUtils
import kotlinx.android.synthetic.main.dialog_update_baby_info.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BabyInfoDialog(context: Context) : BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {
    /**
     * Working copy that every edit writes into; it reaches LoginManager only when the save button
     * is tapped.
     */
    var baby = BabyInfoBean()
    var duration: Long = 300
    /**
     * Resting Y of the info card, captured after layout. The sex and birthday rows compare the
     * card's current y with it to choose between opening an editor and closing one.
     */
    var babyInfoLayY: Float = 0F
    /**
     * Wheel labels. In the sex editor's confirm handler, index 0 becomes sex code "1" and index 1
     * becomes "2".
     */
    private val sexs = arrayOf("男宝宝", "女宝宝")
    private var selectedSexIndex = 0
    /**
     * Used both to show the birthday and to parse the date text built from the wheels, so both
     * follow one year-month-day pattern.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun getContentViewResId(): Int {
        return R.layout.dialog_update_baby_info
    }

    override fun getScope(): Int {
        return defaultScope()
    }

    /**
     * No presenter is created; the dialog reads and writes baby data through LoginManager
     * directly.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * Scaling runs first, then the bean is filled, then listeners are attached, then the wheels
     * are built. initBirthView must run before initSexButtons, because it replaces textSize,
     * textSizeNormal and the colors that initSexView copies onto the sex wheel.
     */
    override fun initViews() {
        //    适配
        LayoutUtils.setRelativeLayoutDp(tv_baby_save, 310f, 106f, 0f, 40f, 0f, 0f)
        LayoutUtils.setTextSize(tv_baby_save, 50)

        LayoutUtils.setRelativeSizeOnly(lay_baby_info, 964f, 0f)
        LayoutUtils.setPaddingDp(lay_baby_info, 20f, 30f, 30f, 30f)

        LayoutUtils.setLinearSizeOnly(img_baby_head, 354f, 354f)
        LayoutUtils.setLinearLayoutDp(lin_baby_info_right, 0f, 378f, 16f, 0f, 0f, 0f)
        LayoutUtils.setPaddingDp(lin_baby_info_right, 40f, 0f, 40f, 0f)

        LayoutUtils.setTextSize(tv_baby_name, 74)
        LayoutUtils.setTextSize(tv_baby_sex, 40)
        LayoutUtils.setTextSize(tv_baby_birthday, 40)
        LayoutUtils.setRelativeMargins(tv_baby_name, 0f, 0f, 50f, 0f)
        LayoutUtils.setRelativeMargins(tv_baby_sex, 0f, 0f, 50f, 0f)
        LayoutUtils.setRelativeMargins(tv_baby_birthday, 0f, 0f, 50f, 0f)
        LayoutUtils.setRelativeSizeOnly(icon_compile1, 40f, 40f)
        LayoutUtils.setRelativeSizeOnly(icon_compile2, 40f, 40f)
        LayoutUtils.setRelativeSizeOnly(icon_compile3, 40f, 40f)


        LayoutUtils.setRelativeMargins(et_baby_name, 0f, 0f, 50f, 0f)
        // Uses the same base size of 74 as tv_baby_name, multiplied by App.get().scale and applied
        // in raw pixels.
        et_baby_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 74 * App.get().scale)

        //    性别编辑器适配
        LayoutUtils.setRelativeLayoutDp(view_gender_editor, 1400f, 424f, 0f, 0f, 0f, -424f)
        LayoutUtils.setRelativeSizeOnly(rel_gender_title, 0f, 100f)
        LayoutUtils.setRelativeLayoutDp(sex_lay, 0f, 405f, 0f, 19f, 0f, 0f)
        LayoutUtils.setPaddingDp(tv_ge_ok, 40f, 0f, 40f, 0f)
        LayoutUtils.setTextSize(tv_ge_ok, 40)
        LayoutUtils.setTextSize(tv_ge_title, 40)
        LayoutUtils.setPaddingDp(tv_ge_cancel, 40f, 0f, 40f, 0f)
        LayoutUtils.setTextSize(tv_ge_cancel, 40)

        //    年龄编辑器适配
        LayoutUtils.setRelativeLayoutDp(view_age_editor, 1400f, 424f, 0f, 0f, 0f, -424f)
        LayoutUtils.setRelativeSizeOnly(rel_age_title, 0f, 100f)
        LayoutUtils.setRelativeLayoutDp(lay_wl, 0f, 405f, 0f, 19f, 0f, 0f)
        LayoutUtils.setPaddingDp(tv_ae_ok, 40f, 0f, 40f, 0f)
        LayoutUtils.setTextSize(tv_ae_ok, 40)
        LayoutUtils.setTextSize(tv_ae_title, 40)
        LayoutUtils.setPaddingDp(tv_ae_cancel, 40f, 0f, 40f, 0f)
        LayoutUtils.setTextSize(tv_ae_cancel, 40)

        // Copies stored info into the working bean. With nothing stored, name and sex start empty
        // and birthday is the current time in seconds, so the save button stays hidden until a
        // name and a sex are entered.
        LoginManager.getBabyInfo()?.run {
            baby.name = name
            baby.sex = sex
            baby.birthday = birthday
        } ?: kotlin.run {
            baby.name = ""
            baby.sex = ""
            baby.birthday = System.currentTimeMillis() / 1000
        }
        // The label shows a placeholder only while the name is empty; the real text lives in
        // et_baby_name, and the watchers below copy later edits into the label.
        tv_baby_name.text = if (baby.name == "") { "宝宝昵称" } else { "" }
        et_baby_name.setText(baby.name)
        // birthday is in seconds; multiplying by 1000 gives the milliseconds the formatter
        // expects, e.g. 1420070400 becomes 1420070400000.
        tv_baby_birthday.text = dateFormat.format(baby.birthday * 1000)

        // Codes "1" and "2" set the label, the head image and the wheel's starting index. Any
        // other value, or no stored info, shows a placeholder and leaves selectedSexIndex at 0.
        when (LoginManager.getBabyInfo()?.sex) {
            "1" -> {
                tv_baby_sex?.text = "男宝宝"
                img_baby_head.setImageResource(R.mipmap.head_male_baby)
                selectedSexIndex = 0
            }
            "2" -> {
                tv_baby_sex?.text = "女宝宝"
                img_baby_head.setImageResource(R.mipmap.head_female_baby)
                selectedSexIndex = 1
            }
            else -> {
                tv_baby_sex?.text = "宝宝性别"
            }
        }

        // Posted so it runs after layout, when the card's y is its laid-out position.
        lay_baby_info.post {
            babyInfoLayY = lay_baby_info.y
        }
        // Places each editor's top at the window height. hideEditors and the hide animations treat
        // this position as closed.
        view_gender_editor.post {
            view_gender_editor.y = window!!.attributes.height.toFloat()
        }
        view_age_editor.post {
            view_age_editor.y = window!!.attributes.height.toFloat()
        }
        // The length limit of 8 is attached before the watcher that copies text into the label and
        // the bean.
        et_baby_name?.addTextChangedListener(LengthLimitWatcher(8,et_baby_name))
        //    获取输入的宝宝昵称
        et_baby_name?.setOnEditorActionListener { v, actionId, event ->
            val s = v.editableText.toString()
            baby.name = s
            tv_baby_name.text = s
            updateSaveVisibility()
            StatisticsManager.get().sendEvent("D062328AFE3E5BB9FBDCDBF341186D5F", "宝宝昵称")
            // Returning false lets the default editor action handling run after the name is
            // recorded and the event is logged.
            false
        }
        // Keeps baby.name and tv_baby_name in step with every keystroke and re-checks whether
        // saving is allowed.
        et_baby_name?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                baby.name = s.toString()
                tv_baby_name.text = s.toString()
                updateSaveVisibility()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Tapping the name row focuses the field, toggles the soft keyboard and closes any open
        // editor.
        rel_baby_name.setOnClickListener {
            et_baby_name.requestFocus()
            et_baby_name.isFocusable = true
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //显示或者隐藏输入法
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            hideEditors()
        }
        // While an editor is open the card is away from its resting Y, so a second tap, even
        // mid-animation, closes the editors instead of opening another.
        rel_baby_sex.setOnClickListener {
            if (lay_baby_info.y == babyInfoLayY) {
                showSexView()
            } else {
                hideEditors()
            }
        }
        rel_baby_birthday.setOnClickListener {
            if (lay_baby_info.y == babyInfoLayY) {
                showAgeView()
            } else {
                hideEditors()
            }
        }
        // Saves the working bean and closes. Tapping rel closes without calling updateBabyInfo, so
        // edits are not saved.
        tv_baby_save.setOnClickListener {
            LoginManager.updateBabyInfo(baby)
            dismiss()
        }
        rel.setOnClickListener {
            dismiss()
        }
        // lineConfig is set up before initBirthView, which also sets its color and passes it to
        // every wheel.
        lineConfig.setVisible(true)
        lineConfig.setShadowVisible(false)
        initBirthView()
        initSexButtons()
    }

    /**
     * An editor counts as open whenever its y differs from the window height, so an editor that is
     * partly animated is hidden too.
     */
    private fun hideEditors() {
        if (view_gender_editor.y != window!!.attributes.height.toFloat()) {
            hideSexView()
        }
        if (view_age_editor.y != window!!.attributes.height.toFloat()) {
            hideAgeView()
        }
    }

    /**
     * Three conditions must all hold: a non-empty name, a non-empty sex code and birthday seconds
     * above zero. A new baby named "A" with sex "" keeps the button GONE.
     */
    private fun updateSaveVisibility() {
        if (!TextUtils.isEmpty(baby.name) &&
                !TextUtils.isEmpty(baby.sex) &&
                baby.birthday > 0) {
            showSaveView()
        } else {
            hideSaveView()
        }
    }

    private fun showSaveView() {
        tv_baby_save.visibility = View.VISIBLE
    }

    private fun hideSaveView() {
        tv_baby_save.visibility = View.GONE
    }

    /**
     * Confirm writes the wheel index to baby.sex as "1" or "2" and updates the label and head
     * image. Cancel only closes the editor, so baby.sex keeps its earlier value.
     */
    private fun initSexButtons() {
        tv_ge_ok.setOnClickListener {
            StatisticsManager.get().sendEvent("D062328AFE3E5BB9FBDCDBF341186D5F", "宝宝性别")
            when (selectedSexIndex) {
                0 -> {
                    tv_baby_sex?.text = "男宝宝"
                    img_baby_head.setImageResource(R.mipmap.head_male_baby)
                    baby.sex = "1"
                }
                1 -> {
                    tv_baby_sex?.text = "女宝宝"
                    img_baby_head.setImageResource(R.mipmap.head_female_baby)
                    baby.sex = "2"
                }
            }
            hideSexView()
            updateSaveVisibility()
        }
        tv_ge_cancel.setOnClickListener {
            hideSexView()
        }
        initSexView()
    }

    private fun showSexView() {
        // Card target is the window height minus the editor height, minus the card height, minus
        // 30 scaled units, which puts the card just above the editor. With height 1080, editor
        // 424, card 500 and scale 1, the card moves to y 126 and the editor to 1080 - 424 = 656.
        val animator_info = ObjectAnimator.ofFloat(lay_baby_info, "y", lay_baby_info.y, window!!.attributes.height - view_gender_editor.height - lay_baby_info.height - (App.get().scale * 30))
        val animator_gender = ObjectAnimator.ofFloat(view_gender_editor, "y", view_gender_editor.y, window!!.attributes.height.toFloat() - view_gender_editor.height)
        var animatorSet = AnimatorSet()
        animatorSet.play(animator_info).with(animator_gender)
        animatorSet.duration = 300
        animatorSet.start()
    }

    private fun hideSexView() {
        // Moves the card back to its recorded resting Y and the editor back to the window height,
        // both over 300 ms.
        val animator_info = ObjectAnimator.ofFloat(lay_baby_info, "y", lay_baby_info.y, babyInfoLayY)
        val animator_gender = ObjectAnimator.ofFloat(view_gender_editor, "y", view_gender_editor.y, window!!.attributes.height.toFloat())
        var animatorSet = AnimatorSet()
        animatorSet.play(animator_info).with(animator_gender)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Confirm joins the selected wheel strings into date text, parses it with dateFormat and
     * stores seconds: "2015", "03" and "07" give "2015-03-07". The rest limits the range to
     * startYear through today and preselects the entries that match baby.birthday.
     */
    private fun initBirthView() {
        tv_ae_ok.setOnClickListener {
            StatisticsManager.get().sendEvent("D062328AFE3E5BB9FBDCDBF341186D5F", "宝宝年龄")
            val df = DecimalFormat("#00")
            val time = "${getSelectedYearText()}-${getSelectedMonthText()}-${getSelectedDayText()}"
            baby.birthday = dateFormat.parse(time).time/1000
            tv_baby_birthday?.text = time
            hideAgeView()
            updateSaveVisibility()
        }
        tv_ae_cancel.setOnClickListener {
            hideAgeView()
        }
        lineConfig.setColor(context.resources.getColor(R.color.pc_line))
        colorFocus = context.resources.getColor(R.color.pc_blue_color)
        colorNormal = context.resources.getColor(R.color.pc_text_normal_color)
        textSize = (App.get().scale * 46).toInt()
        textSizeNormal = (App.get().scale * 36).toInt()
        // Today's date becomes the upper bound of the year, month and day lists.
        val cal = Calendar.getInstance()
        val curYear = cal.get(Calendar.YEAR)
        val curMonth = cal.get(Calendar.MONTH) + 1
        val curDay = cal.get(Calendar.DAY_OF_MONTH)

        endYear = curYear
        endMonth = curMonth
        endDay = curDay
        // This first build uses the index-0 selections, the earliest year and its months, so the
        // lists are not empty while the stored birthday is located.
        buildYears()
        val selectedYear = DateUtils.toNumber(getSelectedYearText())
        buildMonths(selectedYear)
        val selectedMonth = DateUtils.toNumber(getSelectedMonthText())
        buildDays(selectedYear, selectedMonth)
        // A new Calendar holds the current time, so a zero birthday both selects today and is
        // replaced by the current time in seconds.
        val cal1 = Calendar.getInstance()
        if (baby.birthday != 0L) {
            cal1.time = Date(baby.birthday * 1000)
        } else {
            baby.birthday = System.currentTimeMillis() / 1000
        }
        // Finds the index of the birthday's year. If that year is not in the list, mSelectedYears
        // keeps its earlier value.
        var i = 0
        for (y in years) {
            if (y == "${cal1.get(Calendar.YEAR)}") {
                mSelectedYears = i
            }
            i++
        }
        // Months depend on the chosen year, and days on the year and month, so each list is
        // rebuilt after the previous selection is found.
        buildMonths(DateUtils.toNumber(getSelectedYearText()))
        i = 0
        for (m in months) {
            // The month list holds DateUtils.padZero strings, so the 0-based calendar month gets
            // +1 and the same padding before comparing.
            if (m == DateUtils.padZero(cal1.get(Calendar.MONTH) + 1)) {
                mSelectedMonths = i
            }
            i++
        }
        buildDays(DateUtils.toNumber(getSelectedYearText()), DateUtils.toNumber(getSelectedMonthText()))
        i = 0
        for (d in days) {
            if (d == DateUtils.padZero(cal1.get(Calendar.DAY_OF_MONTH))) {
                mSelectedDays = i
            }
            i++
        }
        // The wheels are set up only after all three indexes are known.
        initYearView()
        initMonthView()
        initDayView()
    }

    private fun showAgeView() {
        // Same placement math as showSexView, using the age editor's height.
        val animator_info = ObjectAnimator.ofFloat(lay_baby_info, "y", lay_baby_info.y, window!!.attributes.height - view_age_editor.height - lay_baby_info.height - (App.get().scale * 30))
        val animator_gender = ObjectAnimator.ofFloat(view_age_editor, "y", view_age_editor.y, window!!.attributes.height.toFloat() - view_age_editor.height)
        var animatorSet = AnimatorSet()
        animatorSet.play(animator_info).with(animator_gender)
        animatorSet.duration = 300
        animatorSet.start()
    }

    private fun hideAgeView() {
        val animator_age = ObjectAnimator.ofFloat(lay_baby_info, "y", lay_baby_info.y, babyInfoLayY)
        val animator_gender = ObjectAnimator.ofFloat(view_age_editor, "y", view_age_editor.y, window!!.attributes.height.toFloat())
        var animatorSet = AnimatorSet()
        animatorSet.play(animator_age).with(animator_gender)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * The sex wheel does not loop and starts at selectedSexIndex. Scrolling only updates the
     * index, which takes effect when confirm is tapped.
     */
    private fun initSexView() {
        sex_view.setTextSize(textSize)
        sex_view.setNormalTextSize(textSizeNormal)
        sex_view.setSelectedTextColor(colorFocus)
        sex_view.setUnSelectedTextColor(colorNormal)
        sex_view.setLineConfig(lineConfig)
        sex_view.setOffset(offset)
        sex_view.setItemHeight((405 * App.get().scale).toInt())
        sex_view.setCanLoop(false)
        sex_view.setItems(sexs, selectedSexIndex)
        sex_view.setOnWheelChangeListener { index, item ->
            selectedSexIndex = index
        }
    }

    private fun initYearView() {
        year_view.setTextSize(textSize)
        year_view.setNormalTextSize(textSizeNormal)
        year_view.setSelectedTextColor(colorFocus)
        year_view.setUnSelectedTextColor(colorNormal)
        year_view.setLineConfig(lineConfig)
        year_view.setOffset(offset)
        year_view.setItemHeight((405 * App.get().scale).toInt())
        year_view.setCanLoop(canLoop)
        // The index returned by setItemList replaces the stored one, so mSelectedYears follows
        // what the wheel reports.
        mSelectedYears = year_view.setItemList(years, mSelectedYears)
        year_view.setEndText("年")
        // With linkage false, as its field sets it, a year change only records the index and the
        // month and day lists stay as they are.
        year_view.setOnWheelChangeListener { index, item ->
            mSelectedYears = index
            if (!linkage) {
                return@setOnWheelChangeListener
            }
            val selectedYear = DateUtils.toNumber(item)
            buildMonths(selectedYear)
            mSelectedMonths = month_view.setItemList(months, mSelectedMonths)
            buildDays(selectedYear, DateUtils.toNumber(months[mSelectedMonths]))
            mSelectedDays = day_view.setItemList(days, mSelectedDays)
        }
    }

    private fun initMonthView() {
        month_view.setTextSize(textSize)
        month_view.setNormalTextSize(textSizeNormal)
        month_view.setSelectedTextColor(colorFocus)
        month_view.setUnSelectedTextColor(colorNormal)
        month_view.setLineConfig(lineConfig)
        month_view.setOffset(offset)
        month_view.setItemHeight((405 * App.get().scale).toInt())
        month_view.setCanLoop(canLoop)
        mSelectedMonths = month_view.setItemList(months, mSelectedMonths)
        month_view.setEndText("月")
        // Each month change rebuilds the day list for the selected year and the new month, then
        // passes the day index to day_view and stores the index it returns.
        month_view.setOnWheelChangeListener { index, item ->
            mSelectedMonths = index
            val selectedYear = DateUtils.toNumber(getSelectedYearText())
            buildDays(selectedYear, DateUtils.toNumber(item))
            mSelectedDays = day_view.setItemList(days, mSelectedDays)
        }
    }

    private fun initDayView() {
        day_view.setTextSize(textSize)
        day_view.setNormalTextSize(textSizeNormal)
        day_view.setSelectedTextColor(colorFocus)
        day_view.setUnSelectedTextColor(colorNormal)
        day_view.setLineConfig(lineConfig)
        day_view.setOffset(offset)
        day_view.setItemHeight((405 * App.get().scale).toInt())
        day_view.setCanLoop(canLoop)
        mSelectedDays = day_view.setItemList(days, mSelectedDays)
        day_view.setEndText("日")
        day_view.setOnWheelChangeListener { index, item ->
            mSelectedDays = index
        }
    }

    /**
     * An index that is past the end of the list is moved to the last entry and saved back. For
     * example, index 30 (day 31) after a switch to a 30-day month becomes 29.
     */
    private fun getSelectedYearText(): String {
        if (years.size <= mSelectedYears) {
            mSelectedYears = years.size - 1
        }
        return years[mSelectedYears]
    }

    private fun getSelectedMonthText(): String {
        if (months.size <= mSelectedMonths) {
            mSelectedMonths = months.size - 1
        }
        return months[mSelectedMonths]
    }

    private fun getSelectedDayText(): String {
        if (days.size <= mSelectedDays) {
            mSelectedDays = days.size - 1
        }
        return days[mSelectedDays]
    }

    /**
     * Range bounds for the date wheels. initBirthView sets endYear, endMonth and endDay to today,
     * and buildDays reassigns endDay again.
     */
    private var startYear = 2009
    private var startMonth = 1
    private var startDay = 1
    private var endYear = 2020
    private var endMonth = 12
    private var endDay = 31
    private val years = ArrayList<String>()
    private val months = ArrayList<String>()
    private val days = ArrayList<String>()
    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()

    private var mSelectedYears = 0
    private var mSelectedMonths = 0
    private var mSelectedDays = 0
    private var mSelectedHours = 0
    private var mSelectedMinutes = 0

    /**
     * Defaults only; initBirthView replaces them with scaled sizes and colors from resources.
     */
    private var textSize = 48//文字尺寸
    private var textSizeNormal = 42//文字尺寸
    @ColorInt
    private var colorFocus = 0xffa53d0e.toInt() //文字选中颜色
    @ColorInt
    private var colorNormal = 0xff3f3f40.toInt()//文字未选中颜色
    private var lineConfig = LineConfig()
    /**
     * Passed to every wheel through setOffset.
     */
    private var offset = 2//偏移量
    private var canLoop = true
    /**
     * Decides whether a year change also rebuilds the month and day lists.
     */
    private var linkage = false

    /**
     * Left empty; the dialog shows no loading or failure state.
     */
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    /**
     * Lists years upward when startYear is below endYear, downward when it is above, and as one
     * entry when they are equal. startYear 2009 with endYear 2012 gives 2009, 2010, 2011, 2012.
     */
    private fun buildYears() {
        years.clear()
        if (startYear == endYear) {
            years.add(startYear.toString())
        } else if (startYear < endYear) {
            for (y in startYear..endYear) {
                years.add(y.toString())
            }
        } else {
            for (y in startYear downTo endYear) {
                years.add(y.toString())
            }
        }
    }

    /**
     * Bounds outside 1..12 throw IllegalArgumentException. Otherwise the first year starts at
     * startMonth, the last year stops at endMonth, and the years in between get all twelve months.
     * For example, endMonth 5 with the selected year equal to endYear gives "01" through "05".
     */
    private fun buildMonths(selectedYear: Int) {
        months.clear()
        if (startMonth < 1 || endMonth < 1 || startMonth > 12 || endMonth > 12) {
            throw IllegalArgumentException("Month out of range [1-12]")
        } else if (startYear == endYear) {
            if (startMonth > endMonth) {
                for (m in endMonth downTo startMonth) {
                    months.add(DateUtils.padZero(m))
                }
            } else {
                for (m in startMonth..endMonth) {
                    months.add(DateUtils.padZero(m))
                }
            }
        } else if (selectedYear == startYear) {
            for (m in startMonth..12) {
                months.add(DateUtils.padZero(m))
            }
        } else if (selectedYear == endYear) {
            for (m in 1..endMonth) {
                months.add(DateUtils.padZero(m))
            }
        } else {
            for (m in 1..12) {
                months.add(DateUtils.padZero(m))
            }
        }
    }

    /**
     * endDay is set first to the selected month's length, so the end-boundary branch lists the
     * whole month, and only the start boundary begins at startDay. Year 2009, month 1 and startDay
     * 1 list every day of that January.
     */
    private fun buildDays(selectedYear: Int, selectedMonth: Int) {
        endDay = DateUtils.daysInMonth(selectedYear, selectedMonth)
        days.clear()
        if (selectedYear == startYear && selectedMonth == startMonth && selectedYear == endYear && selectedMonth == endMonth) {
            for (d in startDay..endDay) {
                days.add(DateUtils.padZero(d))
            }
        } else if (selectedYear == startYear && selectedMonth == startMonth) {
            for (d in startDay..DateUtils.daysInMonth(selectedYear, selectedMonth)) {
                days.add(DateUtils.padZero(d))
            }
        } else if (selectedYear == endYear && selectedMonth == endMonth) {
            for (d in 1..endDay) {
                days.add(DateUtils.padZero(d))
            }
        } else {
            for (d in 1..DateUtils.daysInMonth(selectedYear, selectedMonth)) {
                days.add(DateUtils.padZero(d))
            }
        }
    }
}
