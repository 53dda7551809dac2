package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.base.sp.BaseSpUtil

object AgreementCommon {
    /** 协议组件的键值存储 */
    val spUtil: BaseSpUtil = object : BaseSpUtil() {
        override fun getSpName() = "agreement"
    }
}
