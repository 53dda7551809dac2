package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.util.Logger
import rx.Observer

/**
 * 设置同步的应答：失败时记录
 */
class SettingsObserver : Observer<BaseRespBean<List<LoginInfoBean>>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Logger.error("updateUser onError " + e.message)
    }

    override fun onNext(response: BaseRespBean<List<LoginInfoBean>>) {
        if (!response.isSuccess) {
            Logger.error("updateUser " + response.msg)
        }
    }
}
