package com.ralbetec.jalnoren.ds.utils

import android.app.Application
import com.ralbetec.jalnoren.base.BBHelper

object ApplicationUtil {
    fun getApplication(): Application = BBHelper.getApplication()
}
