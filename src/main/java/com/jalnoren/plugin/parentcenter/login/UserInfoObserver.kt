package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.util.Logger
import rx.Observer

/**
 * 账户信息的应答：成功时保存服务器上的用户、设备与设置
 */
class UserInfoObserver : Observer<BaseRespBean<List<LoginInfoBean>>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Logger.error("checkUser onError " + e.message)
    }

    override fun onNext(response: BaseRespBean<List<LoginInfoBean>>) {
        val data = response.data
        if (response.isSuccess && !data.isNullOrEmpty()) {
            LoginManager.saveLoginInfo(data[0])
        }
    }
}
