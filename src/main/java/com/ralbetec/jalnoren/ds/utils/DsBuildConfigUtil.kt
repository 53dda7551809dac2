package com.ralbetec.jalnoren.ds.utils

object DsBuildConfigUtil {
    /**
     * 包 packageName 的 BuildConfig 中的打包时间（BUILD_TIME 或 build_time），没有时为 null
     */
    fun getReleaseTime(packageName: String?): String? {
        if (packageName.isNullOrEmpty()) return null
        return try {
            val type = Class.forName("$packageName.BuildConfig")
            listOf("BUILD_TIME", "build_time").firstNotNullOfOrNull { name ->
                type.fields.firstOrNull { it.name == name }?.get(null)?.toString()
            }
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
