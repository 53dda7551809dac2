package com.jalnoren.plugin.parentcenter.login

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.util.Logger
import rx.Observer

/**
 * 退出登录的应答：本地已先清空，这里只记录
 */
class LogoutObserver : Observer<BaseRespBean<*>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        Logger.error("logout onError " + e.message)
    }

    override fun onNext(response: BaseRespBean<*>) {
        Logger.error("logout " + response.status)
    }
}
