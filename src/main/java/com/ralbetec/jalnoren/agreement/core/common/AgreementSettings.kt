package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.AgreementConfig

/**
 * 协议组件的设置；同意状态与用户信息开关保存在 AgreementCommon.spUtil
 */
object AgreementSettings {
    var config: AgreementConfig? = null
    /** 服务域名，以 / 结尾 */
    var baseUrl: String = ""

    fun setEnableUserInfo(enable: Boolean) = AgreementCommon.spUtil.putInt("enable_user_info", if (enable) 1 else 0)

    fun isEnableUserInfo() = AgreementCommon.spUtil.getInt("enable_user_info", 1) == 1

    fun appName() = config?.appName ?: ""

    fun companyType() = config?.companyType

    fun setAgreed(agreed: Boolean) = AgreementCommon.spUtil.putInt("agreed", if (agreed) 1 else 0)

    fun isAgreed() = AgreementCommon.spUtil.getInt("agreed", 0) == 1
}
