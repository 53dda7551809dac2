package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.contract.VerifyController
import com.jalnoren.listeners.VerifyListener
import com.ralbetec.jalnoren.verify.base.result.ResultManager

/**
 * 家长验证（Verify 模块）pao 层。结果 1 为通过，0 为锁定，其它为关闭；没有模块时验证失败
 */
object VerifyPao {
    private val listeners = HashMap<Int, VerifyListener>()
    private val registered = HashSet<Int>()

    fun showVerify(type: Int, requestCode: Int, title: String, listener: VerifyListener) {
        val verify = BasePao.getPlugin(AppModuleName.Verify) as? VerifyController
        if (verify == null) {
            listener.verifyFailure(false)
            return
        }
        // The latest caller of a request code gets its next result once.
        listeners[requestCode] = listener
        if (registered.add(requestCode)) {
            ResultManager.get().addListener(requestCode) { resultCode, _ ->
                val current = listeners.remove(requestCode) ?: return@addListener
                if (resultCode == 1) current.verifySuccessful() else current.verifyFailure(resultCode == 0)
            }
        }
        verify.showVerify(type, requestCode, title)
    }
}
