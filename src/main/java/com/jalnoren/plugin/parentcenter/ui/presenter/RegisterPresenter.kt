package com.jalnoren.plugin.parentcenter.ui.presenter

import android.app.Dialog
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.dialog.DeviceListDialog
import com.jalnoren.plugin.parentcenter.dialog.DeviceListVerticalDialog
import com.jalnoren.plugin.parentcenter.login.LoginManager
import com.jalnoren.plugin.parentcenter.network.ApiServiceHolder
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView
import com.jalnoren.util.ToastUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 手机号注册：发送验证码，注册成功时保存登录信息；账号已登录两台设备时列出设备供下线
 */
class RegisterPresenter(view: RegisterView) : BasePresenter<RegisterView>() {

    init {
        mView = view
    }

    fun sendCode(phone: String) {
        addSubscription(
            ApiServiceHolder.getService().sendVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    ToastUtil.showShortToastOnApp(if (response.isSuccess) "验证码已发送" else response.msg)
                }, { ToastUtil.showShortToastOnApp("验证码发送失败") })
        )
    }

    fun register(phone: String, ident: String, platform: String, deviceName: String, password: String, code: String) {
        mView.showLoading(null)
        addSubscription(
            ApiServiceHolder.getService().registerUser(phone, ident, platform, deviceName, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val data = response.data
                    if (response.isSuccess && !data.isNullOrEmpty()) {
                        LoginManager.saveLoginInfo(data[0])
                        mView.registerSuccess(response.status)
                    } else {
                        mView.registerFail(response.msg)
                        val devices = data?.firstOrNull()?.devicelist
                        val context = (mView as? Dialog)?.context
                        if (devices != null && devices.size >= 2 && context != null) {
                            if (App.get().isScreenVertical) {
                                DeviceListVerticalDialog(context, phone, devices).show()
                            } else {
                                DeviceListDialog(context, phone, devices).show()
                            }
                        }
                    }
                }, { mView.registerFail(null) })
        )
    }
}
