/*
 * Shows a dialog where a parent sets a baby's birthday and sex, previews the daily game time that
 * follows from the age, and passes the result to LoginManager when the dialog closes. initViews
 * sizes the views, builds the bold title and calls initListener, whose click handlers write into
 * the shared baby bean and refresh the views. The birthday is kept in seconds, with 0 meaning not
 * filled in, and sex is "1" or "2", with empty meaning not filled in. The dismiss override runs
 * saveBabyInfo first, so the close button also stores whatever was entered, while the save button
 * dismisses only once both fields are set.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bridge.VerifyBridge
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.login.AppConstants
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.util.BirthdayUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.SpHelper
import java.text.SimpleDateFormat

/**
 * 功能：更新宝宝信息页面
 */
class BabyInfoDialog2(context: Context) : BaseDialog<BaseView, BasePresenter<BaseView>>(context),
    BaseView {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * State shared by every click handler, hideTip and saveBabyInfo; the code reads birthday 0 and
     * an empty sex as fields not yet filled in.
     */
    var baby = BabyInfoBean()
    var babyInfoLayY = 0f
    var duration = 300L

    override fun getContentViewResId(): Int {
        return R.layout.dialog_home_update_baby_info
    }

    override fun initViews() {
        // Each LayoutUtils call in this method gives one view fixed numbers for its size, margins,
        // padding or text size, so every id used here must exist in the layout from
        // getContentViewResId.
        LayoutUtils.setRelativeLayoutDp(findViewById<View>(R.id.shadow_view), 1202f, 0f, 0f, 0f, 0f, -15f)
        LayoutUtils.setRelativeSizeOnly(findViewById<RelativeLayout>(R.id.lay_baby_info), 1202f, 0f)
        LayoutUtils.setPaddingDp(findViewById<RelativeLayout>(R.id.lay_baby_info), 70f, 92f, 70f, 24f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_title), 46)
        LayoutUtils.setRelativeSizeOnly(findViewById<ImageView>(R.id.img_baby_head), 286f, 286f)
        LayoutUtils.setRelativeMargins(findViewById<ImageView>(R.id.img_baby_head), 0f, 133f, 0f, 0f)
        LayoutUtils.setRelativeLayoutDp(findViewById<LinearLayout>(R.id.lin_right), 0f, 405f, 52f, 76f, 0f, 0f)
        LayoutUtils.setLinearSizeOnly(findViewById<LinearLayout>(R.id.lin_right1), 0f, 134f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_birthday), 44)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_birthday), 42f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.et_baby_birthday), 38)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.et_baby_birthday), 56f, 0f, 0f, 0f)

        // 性别
        LayoutUtils.setLinearSizeOnly(findViewById<LinearLayout>(R.id.lin_right2), 0f, 134f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_age), 44)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_age), 42f, 0f, 0f, 0f)
        LayoutUtils.setLinearLayoutDp(findViewById<ImageView>(R.id.img_baby_male), 78f, 78f, 56f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_male), 38)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_male), 26f, 0f, 0f, 0f)
        LayoutUtils.setLinearLayoutDp(findViewById<ImageView>(R.id.img_baby_female), 78f, 78f, 64f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_female), 38)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_female), 26f, 0f, 0f, 0f)

        // 游戏时间
        LayoutUtils.setLinearSizeOnly(findViewById<LinearLayout>(R.id.lin_right3), 0f, 134f)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 42f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time_tip1), 44)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 52f, 0f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time_tip2), 38)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_game_time), 38)
        LayoutUtils.setLinearMargins(findViewById<TextView>(R.id.tv_baby_game_time), 56f, 0f, 34f, 0f)
        LayoutUtils.setLinearSizeOnly(findViewById<ImageView>(R.id.img_baby_game_time), 36f, 36f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_tip), 32)
        LayoutUtils.setRelativeMargins(findViewById<TextView>(R.id.tv_baby_tip), 42f, 10f, 0f, 0f)
        LayoutUtils.setRelativeLayoutDp(findViewById<TextView>(R.id.tv_baby_save), 432f, 152f, 0f, 70f, 0f, 0f)
        LayoutUtils.setTextSize(findViewById<TextView>(R.id.tv_baby_save), 50)
        LayoutUtils.setRelativeLayoutDp(findViewById<ImageView>(R.id.img_baby_close), 99f, 101f, 0f, -18f, -18f, 0f)

        val ss = SpannableStringBuilder("填写宝宝信息，将根据年龄智能设置宝宝游戏时间")
        val span = StyleSpan(Typeface.BOLD)
        // The span runs from index 12 up to but not including 14, so only characters 12 and 13 of
        // the title, "智能", are bold.
        ss.setSpan(span, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_baby_title).text = ss

        // Listeners are attached only after the views above are sized and filled in.
        initListener()

        // Shown, close, change and save clicks are all logged under this same event id, told apart
        // by the second argument.
        StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "曝光")
    }

    override fun onBackPressed() {
        // The close event is logged before the base back handling runs, the same way as the close
        // button.
        StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
        super.onBackPressed()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.img_baby_close).setOnClickListener {
            StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "关闭")
            dismiss()
        }

        findViewById<TextView>(R.id.et_baby_birthday).setOnClickListener {
            // The picker is seeded with the current birthday, which is stored in seconds.
            val dialog = DatePickerDialog(context, baby.birthday)
            dialog.setOnDatePickerListeners(object : DatePickerDialog.OnDatePickerListeners {
                override fun onSaveDate(
                    date: Long,
                    dateText: String,
                    year: String,
                    month: String,
                    day: String
                ) {
                    // 生日以秒为单位保存
                    baby.birthday = date / 1000
                    findViewById<TextView>(R.id.et_baby_birthday).text = dateText
                    findViewById<TextView>(R.id.et_baby_birthday).setTextColor(
                        context.resources.getColor(R.color.baby_dialog_birthday)
                    )
                    // updateGameTime gets seconds and multiplies by 1000 again, so
                    // 1,500,000,000,123 ms is stored as 1,500,000,000 and the last 123 ms are
                    // lost.
                    updateGameTime(baby.birthday)
                    // hideTip runs after baby.birthday is updated, so it sees the new value and
                    // can clear a "请填写宝宝生日" tip.
                    hideTip()
                }
            })
            dialog.show()
        }

        findViewById<LinearLayout>(R.id.lin_baby_male).setOnClickListener {
            // These sex codes must match the "1" and "2" branches in saveBabyInfo, or no sex
            // statistic is recorded.
            baby.sex = "1"
            findViewById<ImageView>(R.id.img_baby_head).setImageResource(R.mipmap.boy_head)
            // The click drawable goes with the selected text colour and unclick with the gray one.
            // The two icons are always set together, so only one sex looks selected at a time.
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_click)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(context.resources.getColor(R.color.baby_dialog_male_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_unclick)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(context.resources.getColor(R.color.baby_dialog_gray_color))
            hideTip()
        }
        findViewById<LinearLayout>(R.id.lin_baby_female).setOnClickListener {
            baby.sex = "2"
            findViewById<ImageView>(R.id.img_baby_head).setImageResource(R.mipmap.girl_head)
            findViewById<ImageView>(R.id.img_baby_male).setImageResource(R.mipmap.boy_unclick)
            findViewById<TextView>(R.id.tv_baby_male).setTextColor(context.resources.getColor(R.color.baby_dialog_gray_color))
            findViewById<ImageView>(R.id.img_baby_female).setImageResource(R.mipmap.girl_click)
            findViewById<TextView>(R.id.tv_baby_female).setTextColor(context.resources.getColor(R.color.baby_dialog_female_color))
            hideTip()
        }

        findViewById<LinearLayout>(R.id.lin_baby_game_time).setOnClickListener {
            StatisticsManager.getInstance()
                .recordEvent("3D35EE4FD134898C9D53902C6746F126", "修改")
            // Changing the game time only logs the click and opens the verification flow; the
            // dialog's own state is not touched here.
            VerifyBridge.showVerify(2, 9006, "家长中心")

        }

        findViewById<TextView>(R.id.tv_baby_save).setOnClickListener {
            StatisticsManager.getInstance().recordEvent("3D35EE4FD134898C9D53902C6746F126", "保存")
            // The birthday is checked first, so with both fields empty only the birthday tip is
            // shown; dismiss, and with it saveBabyInfo, runs only when both are set.
            if (baby.birthday == 0L) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝生日"
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
            } else if (TextUtils.isEmpty(baby.sex)) {
                findViewById<TextView>(R.id.tv_baby_tip).text = "请填写宝宝性别"
                findViewById<TextView>(R.id.tv_baby_tip).visibility = View.VISIBLE
            } else {
                dismiss()
            }
        }
    }

    /**
     * 隐藏提示语
     */
    fun hideTip() {
        // The tip is hidden only if its current message is about a field that is now filled in, so
        // choosing a sex leaves a "请填写宝宝生日" tip visible until a birthday is picked.
        if (findViewById<TextView>(R.id.tv_baby_tip).visibility == View.VISIBLE) {
            if ("请填写宝宝生日" == findViewById<TextView>(R.id.tv_baby_tip).text) {
                if (baby.birthday != 0L) {
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
                }
            } else if ("请填写宝宝性别" == findViewById<TextView>(R.id.tv_baby_tip).text) {
                if (!TextUtils.isEmpty(baby.sex)) {
                    findViewById<TextView>(R.id.tv_baby_tip).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 退出当前创建页面
     */
    override fun dismiss() {
        // The bean is saved before the base dismissal, so every call to dismiss from this class
        // stores the data, including from the close button with empty fields.
        saveBabyInfo()
        super.dismiss()
    }

    private fun saveBabyInfo() {
        // 记录统计并更新宝宝信息
        if (baby.birthday != 0L) {
            BirthdayUtil.getInstance()
            // The stored seconds are turned back into milliseconds before they go to BirthdayUtil.
            StatisticsManager.getInstance().recordEventParam("BCDB49A84BEDFFE1C70CF4742A22C117", "生日", BirthdayUtil.getAgeDisplayText(baby.birthday*1000))
            // The same under-3 rule as updateGameTime, so the stored time matches the one shown in
            // the dialog; for example, age 2 selects TIMELIST[1] and age 3 selects TIMELIST[2].
            if (BirthdayUtil.calculateAgeYears(baby.birthday*1000) < 3) {
                // The chosen entry is written under "PC_Daily_UseTime", replacing any earlier
                // value, and only when a birthday was set.
                SpHelper.putString("PC_Daily_UseTime", AppConstants.TIMELIST[1])
                StatisticsManager.getInstance().recordEventParam("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[1])
            } else {
                SpHelper.putString("PC_Daily_UseTime", AppConstants.TIMELIST[2])
                StatisticsManager.getInstance().recordEventParam("BCDB49A84BEDFFE1C70CF4742A22C117", "游戏时间", AppConstants.TIMELIST[2])
            }
        }
        if (!TextUtils.isEmpty(baby.sex)) {
            // Any sex other than "1" or "2" records no statistic but is still passed on below.
            when (baby.sex) {
                "1" -> StatisticsManager.getInstance().recordEventParam(
                    "BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "男"
                )
                "2" -> StatisticsManager.getInstance().recordEventParam(
                    "BCDB49A84BEDFFE1C70CF4742A22C117", "性别", "女"
                )
            }
        }
        // Called on every dismissal whether or not birthday and sex were filled in.
        LoginManager.updateBabyInfo(baby)
    }

    private fun updateGameTime(date: Long) {
        // Seconds go back to milliseconds here; an age under 3 years shows TIMELIST[1], and any
        // other age shows TIMELIST[2].
        if (BirthdayUtil.calculateAgeYears(date*1000) < 3) {
            findViewById<TextView>(R.id.tv_baby_game_time)
                .text = "${AppConstants.TIMELIST[1]} 分钟"
        } else {
            findViewById<TextView>(R.id.tv_baby_game_time)
                .text = "${AppConstants.TIMELIST[2]} 分钟"
        }
        // The game-time row is made visible and the second tip hidden each time a birthday is
        // picked, so the row shows the new value.
        findViewById<LinearLayout>(R.id.lin_baby_game_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_baby_game_time_tip2).visibility = View.GONE

    }

    /**
     * No presenter is created; the dialog does all its work in its own listeners.
     */
    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    /**
     * The loading and failure callbacks of BaseView do nothing in this dialog.
     */
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

}
