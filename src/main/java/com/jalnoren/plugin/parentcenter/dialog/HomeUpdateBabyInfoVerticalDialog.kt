/*
 * Shows a full-screen vertical dialog where the user picks a baby's birthday and sex, and previews
 * the daily game time that follows from the baby's age. initViews sizes the views through
 * LayoutUtils, sets the bold title and wires the listeners. Each listener writes its choice into
 * the shared `baby` field and then calls hideTip. The overridden dismiss runs saveBabyInfo before
 * closing, so both the close button and a valid save go through it. saveBabyInfo records
 * analytics, stores the game-time entry when a birthday is set, and hands `baby` to LoginManager.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.login.AppConstants
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.FullWidthConverter
import com.jalnoren.bridge.VerifyBridge
import com.jalnoren.util.BirthdayUtil
import com.jalnoren.util.DeviceUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.SpHelper
import java.text.SimpleDateFormat

/**
 * 首页修改宝宝信息
 */
class HomeUpdateBabyInfoVerticalDialog(context: Context) : BaseVerticalDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {
    private var sf = SimpleDateFormat("yyyy-MM-dd")

    var duration: Long = 300
    var babyInfoLayY = 0f

    //宝宝信息
    var baby: BabyInfoBean = BabyInfoBean()

    override fun showLoding() {}
    override fun showResultFail(msg: String) {}
    /**
     * No presenter is created; the BaseView callbacks above are empty because this dialog makes no
     * requests of its own.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_home_update_baby_vertical_info
    }

    /**
     * Runs when the dialog builds its content. It sizes the window to the screen, lays out every
     * view, sets the title, attaches listeners and records one exposure event each time it runs.
     */
    override fun initViews() {
        var dm = DisplayMetrics()
        (window!!.windowManager.defaultDisplay).getMetrics(dm)
        val lp = window!!.attributes
        //宽填满屏幕
        lp.width = DeviceUtil.getScreenWidth()
        lp.height = DeviceUtil.getScreenHeight()


        /* 布局 */
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.shadow_view), 976F, 0F, 0F, 0F, 0F, -15F)
        // Each call below passes fixed numbers for one view id to LayoutUtils. A view renamed or
        // removed in the layout XML must also be changed here, since every call looks the view up
        // again.
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.lay_baby_info), 976F, 0F)
        LayoutUtils.setPaddingDp(findViewById(R.id.lay_baby_info), 52F, 68F, 52F, 24F)
        LayoutUtils.setTextSizeAndLineSpacing(findViewById(R.id.tv_baby_title), 46, 26)
        LayoutUtils.setPaddingDp(findViewById(R.id.tv_baby_title), 10F, 0F, 10F, 0F)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.lin_right), 0f, 405f, 0F, 54F, 0F, 0F)
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.lin_right1), 0F, 134F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_birthday), 44)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_birthday), 42F, 0F, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.et_baby_birthday), 38)
        LayoutUtils.setLinearMargins(findViewById(R.id.et_baby_birthday), 142F, 0F, 0F, 0F)
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.lin_right2), 0F, 134F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_age), 44)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_age), 42F, 0F, 0F, 0F)
        LayoutUtils.setLinearLayoutDp(findViewById(R.id.img_baby_male), 78F, 78F, 142F, 0F, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_male), 38)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_male), 26F, 0F, 0F, 0F)
        LayoutUtils.setLinearLayoutDp(findViewById(R.id.img_baby_female), 78F, 78F, 64F, 0F, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_female), 38)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_female), 26F, 0F, 0F, 0F)
        /* 游戏时间*/
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.lin_right3), 0F, 134F)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_game_time_tip1), 42F, 0F, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_game_time_tip1), 44)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_game_time_tip2), 52F, 0F, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_game_time_tip2), 38)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_game_time), 38)
        LayoutUtils.setLinearMargins(findViewById(R.id.tv_baby_game_time), 56F, 0F, 34F, 0F)
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.img_baby_game_time), 36F, 36F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_tip), 32)
        LayoutUtils.setRelativeMargins(findViewById(R.id.tv_baby_tip), 42F, 10F, 0F, 0F)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.tv_baby_save), 432F, 152F, 0f, 70f, 0F, 0F)
        LayoutUtils.setTextSize(findViewById(R.id.tv_baby_save), 50)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.img_baby_close), 99F, 101F, 0F, -24F, -32F, 0F)


        // The span indices count characters of the converted text. 12 to 14 covers the two
        // characters 智能 (positions 12 and 13, end exclusive), so any change to this sentence or
        // any length change from the conversion moves the bold range. With EXCLUSIVE_EXCLUSIVE,
        // text inserted at either edge is not bolded.
        val tvContent = SpannableStringBuilder(FullWidthConverter.toHalfWidth("填写宝宝信息，将根据年龄智能设置宝宝游戏时间"))
        tvContent.setSpan(StyleSpan(Typeface.BOLD), 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)



        findViewById<TextView>(R.id.tv_baby_title).text = tvContent
        initListener()
        StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    /**
     * Records the same close event as the close button before the default back handling.
     */
    override fun onBackPressed() {
        StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }


    private fun initListener() {
        // Close also ends in dismiss, so whatever was picked so far is saved even if validation
        // never passed.
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
                dismiss()
            }
        })
        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picker gets the current birthday as stored, in seconds, or 0 when none has
                // been chosen.
                val mDatePickerDialog = DatePickerVerticalDialog(context, baby.birthday)
                mDatePickerDialog.setOnDatePickerListeners(object : DatePickerVerticalDialog.OnDatePickerListeners {
                    override fun onSaveDate(time: Long, birthday: String, year: String, month: String, day: String) {
                        // Birthdays are kept in seconds. The picker's time is divided by 1000 here
                        // and multiplied back wherever BirthdayUtil is called, so 1600000000123
                        // becomes 1600000000 and the sub-second part is dropped.
                        baby.birthday = time / 1000
                        findViewById<TextView>(R.id.et_baby_birthday).text = birthday
                        findViewById<TextView>(R.id.et_baby_birthday).setTextColor(context.resources.getColor(R.color.baby_dialog_birthday))
                        // The birthday is already set by this point, so hideTip can clear a
                        // birthday tip.
                        changeRestTime(baby.birthday)
                        hideTip()
                    }
                })
                mDatePickerDialog.show()
            }
        })
        findViewById<LinearLayout>(R.id.lin_baby_male).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // "1" means boy and "2" means girl; saveBabyInfo maps the same codes to its
                // analytics values.
                baby.sex = "1"
                // The chosen sex gets its click icon, the other one its unclick icon.
                findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_click)
                findViewById<TextView>(R.id.tv_baby_male).setTextColor(context.resources.getColor(R.color.baby_dialog_male_color))
                findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_unclick)
                findViewById<TextView>(R.id.tv_baby_female).setTextColor(context.resources.getColor(R.color.baby_dialog_gray_color))
                hideTip()
            }
        })
        findViewById<LinearLayout>(R.id.lin_baby_female).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                baby.sex = "2"
                findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_unclick)
                findViewById<TextView>(R.id.tv_baby_male).setTextColor(context.resources.getColor(R.color.baby_dialog_gray_color))
                findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_click)
                findViewById<TextView>(R.id.tv_baby_female).setTextColor(context.resources.getColor(R.color.baby_dialog_female_color))
                hideTip()
            }
        })
        // Uses the one listener held by the companion object; it reads no dialog state.
        findViewById<LinearLayout>(R.id.lin_baby_game_time).setOnClickListener(GameTimeClickListener)
        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "保存")
                // A birthday of 0 means none was chosen. The birthday is checked before the sex,
                // so with both missing only the birthday tip shows. The sex tip appears on a later
                // save press, once a birthday is set.
                if (baby.birthday == 0.toLong()) {
                    findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝生日"
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(baby.sex)) {
                    findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝性别"
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
                } else {
                    // A valid save closes through dismiss, which does the actual saving.
                    dismiss()
                }
            }
        })
    }

    /**
     * Hides the tip only when the message it shows belongs to a field that is now filled. For
     * example, if the sex tip is showing and the user then picks a birthday, the tip stays until a
     * sex is chosen.
     */
    fun hideTip() {
        if (findViewById<TextView>(R.id.tv_baby_tip).visibility == View.VISIBLE) {
            if ("请填写宝宝生日" == findViewById<TextView>(R.id.tv_baby_tip).text && baby.birthday != 0.toLong()) {
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
            } else if ("请填写宝宝性别" == findViewById<TextView>(R.id.tv_baby_tip).text && !TextUtils.isEmpty(baby.sex)) {
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
            }
        }
    }



    /**
     * Saving is tied to dismiss rather than to the save button, so any path that reaches dismiss
     * stores the current `baby`.
     */
    override fun dismiss() {
        saveBabyInfo()
        super.dismiss()
    }

    private fun saveBabyInfo() {
        // With no birthday, neither the age events nor the stored daily use time are written, so
        // any earlier PC_Daily_UseTime value stays.
        if (baby.birthday != 0.toLong())  {
            StatisticsManager.getInstance().recordKeyValueEvent(
                "BCDB49A84BEDFFE1C70CF4742A22C117",
                "生日",
                BirthdayUtil.getAgeDisplayText(baby.birthday * 1000)
            )
            // Uses the same under-3 threshold as changeRestTime, so the stored value matches the
            // preview. An age of 2 years stores TIMELIST[1], and 3 or more stores TIMELIST[2].
            if (BirthdayUtil.calculateAgeYears(baby.birthday * 1000) < 3) {
                SpHelper.putString("PC_Daily_UseTime", AppConstants.TIMELIST[1])
                StatisticsManager.getInstance().recordKeyValueEvent(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[1]
                )
            } else {
                SpHelper.putString("PC_Daily_UseTime", AppConstants.TIMELIST[2])
                StatisticsManager.getInstance().recordKeyValueEvent(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "游戏时间",
                    AppConstants.TIMELIST[2])
            }
        }
        // A sex value that is neither "1" nor "2" sends no sex event, but it is still passed to
        // updateBabyInfo below.
        if (!TextUtils.isEmpty(baby.sex)) {
            if ("1" == baby.sex) {
                StatisticsManager.getInstance().recordKeyValueEvent(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "性别",
                    "男"
                )
            } else if ("2" == baby.sex) {
                StatisticsManager.getInstance().recordKeyValueEvent(
                    "BCDB49A84BEDFFE1C70CF4742A22C117",
                    "性别",
                    "女"
                )
            }
        }
        // Called on every dismiss, even when the birthday is 0 and the sex is empty.
        LoginManager.updateBabyInfo(baby)
    }

    /**
     * Takes the birthday in seconds. It shows the game-time row with the time for that age in
     * minutes and hides the second game-time tip.
     */
    private fun changeRestTime(birthday: Long) {
        if (BirthdayUtil.calculateAgeYears(birthday * 1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[1] + " 分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time).text = AppConstants.TIMELIST[2] + " 分钟"
        }
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = View.GONE
    }

    companion object {
        /**
         * One listener is shared by every instance of the dialog. It records a modify event and
         * opens VerifyBridge, and it leaves `baby` and the shown game time unchanged.
         */
        private val GameTimeClickListener= object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
                VerifyBridge.showVerify(2, 9006, "家长中心")
            }
        }
    }

}
