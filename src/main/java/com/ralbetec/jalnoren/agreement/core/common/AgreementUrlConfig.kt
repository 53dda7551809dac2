package com.ralbetec.jalnoren.agreement.core.common

/**
 * 协议的服务器地址：服务域名加上页面在 assets 中的路径
 */
object AgreementUrlConfig {
    /** 协议接口：POST type=协议类型 */
    const val AGREEMENT_API = "api.php/v2/get_agreement"

    object Urls {
        fun privacyUrl() = AgreementSettings.baseUrl + "web/privacy_agreement.html"

        fun userAgreementUrl() = AgreementSettings.baseUrl + "web/user_agreement.html"

        fun kidsStatementUrl() = AgreementSettings.baseUrl + "web/kids_statement.html"
    }
}
