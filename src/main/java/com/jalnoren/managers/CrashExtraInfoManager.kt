package com.jalnoren.managers

/**
 * 崩溃时附带的信息（如应用所处的阶段）；没有崩溃上报模块，信息留在内存中
 */
object CrashExtraInfoManager {
    val extraInfo = HashMap<String, String>()

    fun setExtraInfo(key: String, value: String) {
        extraInfo[key] = value
    }
}
