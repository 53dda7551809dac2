package com.ralbetec.jalnoren.agreement.core.bean

/**
 * 协议接口的返回
 */
class ApiResponse<T>(val isSuccess: Boolean = false, val data: List<T>? = null)
