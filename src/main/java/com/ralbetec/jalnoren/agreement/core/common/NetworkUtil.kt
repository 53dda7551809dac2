package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context

object NetworkUtil {
    fun isNetworkAvailable(context: Context) = com.jalnoren.util.NetworkUtil.isNetworkAvailable()
}
