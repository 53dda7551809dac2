/*
 * Registers a user by phone number in a dialog. Tapping send checks the phone, asks the presenter
 * for a code and starts a 60-second countdown on the send button. The countdown runs as a chain of
 * Handler messages that share the time field. Confirm passes the phone, device id, model, password
 * and code to the presenter. The presenter answers through showLoading, registerSuccess and
 * registerFail.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.util.PreferenceUtil
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.device.DeviceInfo

/**
 * 注册弹窗。
 *
 * 流程：输入手机号 → 发送验证码 → 设置密码 → 注册。
 *
 * @param context 上下文
 * @param from    跳转来源标识，为空则不发送统计
 */
class RegisterVerticalDialog(
    context: Context,
    private val from: String?
) : BaseVerticalDialog<RegisterView, RegisterPresenter>(context), RegisterView {
    /**
     * Created in initViews, so it is null before that. showLoading shows it and both result
     * callbacks dismiss it.
     */
    private var progressDialog: CustomDialog? = null
    /**
     * True while the password is shown as plain text. Each tap on the eye icon flips it.
     */
    var isChecked = false
    /**
     * Seconds left in the countdown. From 60 the button reads "60 s" down to "1 s", then 0
     * re-enables it and resets this to 60.
     */
    var time = 60
    /**
     * Built without an explicit Looper, so messages run on the creating thread's looper. Each what
     * 0 message is one countdown tick.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                0 -> {
                    // 倒计时处理
                    countDown()
                }
            }
            return true
        }
    })

    override fun setContentViewResID(): Int = R.layout.dialog_register_vertical

    override fun initViews() {
        progressDialog = CustomDialog(context).apply {
            setCanceledOnTouchOutside(false)
        }
        // The countdown only starts when check passes. The immediate message runs the first tick
        // with no delay.
        findViewById<TextView>(R.id.tv_sendVerify)?.setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            if (check(phone)) {
                presenter?.sendCode(phone)
                handler.sendEmptyMessage(0)
            }
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            val password = findViewById<EditText>(R.id.et_password).editableText.toString()
            val verifyCode = findViewById<EditText>(R.id.et_verify).editableText.toString()
            // Nothing here checks the password or code. The values go to the presenter exactly as
            // typed.
            presenter?.register(
                phone,
                DeviceInfo.buildDeviceId(App.get()),
                "2",
                Build.MODEL,
                password,
                verifyCode
            )
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // The cancel dialog is shown before this one is dismissed.
            val dialog = CancelDialog(context, from, false)
            dialog.show()
            dismiss()
        }
        findViewById<ImageView>(R.id.img_eye)?.setOnClickListener {
            if (isChecked) {
                // The text class combined with the password variation masks the characters again.
                findViewById<EditText>(R.id.et_password)?.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.iv_password_hide)
            } else {
                findViewById<EditText>(R.id.et_password)?.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.iv_password_show)
            }
            // Flipped after the update, so the next tap takes the other branch.
            isChecked = !isChecked
        }
    }

    // 倒计时
    private fun countDown() {
        // Drops any pending tick, so only one delayed tick is queued at a time.
        handler.removeMessages(0)
        // Zero ends the countdown and restores the button and underline.
        if (time == 0) {
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = true
            findViewById<TextView>(R.id.tv_sendVerify)?.text = "发送验证码"
            findViewById<View>(R.id.underline).visibility = View.VISIBLE
            time = 60
        } else {
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = false
            findViewById<TextView>(R.id.tv_sendVerify)?.text = time.toString() + " s"
            // Decremented after display, so the text shows the value before this tick.
            time--
            handler.sendEmptyMessageDelayed(0, 1000L)
            findViewById<View>(R.id.underline).visibility = View.GONE
        }
    }

    override fun initPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    /**
     * Statistics are sent only when from is non-empty.
     */
    override fun registerSuccess(code: String) {
        if (!TextUtils.isEmpty(from)) {
            StatisticsManager.get().sendEvent("BD63452CA240CDBADFBFEE577A892CF1", from, "注册成功")
        }
        // Only code "1" opens the success dialog with the typed phone. Every code still closes the
        // progress dialog, shows a toast and dismisses this dialog.
        if ("1" == code) {
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            RegisterSuccessDialog(context, phone).show()
        }
        progressDialog?.dismiss()
        ToastUtil.showShortToastOnApp("注册成功")
        dismiss()
    }

    /**
     * Unlike success, this dialog stays open so the user can retry.
     */
    override fun registerFail(msg: String?) {
        if (!TextUtils.isEmpty(from)) {
            StatisticsManager.get().sendEvent("BD63452CA240CDBADFBFEE577A892CF1", from, "注册失败")
        }
        progressDialog?.dismiss()
        //判断该手机号码是否已经被注册过
        if (!TextUtils.isEmpty(msg)) {
            // A server message containing this text is shown as an already-registered notice
            // instead.
            if (msg!!.contains("请输入正确的密码")) {
                ToastUtil.showShortToastOnApp(" 该手机号码已注册过！")
            } else {
                ToastUtil.showShortToastOnApp(msg)
            }
        } else {
            ToastUtil.showShortToastOnApp("注册失败")
        }
    }

    override fun showLoading(msg: String?) {
        // The title is fixed, whatever msg holds.
        progressDialog?.setTitle("注册中")
        progressDialog?.show()
    }

    //校验手机号
    private fun check(phone: String): Boolean {
        // Empty input gets its own message before the format check in
        // ParentCenterUtils.isValidPhone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort("手机号不能为空")
            return false
        } else if (!ParentCenterUtils.isValidPhone(phone)) {
            ToastUtil.showToastShort("请输入正确的手机号")
            return false
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back records LOGIN_CANCEL as true, and the key event still goes on to the default
            // handling.
            PreferenceUtil.get().putBoolean("LOGIN_CANCEL", true)
        }
        return super.onKeyDown(keyCode, event)
    }
}
