package com.ralbetec.jalnoren.ds.data

/**
 * 功能模块页中一个模块的信息
 */
class DsModuleData {
    var name: String? = null
    var desc: String? = null
    var simpleName: String? = null
    var javaName: String? = null
    var buildConfigPath: String? = null
    var releaseTime: String? = null
    var sdkVersions: String? = null
}
