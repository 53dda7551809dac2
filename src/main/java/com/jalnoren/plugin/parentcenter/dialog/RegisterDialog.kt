/*
 * Runs a phone-number registration dialog that collects a phone number, password and verification
 * code and hands them to a RegisterPresenter. The presenter reports back through the RegisterView
 * callbacks showLoading, registerSuccess and registerFail, which drive a shared progress dialog
 * and toasts. Sending a code starts a countdown kept in the mutable time field and advanced by
 * Handler messages with what 0. Analytics events tagged by entranceType are sent on successful
 * registration and whenever the dialog is closed by cancel or back.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.analytics.StatisticsManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils
import com.jalnoren.utils.UIUtil
import com.jalnoren.util.LayoutUtils
import com.jalnoren.util.ToastUtil
import com.jalnoren.util.device.DeviceInfo

class RegisterDialog(context: Context): BaseDialog<RegisterView, RegisterPresenter>(context), RegisterView{

    /**
     * Only message 0 advances the countdown, and returning true marks every message as handled.
     */
    private val handler: Handler = Handler { msg ->
        if (msg.what == 0) {
            countDown()
        }
        true
    }
    private var progressDialog: CustomDialog? = null
    // 入口，1：护眼休息；2：我的账号；3：学习报告
    var entranceType = -1
    // 默认倒计时时长60秒
    var time = 60

    /**
     * entranceType only affects analytics: values 1, 2 and 3 pick a label, and the default -1 or
     * any other value sends no event.
     */
    constructor(context: Context, type: Int): this(context) {
        this.entranceType = type
    }

    override fun initPresenter(): RegisterPresenter = RegisterPresenter(this)

    override fun setContentViewResID(): Int = R.layout.dialog_register

    override fun initViews() {
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.lay_register), 964f,0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.lay_register), 60f,60f,60f,60f)
        LayoutUtils.setRelativeSizeOnly(findViewById(R.id.tv_phoneName), 0f,110f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_phoneName), 40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.et_phone),0f,110f,30f,0f,0f,0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.et_phone),30f,0f,30f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.et_phone),40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.tv_passwordName),0f,110f,0f,40f,0f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_passwordName), 40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.et_password),0f,110f,30f,40f,0f,0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.et_password),30f,0f,30f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.et_password),40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.iv_eye),62f,62f,0f,64f,30f,0f)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.tv_verifyName),0f,110f,0f,40f,0f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_verifyName), 40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.et_verify),0f,110f,30f,40f,0f,0f)
        LayoutUtils.setPaddingDp(findViewById(R.id.et_verify),30f,0f,30f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.et_verify),40)
        LayoutUtils.setRelativeLayoutDp(findViewById(R.id.tv_sendVerify),0f,110f,0f,40f,30f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_sendVerify),36)
        LayoutUtils.setLinearMargins(findViewById(R.id.lin_register_btn),0f,64f,0f,0f)
        LayoutUtils.setLinearSizeOnly(findViewById(R.id.tv_cancel), 310f, 106f)
        LayoutUtils.setLinearLayoutDp(findViewById(R.id.tv_confirm),310f,106f,50f,0f,0f,0f)
        LayoutUtils.setTextSize(findViewById(R.id.tv_cancel),50)
        LayoutUtils.setTextSize(findViewById(R.id.tv_confirm),50)
        // 下划线
        findViewById<TextView>(R.id.tv_sendVerify)?.paint!!.flags = Paint.UNDERLINE_TEXT_FLAG
        // One progress dialog is created here and reused. showLoading shows it, and both
        // registerSuccess and registerFail dismiss it, so it cannot be closed by touching outside
        // while a request is pending.
        progressDialog = CustomDialog(context).apply {
            setCanceledOnTouchOutside(false)
        }
        // 焦点变化时保持密码的选中位置
        findViewById<EditText>(R.id.et_password)?.onFocusChangeListener= View.OnFocusChangeListener{_, _ ->
            findViewById<CheckBox>(R.id.iv_eye)?.setBackgroundResource(R.drawable.selector_eye_gray)
            // The current selection is read and then set again whenever the password field gains
            // or loses focus.
            val selectionStart = findViewById<EditText>(R.id.et_password).selectionStart
            val selectionEnd = findViewById<EditText>(R.id.et_password).selectionEnd
            findViewById<EditText>(R.id.et_password).setSelection(selectionStart, selectionEnd)
        }
        // 显示密码
        findViewById<CheckBox>(R.id.iv_eye)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //选中时设置为密码明文显示
                findViewById<EditText>(R.id.et_password)?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                // 未选中时设置为密码暗文显示
                findViewById<EditText>(R.id.et_password)?.inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        }
        // 发送验证码
        findViewById<TextView>(R.id.tv_sendVerify)?.setOnClickListener {
            // The code request and the countdown start only when check accepts the number. An
            // empty field shows a toast and sends nothing.
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            if (check(phone)) {
                (presenter as? RegisterPresenter)?.sendCode(phone)
                // This runs countDown through the handler, which disables this button. Further
                // clicks are ignored until the countdown ends.
                handler.sendEmptyMessage(0);
            }
        }
        // 确认注册
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            register()
        }
        // 取消注册
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener{
            // Cancel records the close event before dismissing, as onBackPressed does.
            umCloseRegisterDialog()
            dismiss()
        }
        findViewById<EditText>(R.id.et_verify)?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The Done key on the verification field submits the same way the confirm button
                // does. Returning false leaves the key to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    register();
                }
                return false
            }

        })
    }

    /**
     * Closing with back also records the close event, then falls through to the default back
     * behaviour.
     */
    override fun onBackPressed() {
        umCloseRegisterDialog()
        super.onBackPressed()
    }

    private fun register() {
        // The three fields go to the presenter as raw text with no local validation. They are
        // joined by the device id, a fixed "2" and the device model.
        val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
        val password = findViewById<EditText>(R.id.et_password).editableText.toString()
        val verify = findViewById<EditText>(R.id.et_verify).editableText.toString()
        (presenter as? RegisterPresenter)?.register(
            phone,
            DeviceInfo.buildDeviceId(App.get()),
            "2",
            UIUtil.getDeviceModel(),
            password,
            verify
        )
    }

    private fun countDown() {
        // Any pending tick is cleared first, so only one chain of delayed messages runs at a time.
        handler.removeMessages(0)
        // Example: the first call sees 60, shows "60 s" and leaves 59. Later ticks show 59 down to
        // 1 at one-second intervals. The next tick finds 0, re-enables the button, restores its
        // label and resets time to 60 for the next send.
        if (time == 0) {
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = true
            findViewById<TextView>(R.id.tv_sendVerify)?.text = "发送验证码"
            time = 60
        } else {
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = false
            findViewById<TextView>(R.id.tv_sendVerify)?.text = "$time s"
            time--
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Every success records analytics and shows a toast. Only code "1" also opens
     * RegisterSuccessDialog with the phone number, which is read before this dialog is dismissed.
     */
    override fun registerSuccess(code: String) {
        umRegisterSuccess()
        progressDialog?.dismiss()
        ToastUtil.showShortToastOnApp("注册成功")
        if ("1" == code) {
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            RegisterSuccessDialog(context, phone).show()
        }
        dismiss()
    }

    /**
     * A null or empty message shows a generic failure text. A message containing the
     * wrong-password text is replaced by a fixed "number already registered" text. Any other
     * message is shown as received.
     */
    override fun registerFail(msg: String?) {
        progressDialog?.dismiss()
        if (!TextUtils.isEmpty(msg)) {
            // The elvis fallback treats a null message as not matching. The isEmpty check above
            // has already routed null away.
            if (msg?.contains("请输入正确的密码") ?: false) {
                ToastUtil.showShortToastOnApp(" 该手机号码已注册过！")
            } else {
                ToastUtil.showShortToastOnApp(msg)
            }
        } else {
            ToastUtil.showShortToastOnApp("注册失败")
        }
    }

    override fun showLoading(msg: String?) {
        // The title is always the fixed "registering" text.
        progressDialog?.setTitle("注册中")
        progressDialog?.show()
    }

    private fun check(phone: String): Boolean {
        // The empty check comes first, so a blank field gets its own message instead of the
        // invalid-format one.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort("手机号不能为空")
            return false
        } else if (!ParentCenterUtils.isValidPhone(phone)) {
            ToastUtil.showToastShort("请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * 手机号注册成功
     */
    private fun umRegisterSuccess() {
        // Each known entrance sends the same event id with its own label.
        when (entranceType) {
            1 -> // 护眼休息
                StatisticsManager.getInstance().onEvent("DC8A791AB86EC7802A31ACA1C31753EC", "护眼休息")
            2 -> StatisticsManager.getInstance().onEvent("DC8A791AB86EC7802A31ACA1C31753EC", "我的账号")
            3 -> StatisticsManager.getInstance().onEvent("DC8A791AB86EC7802A31ACA1C31753EC", "学习报告")
        }
    }

    /**
     * 手机号注册弹框关闭
     */
    private fun umCloseRegisterDialog() {
        // This uses the same entrance-to-label mapping as umRegisterSuccess but a different event
        // id.
        when (entranceType) {
            1 -> // 护眼休息
                StatisticsManager.getInstance().onEvent("8986A6E4A2AAE0319963341C21297250", "护眼休息")
            2 -> StatisticsManager.getInstance().onEvent("8986A6E4A2AAE0319963341C21297250", "我的账号")
            3 -> StatisticsManager.getInstance().onEvent("8986A6E4A2AAE0319963341C21297250", "学习报告")
        }
    }
}
