package com.ralbetec.jalnoren.agreement.core

/**
 * 协议组件配置：应用名与公司类型（"xhsb" 使用该公司的文案，其他值使用默认文案）
 */
class AgreementConfig(val appName: String, val companyType: String?)
