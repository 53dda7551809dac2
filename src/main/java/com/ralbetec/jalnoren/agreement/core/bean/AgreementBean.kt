package com.ralbetec.jalnoren.agreement.core.bean

/**
 * 协议接口返回的一条协议：html 为服务器内容，localHtml 为其本地备份
 */
class AgreementBean(val title: String? = null, val html: String? = null, val localHtml: String? = null)
